package com.amap.api.maps2d;

/**
 * Plain stand-in for an AMap camera move (see MapView): the plain map has no camera.
 */
public class CameraUpdate {
}
