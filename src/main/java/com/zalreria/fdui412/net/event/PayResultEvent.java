package com.zalreria.fdui412.net.event;

/**
 * The outcome of polling an order: paid, or why not.
 */
public class PayResultEvent {

    private boolean success;
    private String result;

    /**
     * Setters return this so an event is built in one chain; success defaults to false.
     */
    public PayResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public PayResultEvent setResult(String result) {
        this.result = result;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
