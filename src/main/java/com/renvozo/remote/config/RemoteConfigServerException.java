package com.renvozo.remote.config;

/** The remote config server answered a fetch with a status other than success. */
public class RemoteConfigServerException extends RemoteConfigException {

    public final int httpStatusCode;

    public RemoteConfigServerException(int httpStatusCode, String detailMessage) {
        super(detailMessage);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
