/*
 * Static logging gate over android.util.Log under the tag "MT_IM". Each of the four log methods
 * drops the message unless enabled is true, the text is non-empty, and the configured level is at
 * or above the message's level. stackTraceToString renders a Throwable as text for embedding in
 * those messages, and returns null for a null Throwable.
 */
package com.renvozo.mqtt.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class IMLog {
    public static DebugLevel level = DebugLevel.VERBOSE;
    /**
     * Off by default, so nothing is logged until a caller sets it; volatile makes a change visible
     * to other threads.
     */
    public static volatile boolean enabled = false;

    public static void debug(String msg) {
        if (!enabled)
            return;

        if (TextUtils.isEmpty(msg))
            return;

        if (level.isSameOrLessThan(DebugLevel.DEBUG))
            Log.d("MT_IM", msg);
    }

    public static void error(String msg) {
        if (!enabled)
            return;

        if (TextUtils.isEmpty(msg))
            return;

        if (level.isSameOrLessThan(DebugLevel.ERROR))
            Log.e("MT_IM", msg);
    }

    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return null;
        } else {
            StringWriter stringWriter = new StringWriter(256);
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            e.printStackTrace(printWriter);
            printWriter.flush();
            return stringWriter.toString();
        }
    }

    public static void info(String msg) {
        if (!enabled)
            return;

        if (TextUtils.isEmpty(msg))
            return;

        if (level.isSameOrLessThan(DebugLevel.INFO))
            Log.i("MT_IM", msg);

    }

    public static void warn(String msg) {
        if (!enabled)
            return;

        if (TextUtils.isEmpty(msg))
            return;

        if (level.isSameOrLessThan(DebugLevel.WARNING))
            Log.w("MT_IM", msg);
    }

    public enum DebugLevel implements Comparable<DebugLevel> {
        NONE,
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE;
        public static DebugLevel ALL = VERBOSE;

        private DebugLevel() {
        }

        /**
         * Compares by declaration order: with level VERBOSE (5) a DEBUG (4) call logs since 5 >=
         * 4, while NONE (0) blocks even ERROR (1).
         */
        public boolean isSameOrLessThan(DebugLevel level) {
            return this.compareTo(level) >= 0;
        }
    }
}
