package base.core.common.callback;

import com.zalreria.fdui412.net.common.vo.CountryVO;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;

import java.util.List;

/**
 * Answers of the street-view list requests, called on a background thread: the spot list request
 * calls onScenicSpotList, the country list request onCountryList; a list may be null.
 */
public interface StreetListCallback {
    /**
     * Both methods run on a background thread, so views must only be touched after posting to the
     * main thread.
     */
    void onScenicSpotList(List<ScenicSpotVO> list);

    void onCountryList(List<CountryVO> list);
}
