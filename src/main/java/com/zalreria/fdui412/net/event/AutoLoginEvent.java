package com.zalreria.fdui412.net.event;

/**
 * Login finished (auto or by name): success, or the server's message.
 */
public class AutoLoginEvent {

    private final boolean success;
    private final String msg;

    /**
     * An empty or null msg on failure shows as 登录失败 on the login screen.
     */
    public AutoLoginEvent(boolean success, String msg) {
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
