/*
 * Declares the server endpoints as Retrofit POSTs with Gson JSON bodies. HttpUtils's call adapter
 * executes each call at once and turns HTTP or network failures into a failed DataResponse, so
 * every method blocks. Map bodies come from InterfaceManager.body. A bare BaseDto serializes to
 * {}, and the token header alone identifies the user. Paths are relative to the base URL.
 */
package com.zalreria.fdui412.net.common;

import com.zalreria.fdui412.net.BaseDto;
import com.zalreria.fdui412.net.DataResponse;
import com.zalreria.fdui412.net.PagedList;
import com.zalreria.fdui412.net.common.dto.OrderStatusDto;
import com.zalreria.fdui412.net.common.dto.SearchScenicSpotDto;
import com.zalreria.fdui412.net.common.vo.CountryVO;
import com.zalreria.fdui412.net.common.vo.LoginVO;
import com.zalreria.fdui412.net.common.vo.OrderVO;
import com.zalreria.fdui412.net.common.vo.ProductVO;
import com.zalreria.fdui412.net.common.vo.ScenicSpotVO;
import com.zalreria.fdui412.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's API: JSON bodies posted, DataResponse answered synchronously (see HttpUtils).
 */
public interface CommonApiService {

    /** name, password. */
    @POST("api/user/login")
    DataResponse<LoginVO> login(@Body Map<String, Object> body);

    /** deviceId. */
    @POST("api/user/device")
    DataResponse<LoginVO> deviceLogin(@Body Map<String, Object> body);

    /** name, password. */
    @POST("api/user/register")
    DataResponse<LoginVO> register(@Body Map<String, Object> body);

    /** name: the logged-in user's own. */
    @POST("api/user/delete")
    DataResponse<Object> deleteUser(@Body Map<String, Object> body);

    /**
     * Answers the token holder's features, the same list type LoginVO carries and
     * CacheUtils.canUse reads.
     */
    @POST("api/user/features")
    DataResponse<List<UserFeatureVO>> userFeatures(@Body BaseDto dto);

    /**
     * Empty body; PayInterface.getProductList posts the result.
     */
    @POST("api/product/list")
    DataResponse<List<ProductVO>> productList(@Body BaseDto dto);

    /** productId, payType, attach, remark. */
    @POST("api/order/create")
    DataResponse<OrderVO> createOrder(@Body Map<String, Object> body);

    /**
     * Looks up one order by its number, e.g. the one a PayEvent carries, and answers the OrderVO
     * with its PayStatusEnum.
     */
    @POST("api/order/status")
    DataResponse<OrderVO> orderStatus(@Body OrderStatusDto dto);

    /**
     * Answers one page of spots, content and total, matching the DTO's filters; NRequestManager
     * and StreetNetEventBusAPI call it.
     */
    @POST("api/spot/search")
    DataResponse<PagedList<ScenicSpotVO>> searchScenicSpot(@Body SearchScenicSpotDto dto);

    /**
     * Countries for the international spots, read by NRequestManager.
     */
    @POST("api/country/list")
    DataResponse<List<CountryVO>> countryList(@Body BaseDto dto);
}
