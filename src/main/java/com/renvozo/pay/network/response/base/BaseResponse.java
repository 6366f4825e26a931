package com.renvozo.pay.network.response.base;

/**
 * The wallet server's envelope: code 100000 is success, any other code an error with msg.
 */
public class BaseResponse {
    public int code;
    public String msg;
}
