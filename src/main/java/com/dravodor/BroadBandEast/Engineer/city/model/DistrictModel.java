package com.dravodor.BroadBandEast.Engineer.city.model;

/**
 * 县/区
 */
public class DistrictModel {
}
