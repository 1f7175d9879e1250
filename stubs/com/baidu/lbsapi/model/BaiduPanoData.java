package com.baidu.lbsapi.model;

/**
 * Stand-in for the Baidu panorama SDK (not served on Maven Central): what is known of the
 * panorama at a point.
 */
public class BaiduPanoData {

    private final boolean streetPano;

    public BaiduPanoData(boolean streetPano) {
        this.streetPano = streetPano;
    }

    public boolean hasStreetPano() {
        return streetPano;
    }
}
