/*
 * Measures named spans in whole milliseconds. startProcess or startProcessAt stores a start time
 * per key, and a later endProcess or endProcessAt with the same key turns it into a cost in
 * timeConsumingMap. The static enabled flag gates both steps, so nothing is recorded while it is
 * false. The static key lists and getSendKey give callers shared report names.
 */
package com.renvozo.library.media.renderarch.arch.data;

import android.text.TextUtils;

import i.a.c.g.a.camera.util.BusyLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于收集时间耗时。
 */
public class TimeConsumingCollector {

    /**
     * Static, so it switches timing on or off for every instance at once; BusyLogger logging
     * happens either way.
     */
    public static boolean enabled;
    /**
     * Holds the latest cost per key in milliseconds; a later measurement with the same key
     * overwrites it.
     */
    public Map<String, Long> timeConsumingMap = new HashMap<>(16);
    /**
     * Pending start times in nanoseconds, kept until the matching end call removes them.
     */
    public Map<String, Long> startTimeMap = new HashMap<>(16);

    public static final List<String> summaryKeys = new ArrayList<String>() {{
        add("render_total");
        add("primary_total");
        add("one_frame_handle");
    }};

    public static final List<String> reportKeys = new ArrayList<String>() {{
        add("output_fps");
        add("input_fps");
        add("Face_Detect");
        add("HA_Detect");
        add("AnimalDetect");
        add("SkeletonDetect");
        add("Segment_Detect");
        add("stuck_frame");
    }};

    /**
     * Static cache shared by all callers, filled lazily by getSendKey.
     */
    public static Map<String, String> sendKeyCache = new HashMap<>(4);

    /**
     * Builds key + "_Send" once and reuses it afterwards, for example "input_fps" becomes
     * "input_fps_Send". A cached empty value counts as missing and is rebuilt.
     */
    public static String getSendKey(String key) {
        String sendKey = sendKeyCache.get(key);
        if (TextUtils.isEmpty(sendKey)) {
            sendKey = key + "_Send";
            sendKeyCache.put(key, sendKey);
        }
        return sendKey;
    }

    /**
     * 初始化的时候调用,传入当前的时间.
     */
    public void startProcess(String key) {
        if (BusyLogger.isEnabled()) {
            BusyLogger.log("TimeController", "startProcess: " + key);
        }
        startProcessAt(key, System.nanoTime());
    }

    /**
     * 结束时间统计
     */
    public Long endProcess(String key) {
        if (BusyLogger.isEnabled()) {
            BusyLogger.log("TimeController", "endProcess: " + key);
        }
        return endProcessAt(key, System.nanoTime());
    }

    /**
     * 初始化的时候调用,传入指定的时间.
     */
    public void startProcessAt(String key, long time) {
        if (BusyLogger.isEnabled()) {
            BusyLogger.log("TimeController", "startProcess: " + key);
        }

        // While disabled, a start is dropped, so a later end for this key finds no start and
        // returns null.
        if (!enabled) {
            return;
        }
        startTimeMap.put(key, time);
    }

    /**
     * 结束时间统计
     */
    public Long endProcessAt(String key, long nanoTime) {
        if (BusyLogger.isEnabled()) {
            BusyLogger.log("TimeController", "endProcess: " + key + " " + nanoTime);
        }

        if (!enabled) {
            return null;
        }
        // Without a prior start for this key, or after an end has already consumed it, the result
        // is null.
        Long startTime = startTimeMap.get(key);
        if (startTime == null) {
            return null;
        } else {
            long delta = nanoTime - startTime;
            // Integer division truncates. For example, a start of 1,000,000,000 and an end of
            // 1,025,600,000 give a delta of 25,600,000 ns, which is 25 ms.
            Long cost = delta / 1000000;
            timeConsumingMap.put(key, cost);
            // Removing the start means a second end for the same key returns null instead of
            // timing again from the old start.
            startTimeMap.remove(key);
            return cost;
        }
    }

}
