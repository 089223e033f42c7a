package com.dravodor.BroadBandEast.Engineer.city.model;

import java.util.List;

/**
 * 市
 */
public class CityModel {
    private Long id;
    private String name;
    private List<DistrictModel> districtList;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
