package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served on Maven Central): receives the fixes of a
 * LocationClient, on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
