package com.baidu.lbsapi;

/**
 * Stand-in for the Baidu panorama SDK (not served on Maven Central): told the key check's
 * outcome. The stand-in checks no key and never calls it.
 */
public interface MKGeneralListener {

    void onGetPermissionState(int state);
}
