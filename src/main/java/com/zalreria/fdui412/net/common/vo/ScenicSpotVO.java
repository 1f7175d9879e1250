package com.zalreria.fdui412.net.common.vo;

import java.io.Serializable;

/**
 * A scenic spot: title, poster (relative to the config's image prefix), the panorama or live url,
 * whether it is VIP, and its tag (baidu, google, 720yun, live).
 */
public class ScenicSpotVO implements Serializable {

    /**
     * Serializable so a spot can travel in an Intent or Bundle. Every field has to stay
     * Serializable.
     */
    private long id;
    private String title;
    private String poster;
    private String url;
    private boolean vip;
    /**
     * One tag string, e.g. "live".
     */
    private String tags;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVip() {
        return vip;
    }

    public String getTags() {
        return tags;
    }
}
