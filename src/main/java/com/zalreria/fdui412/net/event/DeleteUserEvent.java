/*
 * Holds the outcome of deleting an account as two values set once in the constructor, a success
 * flag and the server's message, each read through its own getter.
 */
package com.zalreria.fdui412.net.event;

/**
 * Account deletion finished: success, or the server's message.
 */
public class DeleteUserEvent {

    private final boolean success;
    private final String msg;

    public DeleteUserEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
