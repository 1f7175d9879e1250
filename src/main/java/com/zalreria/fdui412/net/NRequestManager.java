package com.zalreria.fdui412.net;

import base.core.common.callback.StreetListCallback;

import com.zalreria.fdui412.net.common.dto.SearchScenicSpotDto;
import com.zalreria.fdui412.net.common.vo.CountryVO;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;

import java.util.List;

/**
 * Spot and country lists answered through StreetListCallback on a background thread.
 */
public class NRequestManager {

    /** Answers the page's spots, or null on failure. */
    public static void getStreetListNew(SearchScenicSpotDto dto, StreetListCallback callback) {
        // The callback runs on this worker thread, so UI work has to move to the main thread.
        InterfaceManager.async(() -> {
            DataResponse<PagedList<ScenicSpotVO>> response = InterfaceManager.api().searchScenicSpot(dto);
            PagedList<ScenicSpotVO> page = response.getData();
            // null means failure, a success without a page, or a page whose content is null.
            callback.onScenicSpotList(response.success() && page != null ? page.getContent() : null);
        });
    }

    /** Answers the countries, or null on failure. */
    public static void getCountryListNet(StreetListCallback callback) {
        InterfaceManager.async(() -> {
            DataResponse<List<CountryVO>> response = InterfaceManager.api().countryList(new BaseDto());
            // A success may still hand over null data.
            callback.onCountryList(response.success() ? response.getData() : null);
        });
    }
}
