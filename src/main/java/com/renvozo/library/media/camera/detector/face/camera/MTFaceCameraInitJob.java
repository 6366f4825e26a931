/*
 * Background init job that passes face options to an already registered face detector. It looks up
 * the config stored under the key "[MTHubAi]faceDetector" in MTCameraDetectorInitManager and lets
 * that config fill an MTFaceOption. A non-zero result then goes to the detector registered under
 * the same key in the core camera instance's AiDetectorManager. Each path that skips the update
 * logs a message and still returns true.
 */
package com.renvozo.library.media.camera.detector.face.camera;

import android.app.Application;

import com.renvozo.library.media.camera.detector.core.camera.MTAiEngineCoreCameraInstance;
import com.renvozo.library.media.camera.detector.core.camera.init.MTCameraDetectorInitManager;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ai.engine.detector.AiDetectorManager;
import ai.engine.detector.AiModule;
import ai.engine.config.ConfigMarker;
import bradeVia.FaceOptionReceiver;
import i.a.c.g.a.init.CameraInitJob;
import i.a.c.g.a.init.InitConfig;
import i.a.c.g.a.camera.util.CameraLogger;

public final class MTFaceCameraInitJob extends CameraInitJob {
    public static final String TAG = "FaceInitJob";
    public static final Companion Companion = new Companion(null);

    public MTFaceCameraInitJob() {
        super(TAG);
    }

    @Override
    public String getConfigName() {
        return TAG;
    }

    @Override
    public boolean doOnBackgroundThread(String processName, Application application, InitConfig initConfig) {
        // This key must match the one passed to getDetector below, or the option reaches the wrong
        // detector or none at all.
        ConfigMarker configMarker = MTCameraDetectorInitManager.getInstance().getConfigs().get("[MTHubAi]faceDetector");
        if (configMarker == null || !(configMarker instanceof FaceOptionReceiver)) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "config is null,ignore init");
            }
            return true;
        }
        MTFaceOption faceOption = new MTFaceOption();
        // The mode is set before the receiver runs, so onFaceOption can read it while it fills
        // option.
        faceOption.mode = 6;
        ((FaceOptionReceiver) configMarker).onFaceOption(faceOption);
        // If the receiver set no option bits, the detector is left unchanged.
        if (faceOption.option == 0L) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "config is zero");
            }
            return true;
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "config option:" + Long.toBinaryString(faceOption.option));
        }
        AiDetectorManager detectorManager = MTAiEngineCoreCameraInstance.Companion.getInstance().getDetector();
        AiModule detector = detectorManager.getDetector("[MTHubAi]faceDetector");
        // A missing detector is skipped without any log line.
        if (detector != null) {
            detector.updateOption(faceOption);
        }
        return true;
    }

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
