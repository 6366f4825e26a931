/*
 * Wraps Android Log under the tag "LibSNS" with one static threshold. Each method prints only when
 * the threshold is at or above its own level in the order NONE, ERROR, WARNING, INFO, DEBUG,
 * VERBOSE. With the default ERROR threshold, the info and debug calls made by the activities print
 * nothing unless level is raised.
 */
package com.renvozo.libmtsns.framwork.util;

import android.util.Log;

/**
 * 日志记录类.
 */

public class SNSLog {

    /**
     * 日志级别
     */
    public enum DebugLevel implements Comparable<DebugLevel> {
        NONE,
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE;

        public static DebugLevel ALL = DebugLevel.VERBOSE;

        /**
         * 当前级别是否不低于给定级别（即给定级别的日志是否输出）
         */
        public boolean isSameOrLessThan(DebugLevel level) {
            // compareTo uses declaration order. Example: with level INFO (3), a debug call checks
            // INFO against DEBUG (4), gets false and prints nothing, while a warning check against
            // WARNING (2) passes.
            return compareTo(level) >= 0;
        }
    }
    /**
     * Setting NONE makes every check fail, silencing all output.
     */
    public static DebugLevel level = DebugLevel.ERROR;
    private static final String TAG = "LibSNS";

    /**
     * 打印error级别日志
     */
    public static void error(String msg) {
        if (level.isSameOrLessThan(DebugLevel.ERROR)) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 打印警告级别日志
     */
    public static void warning(String msg) {
        if (level.isSameOrLessThan(DebugLevel.WARNING)) {
            Log.w(TAG, msg);
        }
    }

    /**
     * 打印信息级别日志
     */
    public static void info(String msg) {
        if (level.isSameOrLessThan(DebugLevel.INFO)) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 打印debug级别日志
     */
    public static void debug(String msg) {
        if (level.isSameOrLessThan(DebugLevel.DEBUG)) {
            Log.d(TAG, msg);
        }
    }
}
