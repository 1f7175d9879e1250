package com.zalreria.fdui412.net.common.vo;

import com.zalreria.fdui412.net.constants.PayStatusEnum;

import java.util.Map;

/**
 * An order: its number, pay status and the parameters the pay app needs (WeChat: appId,
 * partnerId, prepayId, packageValue, nonceStr, timeStamp, sign; Alipay: orderString).
 */
public class OrderVO {

    private String orderNo;
    /**
     * null when the server leaves it out or sends a name not in PayStatusEnum.
     */
    private PayStatusEnum payStatus;
    /**
     * null when absent, and then PayDao opens no pay app.
     */
    private Map<String, String> payParams;

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }

    public Map<String, String> getPayParams() {
        return payParams;
    }
}
