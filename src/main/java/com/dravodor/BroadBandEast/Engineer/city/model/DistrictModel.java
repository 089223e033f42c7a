package com.dravodor.BroadBandEast.Engineer.city.model;

/**
 * 县/区
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
