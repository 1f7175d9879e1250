/*
 * Builds a spot search that leaves out user uploads and runs it on InterfaceManager's pool. It
 * stores the raw DataResponse in the caller's event and posts that same object, so subscribers
 * check success themselves.
 */
package com.zalreria.fdui412.net;

import com.zalreria.fdui412.bean.event.StreetMessageEvent;
import com.zalreria.fdui412.net.common.dto.SearchScenicSpotDto;

/**
 * Spot search answered by posting the given event with its response set.
 */
public class StreetNetEventBusAPI {

    public static void getStreetListNew(String keyword, String tag, boolean international, int pageIndex,
                                        StreetMessageEvent event) {
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setUserUpload(false);
        dto.setKeyword(keyword);
        dto.setTag(tag);
        dto.setInternational(international);
        // pageIndex counts from 0; countryId keeps its default of -1.
        dto.setPageIndex(pageIndex);
        InterfaceManager.async(() -> {
            event.response = InterfaceManager.api().searchScenicSpot(dto);
            InterfaceManager.post(event);
        });
    }
}
