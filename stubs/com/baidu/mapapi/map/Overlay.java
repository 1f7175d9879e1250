package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served on Maven Central): a shape the map keeps (the stand-in
 * draws none).
 */
public abstract class Overlay {
}
