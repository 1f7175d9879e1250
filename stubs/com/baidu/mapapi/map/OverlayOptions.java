package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): what BaiduMap.addOverlay turns
 * into an overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
