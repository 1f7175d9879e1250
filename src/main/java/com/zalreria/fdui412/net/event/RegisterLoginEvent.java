package com.zalreria.fdui412.net.event;

/**
 * Registration finished: name on success, else msg.
 */
public class RegisterLoginEvent {

    /**
     * Public, mutable fields; either stays null when not set.
     */
    public String name;
    public String msg;
}
