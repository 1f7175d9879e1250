package com.zalreria.fdui412.net;

/**
 * The server's answer: code 200 is success, msg a message, data the payload.
 */
public class DataResponse<T> {

    /**
     * This is the only success code. Every other value, including HTTP statuses and NET_ERROR,
     * means failure.
     */
    public static final int OK = 200;
    /** Code for a request that did not reach the server or could not be read. */
    public static final int NET_ERROR = -1;

    /**
     * Gson fills these by field name from code, msg and data, so renaming a field breaks parsing.
     */
    private int code;
    private String msg;
    private T data;

    /**
     * data stays null here. Callers check both success() and getData().
     */
    static <T> DataResponse<T> fail(int code, String msg) {
        DataResponse<T> response = new DataResponse<>();
        response.code = code;
        response.msg = msg;
        return response;
    }

    public boolean success() {
        return code == OK;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
