package com.zalreria.fdui412.bean.event;

import com.zalreria.fdui412.net.DataResponse;
import com.zalreria.fdui412.net.PagedList;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;

/**
 * A page of scenic spots posted by StreetNetEventBusAPI; the nested classes tell the requests apart.
 */
public class StreetMessageEvent {

    /**
     * Every subclass shares this field, and subscribers choose by subclass type. So the same
     * payload shape can come from three different requests, and the class is the only thing that
     * separates them.
     */
    public DataResponse<PagedList<ScenicSpotVO>> response;

    /** Spots near a place (SearchStrDetailsActivity412). */
    public static class StreetViewListMessageEvent extends StreetMessageEvent {
    }

    /** Recommendations for the keyword search. */
    public static class StreetViewListSearchRecommendMessageEvent extends StreetMessageEvent {
    }

    /** Keyword search results. */
    public static class SearchStreetViewListMessageEvent extends StreetMessageEvent {
    }
}
