/*
 * Serializes to a body holding only orderNo, the key that orderStatus looks up.
 */
package com.zalreria.fdui412.net.common.dto;

import com.zalreria.fdui412.net.BaseDto;

/**
 * Asks for one order's status.
 */
public class OrderStatusDto extends BaseDto {

    private final String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
