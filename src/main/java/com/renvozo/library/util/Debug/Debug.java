/*
 * Static wrappers over android.util.Log: each method forwards its arguments unchanged at a fixed
 * level, and the methods without a tag log under "Debug". h, b, d and f log at debug, i at info,
 * j, k and g at warning, and a and e at error.
 */
package com.renvozo.library.util.Debug;

import android.util.Log;

/**
 * The app's log facade: a tag, a message and, for some calls, a throwable.
 */
public class Debug {

    public static void h(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void j(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void k(Throwable tr) {
        Log.w("Debug", tr);
    }

    public static void a(Throwable tr) {
        // The empty message leaves the log entry with only the throwable's stack trace.
        Log.e("Debug", "", tr);
    }

    public static void e(String msg) {
        Log.e("Debug", msg);
    }

    public static void b(String msg) {
        Log.d("Debug", msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void f(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void g(Throwable tr) {
        Log.w("Debug", tr);
    }
}
