package com.dravodor.BroadBandEast.Engineer.map;

/**
 * 地图选出的服务地址：名称、地址和经纬度（文本）。
 */
public class ServerAddressEntity {
    private String name;
    private String address;
    private String lat;
    private String lng;
    /**
     * 1 marks the current location's entry.
     */
    private int isdefault;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
