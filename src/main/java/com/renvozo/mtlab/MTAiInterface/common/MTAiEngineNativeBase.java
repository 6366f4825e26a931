/*
 * Loads the native libraries when the class is initialized, and lets subclasses rerun a native
 * call after reloading them.
 */
package com.renvozo.mtlab.MTAiInterface.common;

import android.util.Log;

import app.support.loader.LibraryLoader;

public class MTAiEngineNativeBase{
    static {
        loadLibrary();
    }

    public static String TAG = "mtai";

    // Runs the action; if it fails, reloads the native libraries and runs it once more.
    public static void handleUnsatisfiedLinkError(Runnable load) {
        try {
            load.run();
        } catch (Throwable throwable) {
            // If the second run also throws, that exception reaches the caller.
            loadLibrary();
            load.run();
        }
    }

    /**
     * Each library is loaded in its own try, so a failure in one is only logged and the rest are
     * still attempted. Only a failure of the last one is logged as an error.
     */
    public static void loadLibrary() {
        try {
            LibraryLoader.loadLibrary("gnustl_shared");
        } catch (Throwable throwable) {
            Log.w(TAG, "load error : " + throwable);
        }

        try {
            LibraryLoader.loadLibrary("c++_shared");
        } catch (Throwable throwable) {
            Log.w(TAG, "load error : " + throwable);
        }

        try {
            LibraryLoader.loadLibrary("MTAiInterface");
        } catch (Throwable throwable) {
            Log.e(TAG, "load error : " + throwable);
        }
    }
}
