package com.renvozo.pushkit.sdk.info;

import java.util.List;
import java.util.Map;

/**
 * The channel strategy that the push server answers: code 1 means apply it; the channel to use
 * (the first of channels), whether it runs combined with the app's own channel, the push host,
 * the wake tasks, the delay before waking, the self-wake settings and the known packages.
 */
public class StrategyBean {

    public int code;
    public boolean combine;
    public String host;
    public int[] channels;
    public List<WakeBean> listWakes;
    public long t_then_wake;
    public SelfWakeBean selfWakeBean;
    public Map<String, String> map;
}
