package com.renvozo.remote.hotfix.exception;

/** The hotfix server answered with a non-success HTTP status. */
public class RemoteHotfixServerException extends RemoteHotfixException {

    public final int httpStatusCode;

    public RemoteHotfixServerException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
