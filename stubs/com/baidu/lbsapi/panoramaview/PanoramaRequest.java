package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

/**
 * Stand-in for the Baidu panorama SDK (not served on Maven Central; the real one asks Baidu's
 * servers): every valid coordinate has a street panorama, shown by the stand-in PanoramaView.
 */
public class PanoramaRequest {

    private static final PanoramaRequest INSTANCE = new PanoramaRequest();

    public static PanoramaRequest getInstance(Context context) {
        return INSTANCE;
    }

    /** Street panorama for lat in [-90, 90], lng in [-180, 180], except (0, 0). */
    public BaiduPanoData getPanoramaInfoByLatLon(double lng, double lat) {
        boolean valid = lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180 && !(lat == 0 && lng == 0);
        return new BaiduPanoData(valid);
    }
}
