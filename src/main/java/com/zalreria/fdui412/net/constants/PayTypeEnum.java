package com.zalreria.fdui412.net.constants;

/**
 * How an order is paid.
 */
public enum PayTypeEnum {
    /**
     * Sent by name in createOrder. PayDao sends every value other than WXPAY_APP to Alipay.
     */
    WXPAY_APP,
    ALIPAY_APP
}
