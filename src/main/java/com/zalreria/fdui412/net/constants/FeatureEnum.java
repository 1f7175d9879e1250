package com.zalreria.fdui412.net.constants;

/**
 * Paid features.
 */
public enum FeatureEnum {
    /** Panoramas, VIP spots and close zoom. */
    MAP_VR
}
