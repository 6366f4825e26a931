package com.renvozo.remote.config;

/** A remote config fetch that failed; RemoteConfigFetchThrottledException when it was throttled. */
public class RemoteConfigException extends Exception {

    public RemoteConfigException(String detailMessage) {
        super(detailMessage);
    }
}
