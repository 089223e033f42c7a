/*
 * Wraps a response holding an int result code beside the list of cities in message, matching
 * ProvinceModelMessage for provinces.
 */
package com.dravodor.BroadBandEast.Engineer.bean;

import com.dravodor.BroadBandEast.Engineer.city.model.CityModel;

import java.util.List;

/**
 * 公共返回：市列表
 */
public class PublicCityModelMessage {
    private int result;
    private List<CityModel> message;

    public int getResult() {
        return result;
    }

    public List<CityModel> getMessage() {
        return message;
    }
}
