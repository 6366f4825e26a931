/*
 * Camera init job that prepares the AI engine in two phases. On the background thread it loads the
 * native MTAiInterface library, has a new DetectorComponentRegistry create its components, and
 * triggers ResultTypeRegistry's static setup. On the UI thread it gives the
 * MTCameraDetectorInitManager singleton an EngineInitConfig and an InitConfigAdapter that wraps
 * it. Both phases end by returning true.
 */
package com.renvozo.library.media.camera.detector.core.camera.init;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ai.engine.config.EngineInitConfig;
import app.talrevia.detector.DetectorComponentRegistry;
import ai.detector.handlers.ResultTypeRegistry;
import i.a.c.g.a.init.CameraInitJob;
import i.a.c.g.a.init.InitConfig;
import i.a.c.g.a.camera.util.CameraLogger;
import app.support.loader.LibraryLoader;

public final class MTAiEngineCameraInitJob extends CameraInitJob {
    public static final String TAG = "MTAiEngineCameraInitJob";
    public static final Companion Companion = new Companion(null);

    public MTAiEngineCameraInitJob() {
        super(TAG);
    }

    @Override
    public String getConfigName() {
        return "MTAIEngineInitConfig";
    }


    private final void initFactory() {
        DetectorComponentRegistry detectorComponentRegistry = new DetectorComponentRegistry();
        detectorComponentRegistry.createComponents();
    }

    @Override
    public boolean doOnBackgroundThread(String processName, Application application, InitConfig initConfig) {
        // Loading runs under the LibraryLoader class lock. A failure is only logged, so the job
        // still goes on to the factory setup when the library is missing.
        synchronized (LibraryLoader.class) {
            try {
                LibraryLoader.loadLibrary("MTAiInterface");
            } catch (Throwable e) {
                if (CameraLogger.enabled) {
                    CameraLogger.error("AiEngineSoLoader", "Load libMTAiInterface.so error : " + e);
                }
            }
        }
        initFactory();
        // reading the companion runs the registry's static initialization
        ResultTypeRegistry.Companion registry = ResultTypeRegistry.Companion;
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "count:1");
        }
        return true;
    }

    @Override
    public boolean doOnUIThread(String processName, Application application, InitConfig initConfig) {
        // Configs of any other type are ignored, which also keeps the adapter's casts from
        // failing.
        if (initConfig instanceof EngineInitConfig) {
            MTCameraDetectorInitManager.getInstance().setInitConfig((EngineInitConfig) initConfig);
            MTCameraDetectorInitManager.getInstance().setInitJob(new InitConfigAdapter(initConfig));
        }
        return true;
    }

    /**
     * Reports a background job for every process name.
     */
    @Override
    public boolean hasBackgroundJob(String processName) {
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
