package com.renvozo.remote.config;

/** A remote config fetch that failed on the client's side (no instance id, a bad response). */
public class RemoteConfigClientException extends RemoteConfigException {

    public RemoteConfigClientException(String detailMessage) {
        super(detailMessage);
    }

    public RemoteConfigClientException(String detailMessage, Throwable cause) {
        super(detailMessage);
        initCause(cause);
    }
}
