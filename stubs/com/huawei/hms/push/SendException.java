package com.huawei.hms.push;

/**
 * Stand-in for the Huawei push SDK's upstream send error (see HmsMessageService).
 */
public class SendException extends Exception {

    private final int errorCode;

    public SendException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
