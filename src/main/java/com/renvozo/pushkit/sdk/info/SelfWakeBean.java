package com.renvozo.pushkit.sdk.info;

/**
 * Whether the app keeps its own push connection alive, and how often it checks, in the strategy.
 */
public class SelfWakeBean {

    public boolean on;
    public long interval;

    @Override
    public String toString() {
        return "SelfWakeBean{on=" + on + ", interval=" + interval + "}";
    }
}
