package com.dravodor.BroadBandEast.Engineer.city.model;

import java.util.List;

/**
 * 省
 */
public class ProvinceModel {
    private Long id;
    private String name;
    private List<CityModel> cityList;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
