package com.zalreria.fdui412.net.common.vo;

import com.zalreria.fdui412.net.constants.FeatureEnum;

/**
 * A feature the user holds, until expireTime (ms; null: for life).
 */
public class UserFeatureVO {

    private FeatureEnum feature;
    /**
     * Boxed, so an absent value stays null, which canUse treats as never expiring.
     */
    private Long expireTime;

    public FeatureEnum getFeature() {
        return feature;
    }

    public Long getExpireTime() {
        return expireTime;
    }
}
