package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK, which no registry serves: it records that push was started and with
 * which debug setting; no JPush connection is made.
 */
public final class JPushInterface {

    private static volatile boolean debugMode;
    private static volatile Context initContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initContext = context.getApplicationContext();
    }
}
