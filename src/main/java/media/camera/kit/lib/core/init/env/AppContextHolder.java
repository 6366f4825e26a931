package media.camera.kit.lib.core.init.env;

import android.content.Context;

import i.a.c.g.a.init.GlobalDebugSwitchBuilder;

/**
 * The camera SDK's process-wide environment: CameraInitializer publishes the application context
 * and the debug switches here before any init job runs; detectors, engines and hubs read them.
 */
public final class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();

    public Context context;
    public GlobalDebugSwitchBuilder debugSwitchBuilder;
}
