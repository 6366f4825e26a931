package com.renvozo.pushkit.sdk.info;

import java.util.ArrayList;
import java.util.List;

/**
 * A wake task from the channel strategy: start the component of pkg (method 1 a service by action
 * or class, method 2 an activity) when it is not running, at most once per interval seconds, and
 * only from version min_version on.
 */
public class WakeBean {

    public String pkg;
    public int method;
    public long interval;
    public int min_version;
    public String action;
    public String clazz;

    /**
     * The tasks of list whose method is not the given one; null stays null.
     */
    public static List<WakeBean> clearExceptionTask(List<WakeBean> list, int method) {
        if (list == null) {
            return null;
        }
        List<WakeBean> kept = new ArrayList<>();
        for (WakeBean wake : list) {
            if (wake != null && wake.method != method) {
                kept.add(wake);
            }
        }
        return kept;
    }
}
