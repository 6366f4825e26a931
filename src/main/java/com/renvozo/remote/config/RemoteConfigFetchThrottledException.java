package com.renvozo.remote.config;

/**
 * Thrown to indicate that the client's fetch call is throttled.
 *
 */
public class RemoteConfigFetchThrottledException extends RemoteConfigException {

    /**
     * Time in milliseconds at which throttling ends, as given by the thrower. It is a point in
     * time, not a duration.
     */
    public final long throttleEndTimeMillis;

    public RemoteConfigFetchThrottledException(long throttleEndTimeInMillis) {
        // Uses a fixed default message.
        this("Fetch was throttled.", throttleEndTimeInMillis);
    }

    /**
     * @return the time in milliseconds at which the throttling ends.
     */
    public long getThrottleEndTimeMillis() {
        return throttleEndTimeMillis;
    }

    public RemoteConfigFetchThrottledException(String detailMessage, long throttleEndTimeInMillis) {
        super(detailMessage);
        this.throttleEndTimeMillis = throttleEndTimeInMillis;
    }
}
