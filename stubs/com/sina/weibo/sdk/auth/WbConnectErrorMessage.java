package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's sign-in error. */
public class WbConnectErrorMessage {
    public final String errorCode;
    public final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
