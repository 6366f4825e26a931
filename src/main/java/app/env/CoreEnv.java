package app.env;

import android.app.Application;

public final class CoreEnv {

    /**
     * Null until assigned; both interceptors and PayResultListener skip their work while it is
     * null.
     */
    public static Application application;

    public static String fallbackText = "";

    /** Set by AppManager.AppInitializer; sent as sdk_version with the common request parameters. */
    public static String sdkVersion;
}
