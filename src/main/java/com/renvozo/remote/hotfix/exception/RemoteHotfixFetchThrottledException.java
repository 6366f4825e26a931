package com.renvozo.remote.hotfix.exception;

/** Exception that indicates that a fetch was throttled. */
public class RemoteHotfixFetchThrottledException extends RemoteHotfixException {

    /**
     * The time in milliseconds until which fetches are throttled.
     */
    public final long throttleEndTimeMillis;

    /** Constructs a new {@link RemoteHotfixFetchThrottledException}. */
    public RemoteHotfixFetchThrottledException(long throttleEndTimeMillis) {
        // Uses the default message and passes the end time through unchanged.
        this("Fetch was throttled.", throttleEndTimeMillis);
    }

    /**
     * Returns the time in milliseconds until which fetches are throttled.
     */
    public long getThrottleEndTimeMillis() {
        return throttleEndTimeMillis;
    }

    /** Constructs a new {@link RemoteHotfixFetchThrottledException} with provided message. */
    public RemoteHotfixFetchThrottledException(String message, long throttleEndTimeMillis) {
        super(message);
        // Final and set only here, so the throttle end time cannot change after construction.
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }
}
