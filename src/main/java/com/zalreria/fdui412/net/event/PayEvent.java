/*
 * Carries the outcome of creating an order as three final values set once in the constructor: the
 * success flag, the order number and the message, each read back through its own getter.
 */
package com.zalreria.fdui412.net.event;

/**
 * Order creation finished: the order number, or the error message.
 */
public class PayEvent {

    private final boolean succeed;
    private final String orderNo;
    private final String msg;

    public PayEvent(boolean succeed, String orderNo, String msg) {
        this.succeed = succeed;
        this.orderNo = orderNo;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMsg() {
        return msg;
    }
}
