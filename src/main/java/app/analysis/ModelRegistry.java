package app.analysis;

import app.common.util.PictureLog;

/**
 * The AI engine's native library for the picture collection's detectors. init() and prepare()
 * load it once per process (a failed load is tried again on the next call); isReady() tells
 * whether it is loaded, and only then do the detector tasks create an engine.
 */
public final class ModelRegistry {
    public static volatile boolean ready;

    public static synchronized void init() {
        if (ready) {
            return;
        }
        try {
            System.loadLibrary("MTAiInterface");
            ready = true;
        } catch (Throwable t) {
            PictureLog.warn("LabAnalysisUtils", "MTAiInterface not loaded: " + t);
        }
    }

    public static void prepare() {
        init();
    }

    public static boolean isReady() {
        return ready;
    }

    /** The hair detector runs only on an engine that is loaded. */
    public static boolean isEngineSupported() {
        return ready;
    }
}
