/*
 * Filter body for the spot search, filled by setters. Gson's default leaves out null keyword, tag
 * and international, while the primitives are always sent: userUpload false, pageIndex 0,
 * countryId -1.
 */
package com.zalreria.fdui412.net.common.dto;

import com.zalreria.fdui412.net.BaseDto;

/**
 * Spot search: tag, keyword in the title, international (null: both), country (-1: all), page
 * from 0.
 */
public class SearchScenicSpotDto extends BaseDto {

    private boolean userUpload;
    private String keyword;
    /**
     * Boxed so it can stay null, meaning both kinds; the setter takes a primitive, so once set it
     * cannot return to null.
     */
    private Boolean international;
    private String tag;
    private int pageIndex;
    private long countryId = -1;

    public void setUserUpload(boolean userUpload) {
        this.userUpload = userUpload;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setInternational(boolean international) {
        this.international = international;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }
}
