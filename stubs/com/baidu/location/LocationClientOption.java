package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served on Maven Central): location request settings.
 * The stand-in LocationClient always asks every provider for every fix (with altitude, and the
 * address when Geocoder knows it), so the settings are accepted and not kept.
 */
public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored: fixes stay in Android's WGS-84 coordinates, while the Baidu SDK converts them to
     * the type set here, such as bd09ll.
     */
    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    /**
     * Ignored: fixes keep coming with no minimum interval until stop(), while the Baidu SDK
     * locates only once when the span is under 1000 ms.
     */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }
}
