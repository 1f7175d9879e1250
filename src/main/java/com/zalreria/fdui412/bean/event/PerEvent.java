package com.zalreria.fdui412.bean.event;

/**
 * Posted when the location permission was asked again after the GPS settings screen.
 */
public class PerEvent {
}
