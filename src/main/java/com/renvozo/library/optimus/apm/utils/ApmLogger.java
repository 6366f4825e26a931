/*
 * Gates all APM logging behind one static, process-wide flag. Every method checks the flag and,
 * only when it is set, forwards to android.util.Log under the fixed tag ALog.
 */
package com.renvozo.library.optimus.apm.utils;

import android.util.Log;

public class ApmLogger {

    public static final String TAG = "ALog";
    /**
     * Starts false, so nothing is logged until it is switched on. It is public, so code can also
     * set it directly instead of calling the setters.
     */
    public static boolean isLogOpen = false;

    /**
     * 判断log开关是否打开
     */
    public static boolean isLogOpen() {
        return isLogOpen;
    }

    /**
     * 请使用setLogOpen
     * @see #setLogOpen(boolean) 
     */
    @Deprecated
    public static void setDebuggable(boolean isOpen) {
        // Has exactly the same effect as setLogOpen.
        isLogOpen = isOpen;
    }

    /**
     * 日志开关，建议集成方使用BuildConfig.DEBUG来控制
     */
    public static void setLogOpen(boolean isOpen) {
        isLogOpen = isOpen;
    }

    public static void i(String msg) {
        if (isLogOpen) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (isLogOpen) {
            Log.i(TAG, msg, tr);
        }
    }

    public static void d(String msg) {
        if (isLogOpen) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (isLogOpen) {
            Log.d(TAG, msg, tr);
        }
    }

    public static void v(String msg) {
        if (isLogOpen) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String msg, Throwable tr) {
        if (isLogOpen) {
            Log.v(TAG, msg, tr);
        }
    }

    public static void w(String msg) {
        if (isLogOpen) {
            Log.w(TAG, msg);
        }
    }

    /**
     * Log.w has a tag-and-throwable overload, so no message is needed.
     */
    public static void w(Throwable tr) {
        if (isLogOpen) {
            Log.w(TAG, tr);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (isLogOpen) {
            Log.w(TAG, msg, tr);
        }
    }

    public static void e(String msg) {
        if (isLogOpen) {
            Log.e(TAG, msg);
        }
    }

    public static void e(Throwable tr) {
        if (isLogOpen) {
            // android.util.Log has no error-level overload taking only a throwable, so a null
            // message is passed along with it.
            Log.e(TAG, null, tr);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (isLogOpen) {
            Log.e(TAG, msg, tr);
        }
    }
}
