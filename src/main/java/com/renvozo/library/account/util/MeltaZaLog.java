/*
 * Static account logger that writes under the "AccountLog" tag. Each method returns early when
 * logging is disabled or the message is empty, then compares the global level with the method's
 * own level. printFullLog splits long messages into 3072-character pieces, which keeps each piece
 * short enough to be written as a single log call.
 */
package com.renvozo.library.account.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 账户日志打印工具类
 */
public class MeltaZaLog {
    /**
     * Output needs both enabled set to true and a level high enough; with the default VERBOSE,
     * every method prints once enabled is set.
     */
    public static DebugLevel level = DebugLevel.VERBOSE;
    public static boolean enabled = false;
    /** While logging, QuickLoginFactory also logs the call stack that asks it for a provider. */
    public static boolean printStack = false;

    //对应Log.d()
    public static void debug(String message) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // With level INFO, INFO.compareTo(DEBUG) is negative, so debug output is dropped; with
        // VERBOSE or DEBUG it prints.
        if (level.isSameOrLessThan(DebugLevel.DEBUG)) {
            Log.d("AccountLog", message);
        }
    }

    //对应Log.e()
    public static void error(String message) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (level.isSameOrLessThan(DebugLevel.ERROR)) {
            Log.e("AccountLog", message);
        }
    }

    /**
     * Callers compare the result with NONE to skip building log strings while logging is off,
     * whatever level holds.
     */
    public static DebugLevel getDebugLevel() {
        if (!enabled) {
            return DebugLevel.NONE;
        }
        return level;
    }

    //对应Log.i()
    public static void info(String message) {
        if (enabled) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            if (level.isSameOrLessThan(DebugLevel.INFO)) {
                Log.i("AccountLog", message);
            }
        }
    }

    //分段打印完整日志
    public static void printFullLog(String message) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (level.isSameOrLessThan(DebugLevel.INFO)) {
            Log.v("AccountLog", "********** print full log ******* \n");
            // Example: a 7000-character message with no repeated 3072-character piece is written
            // as two pieces through Log.v, and the remaining 856 characters through Log.e.
            if (message.length() <= 3 * 1024) {
                Log.v("AccountLog", message);
            } else {
                while (message.length() > 3 * 1024) {
                    String logContent = message.substring(0, 3 * 1024);
                    message = message.replace(logContent, "");
                    Log.v("AccountLog", logContent);
                }
                Log.e("AccountLog", message);
            }
        }
    }

    /**
     * 对应Log.w
     */
    public static void warn(String message) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (level.isSameOrLessThan(DebugLevel.WARNING)) {
            Log.w("AccountLog", message);
        }
    }

    /**
     * 日志级别必须从低到高声明，高级别能打印所有比自己低的日志
     * {@link DebugLevel#isSameOrLessThan(DebugLevel)} 就是通过
     * compareTo 的结果来过滤日志的，所以请勿轻易改变声明顺序
     */
    public enum DebugLevel {
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE;

        public static DebugLevel ALL = VERBOSE;

        /**
         * Returns true when this level is at or after other in declaration order. Example: VERBOSE
         * against ERROR compares 5 with 1, which gives true.
         */
        public boolean isSameOrLessThan(DebugLevel other) {
            return compareTo(other) >= 0;
        }
    }

}
