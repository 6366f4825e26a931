package com.renvozo.pay.network;

/**
 * A pay API call that failed with a server or HTTP error code and its message.
 */
public class ApiException extends Exception {
    public final int code;
    public final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
