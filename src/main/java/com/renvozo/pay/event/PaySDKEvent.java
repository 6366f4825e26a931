package com.renvozo.pay.event;

/**
 * Events about the pay SDK's environment for the host app: 1281 to 1284 carry the server's error
 * code and message, 1537 the Alipay SDK is missing, 1538 the WeChat SDK is missing.
 */
public class PaySDKEvent {
    public int type;
    public int code;
    public String message;

    public PaySDKEvent(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
