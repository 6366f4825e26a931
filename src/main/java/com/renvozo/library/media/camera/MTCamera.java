/*
 * Declares the abstract camera engine as a set of device-control methods (open, release, flash,
 * preview callbacks) for subclasses to implement. It also shares static helpers that turn mode
 * strings into the legacy Camera.Parameters constants, returning null for anything unrecognized.
 * The nested CameraOptions class bundles the settings an engine is created with. Building
 * CameraOptions also makes sure the shared EngineHolder instance exists.
 */
package com.renvozo.library.media.camera;

import android.hardware.Camera;
import android.os.Bundle;

import app.camera.impl.CameraContext;
import app.camera.impl.strategy.BaseStrategy;
import sdk.lib.media.camera.core.EngineHolder;
import app.camera.nodes.CallbackSink;
import sdk.lib.media.camera.core.callback.listener.LayoutListener;
import camera.config.strategy.ConfigItem;
import app.camera.base.CameraApi.SettingsBuilder;
import camera.params.AspectRatio;
import camera.params.AspectRatios;
import camera.params.ParamsDefaults;

import java.util.ArrayList;
import java.util.List;

/**
 * MTCamera类的作用是：相机引擎的抽象类
 */
public abstract class MTCamera implements LayoutListener {

    public abstract void openCamera();

    public abstract void releaseCamera();

    public abstract SettingsBuilder getCameraDevice();

    public abstract boolean isCameraOpened();

    public abstract boolean isCamera2();

    public abstract boolean setFlashMode(String mode);

    public abstract void enablePreviewFrameCallback();

    public abstract void disablePreviewFrameCallbackIfPossible();

    public abstract boolean isFlashEnabled();

    /**
     * Plain mutable settings holder; every field is public and has no validation, so callers may
     * change any value after construction.
     */
    public static class CameraOptions {
        public ParamsDefaults requestParams;
        public boolean focusEnabled;
        public boolean flashEnabled;
        public boolean autoFocusLock;
        public boolean exposureLock;
        public int previewRotation;
        public CallbackSink settings;
        public ConfigItem listener;
        public CameraContext camera;
        public boolean camera2Enabled;
        public boolean coverEnabled = true;
        public boolean highlightScreen;
        public boolean lowLatencyEnabled;
        public int securityProgramsResId;
        public BaseStrategy strategyAdapter;

        /**
         * Turns focus and flash on and both locks off, and starts from a fresh ParamsDefaults
         * request. Fields not set here keep their Java defaults (false, 0, null), except
         * coverEnabled, which starts true.
         */
        public CameraOptions(CameraContext camera) {
            this.requestParams = new ParamsDefaults();
            this.focusEnabled = true;
            this.flashEnabled = true;
            this.autoFocusLock = false;
            this.exposureLock = false;
            System.nanoTime();
            this.camera = camera;
            // 懒加载共享的 EngineHolder 单例
            if (EngineHolder.instance == null) {
                // The second null check runs under the class lock, so a thread that waited on the
                // lock does not replace an instance another thread created while it waited.
                synchronized (EngineHolder.class) {
                    if (EngineHolder.instance == null) {
                        EngineHolder.instance = new EngineHolder();
                    }
                }
            }
        }
    }


    /**
     * Maps a flash mode name ("off", "auto", "on", "torch") to the matching Camera.Parameters
     * constant and returns null for any other name. The argument must be non-null, since
     * hashCode() is called on it straight away.
     */
    public static String parseFlashMode(String flashMode) {
        int index = -1;
        // Dispatches on the hash first and then confirms with equals, so a different string with a
        // colliding hash leaves index at -1 instead of picking a mode.
        switch (flashMode.hashCode()) {
            case 109935:
                if (flashMode.equals("off")) {
                    index = 0;
                    break;
                }
                break;
            case 3005871:
                if (flashMode.equals("auto")) {
                    index = 1;
                    break;
                }
                break;
            case 3551:
                if (flashMode.equals("on")) {
                    index = 2;
                    break;
                }
                break;
            case 110547964:
                if (flashMode.equals("torch")) {
                    index = 3;
                    break;
                }
                break;
        }
        // Index -1 means no case matched, so it falls to default and returns null.
        switch (index) {
            case 0:
                return Camera.Parameters.FLASH_MODE_OFF;
            case 1:
                return Camera.Parameters.FLASH_MODE_AUTO;
            case 2:
                return Camera.Parameters.FLASH_MODE_ON;
            case 3:
                return Camera.Parameters.FLASH_MODE_TORCH;
            default:
                return null;
        }
    }

    /**
     * Same contract as parseFlashMode for the seven focus modes. A string switch on a null
     * argument throws NullPointerException, so callers must pass non-null.
     */
    public static String parseFocusMode(String focusMode) {
        switch (focusMode) {
            case "auto":
                return Camera.Parameters.FOCUS_MODE_AUTO;
            case "continuous-picture":
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            case "continuous-video":
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            case "edof":
                return Camera.Parameters.FOCUS_MODE_EDOF;
            case "fixed":
                return Camera.Parameters.FOCUS_MODE_FIXED;
            case "infinity":
                return Camera.Parameters.FOCUS_MODE_INFINITY;
            case "macro":
                return Camera.Parameters.FOCUS_MODE_MACRO;
            default:
                return null;
        }
    }

    /**
     * Built with an instance initializer on an anonymous ArrayList subclass. The reference is
     * final but the list itself stays mutable, and it keeps the order shown here.
     */
    public static final List<AspectRatio> defaultFeatures = new ArrayList<AspectRatio>() {
        {
            add(AspectRatios.RATIO_18_9);
            add(AspectRatios.RATIO_16_9);
            add(AspectRatios.RATIO_2_35_1);
            add(AspectRatios.RATIO_4_3);
            add(AspectRatios.RATIO_1_1);
            add(AspectRatios.RATIO_9_16);
            add(AspectRatios.RATIO_3_4);
            add(AspectRatios.RATIO_1_2_35);
        }
    };
}
