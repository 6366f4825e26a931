/*
 * Runs the camera lifecycle for a preview screen. It reacts to open, start-preview, stop-preview
 * and close callbacks from a StateCamera controller, and a set of atomic flags gates aspect-ratio
 * switches, camera switches and the preview cover. When the camera opens, it picks picture and
 * preview sizes and flash and focus modes, either through the core strategy adapter or through
 * ParamsDefaults, and applies them in one settings-builder call. View work goes through
 * runOnMainThread on a main-looper handler, and device commands are posted as actions to the
 * controller's camera handler. Registered nodes in the CallbackSink are reached by type checks.
 * Taken pictures get a mirror flag, a rotation, an EXIF orientation and a normalized crop
 * rectangle.
 */
package app.camera.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.media.camera.MTCameraLayout;
import com.renvozo.library.account.camera.library.MTCamera.SecurityProgram;
import com.renvozo.yyym.R;

import lib.media.kit.camera.engine.device.DeviceLists;
import app.camera.input.engine.SoundProxy;
import app.camera.common.media.status.CameraStatus;
import app.camera.base.ActionPoster;
import app.camera.base.CameraApi;
import app.camera.base.ChangeBaseCameraAction;
import app.camera.base.StateCamera;
import app.camera.base.PreviewCallbackAction;
import app.camera.base.StartPreviewAction;
import app.camera.base.ClosePreviewCallbackAction;
import camera.capture.request.Camera2Impl;
import app.camera.facefocus.FaceFocusCallbacks;
import app.camera.nodes.CallbackSink;
import app.camera.impl.node.listener.AvailabilityListener;
import app.camera.impl.feature.listener.CropRectListener;
import app.camera.impl.feature.listener.CameraLifecycleListener;
import app.camera.impl.feature.listener.CameraStateListener;
import app.camera.impl.node.listener.FrameReceivedListener;
import app.camera.impl.node.listener.StatusListener;
import app.render.callback.ElementBase;
import camera.params.AspectRatio;
import camera.params.AspectRatios;
import camera.params.CameraCapabilities;
import camera.params.ParamsDefaults;
import camera.params.PictureInfo;
import camera.params.PictureSize;
import camera.params.PreviewParams;
import camera.params.PreviewSize;
import camera.params.Size2;
import camera.security.SecurityProgramParser;
import app.camera.impl.strategy.BaseStrategy;
import camera.config.strategy.TypedConfigLookup;
import camera.config.strategy.RatioMatcher;
import camera.config.strategy.SizeMatcher;
import app.camera.impl.strategy.StrategyAdapter;
import i.a.c.g.a.strategy.config.SizeKey;
import i.a.c.g.a.strategy.config.ConfigReader;
import app.camera.impl.strategy.config.RatioConfig;
import i.a.c.g.a.strategy.config.SizeConfigValue;
import i.a.c.g.a.strategy.log.StrategyLog;
import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.MediaSoundHelper;
import i.a.c.g.a.camera.util.SoundPlayer;
import app.camera.thread.TaskExecutor;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plays three roles at once: state listener, lifecycle listener and crop-rect listener. The
 * controller calls back into this one object for every phase, so all the flags below are shared by
 * those paths.
 */
public class CameraImpl extends CameraBase
        implements CameraStateListener, CameraLifecycleListener, CropRectListener {

    /**
     * Fallback order used by onCameraOpened and switchFocusMode when the requested focus mode is
     * unsupported. The first mode the device supports wins. A device that reports only "auto" and
     * "fixed" gets "auto".
     */
    public static final String[] FOCUS_MODES = {
            "continuous-picture",
            "auto",
            "fixed",
    };

    /**
     * Supplies the Context and Activity. Either may be null, and most callers check for that
     * before use.
     */
    public CameraContext host;
    public MTCameraLayout cameraLayout;
    public LayoutManager layoutManager;
    /**
     * Owns the active device as baseCamera and the camera-thread handler that receives posted
     * actions. Several reads synchronize on this object.
     */
    public StateCamera controller;

    /**
     * Read only in callbackOnShowPreviewCover. While a camera switch is in progress, the cover is
     * shown only if this is true.
     */
    public boolean coverEnabled = true;
    /**
     * When set, onCreateCamera raises window brightness to 0.7. It does so only if the system
     * brightness mode is automatic.
     */
    public boolean highlightScreen;
    public boolean lowLatencyEnabled = false;

    /**
     * Supplies preview params, flash and focus modes and the facing choice. It also picks sizes
     * whenever the strategy adapter is not a valid default-type adapter.
     */
    public ParamsDefaults strategy;
    /**
     * Zero means checkSecurityPrograms falls back to the built-in security-program array resource.
     */
    public int securityProgramsResId;

    /**
     * Assigned in onCameraOpened and null before the first open. Several methods assert it is
     * non-null, and many dereference it directly.
     */
    public CameraCapabilities cameraInfo;
    /**
     * Set through setPictureSize and read only by onPictureTaken to compute the crop rectangle.
     */
    public PictureSize pictureSize;
    public PreviewParams previewParams = new PreviewParams();
    /**
     * Cached concrete ratio that stands in for FULL_SCREEN. resolveFullScreenRatio fills it only
     * while it is null, so within this class it is computed once.
     */
    public AspectRatio realAspectRatio;
    /**
     * Filled lazily, once, by checkSecurityPrograms. A later call reuses the loaded list instead
     * of parsing again.
     */
    public List<SecurityProgram> securityPrograms = new ArrayList<>();


    //---------------------- Lifecycle State -------------------

    public boolean cameraReady;
    /**
     * True from the open request in onCreateCamera until an open error, a close or a release
     * clears it.
     */
    public boolean cameraOpening = false;
    /**
     * Set in onCameraOpened. The first afterCameraStartPreview clears it and arms the delayed
     * permission check, so the check runs once per open.
     */
    public boolean cameraOpened;
    /**
     * resumePreview restarts the preview only when this is set. With this set and controller
     * camera id 2, resumePreview returns without stopping.
     */
    public boolean startOnResume;
    /**
     * Restored from saved state under "AppInteractionMode" and cleared on a successful open. While
     * true, open errors skip the security-program check.
     */
    public volatile boolean appInteractionMode;
    public boolean interactionFlag;
    public volatile boolean previewAllowed;

    /**
     * Cleared before each preview start and set by every delivered frame. The delayed handler
     * check reads it to tell a silent preview from a working one.
     */
    public final AtomicBoolean frameReceived = new AtomicBoolean(false);
    public final AtomicBoolean restartPending = new AtomicBoolean(false);
    public final AtomicBoolean switchingCamera = new AtomicBoolean(false);
    /**
     * While set, a camera close reopens the camera through baseCamera instead of idling.
     * afterCameraStartPreview clears it once the new preview runs.
     */
    public final AtomicBoolean changingBaseCamera = new AtomicBoolean(false);
    /**
     * Set at the start of a ratio switch in onPreviewParamsChanged and cleared in
     * onAspectRatioSwitched or releaseCamera. While set, a stop-preview reapplies sizes and
     * restarts the preview.
     */
    public final AtomicBoolean aspectRatioSwitching = new AtomicBoolean(false);
    public final AtomicBoolean pendingCoverHide = new AtomicBoolean(false);
    /**
     * Re-armed on every stop-preview, so the next frame triggers onFirstFrameAvailable exactly
     * once per preview run.
     */
    public final AtomicBoolean firstFrameNeeded = new AtomicBoolean(true);
    /**
     * onPreviewFrame posts the first-frame callback only while both this flag and firstFrameNeeded
     * are true. onCameraOpened clears this flag.
     */
    public final AtomicBoolean firstFrameAllowed = new AtomicBoolean(true);
    /**
     * Monitor shared by enablePreviewFrameCallback and disablePreviewFrameCallbackIfPossible.
     * Registering and removing the preview callback therefore cannot interleave.
     */
    public final Object lock = new Object();
    public final AtomicBoolean pendingRatioCheck = new AtomicBoolean(false);
    /**
     * Becomes true only after the cover is hidden in onAspectRatioSwitched. isBusy reports busy
     * while it is false.
     */
    public final AtomicBoolean previewCoverHidden = new AtomicBoolean(false);
    public final AtomicBoolean coverShowAllowed = new AtomicBoolean(true);

    /**
     * Passed to the device preview format and to the layout manager. In onPictureTaken, any value
     * other than 1 adds 90 degrees to the crop orientation.
     */
    public int screenRotation = 1;
    public volatile boolean previewCallbackEnabled;
    /**
     * Set when the preview first starts after an open. The next
     * disablePreviewFrameCallbackIfPossible call then only clears the flags instead of removing
     * the callback.
     */
    public volatile boolean skipFirstFrame;
    public int cachedState;
    /** Set while the host page is stopped (a retried open then gives up). */
    public volatile boolean active;
    public CameraStatus cameraStatus;

    /**
     * Main-looper handler. Message 0 is the delayed permission check; runnables posted here run on
     * the UI thread.
     */
    public CameraHandler handler;
    public CallbackSink listeners;
    /**
     * Cast to StrategyAdapter whenever its defaultType is set and isValid() passes. Otherwise size
     * picking goes through the strategy field.
     */
    public BaseStrategy strategyAdapter;
    /**
     * bindSurface prefers this holder. surfaceTexture is used only when no holder is set.
     */
    public SurfaceHolder surfaceHolder;
    public SurfaceTexture surfaceTexture;

    /**
     * Holds the camera through a WeakReference, so a delayed message still queued does not keep
     * the camera object reachable.
     */
    public static class CameraHandler extends Handler {
        public WeakReference<CameraImpl> cameraRef;

        public CameraHandler(CameraImpl useCamera) {
            super(Looper.getMainLooper());
            cameraRef = new WeakReference<>(useCamera);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraImpl useCamera = cameraRef.get();
            if (useCamera != null && msg.what == 0) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn("MTCameraImpl", "run check camera permission denied.");
                }
                StateCamera useController = useCamera.controller;
                Context context = useCamera.host.getContext();
                boolean frameReceived = useCamera.frameReceived.get();
                if (context != null && useController != null &&
                        useController.isPreviewing() &&
                        !frameReceived) {

                    // Scans the installed packages for one specific package name. If it is
                    // present, the missing frames are reported as CAMERA_PERMISSION_DENIED through
                    // onOpenCameraError, which also schedules a retry.
                    PackageManager packageManager = context.getPackageManager();
                    List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
                    boolean isDenied = false;
                    if (packageInfoList != null) {
                        for (PackageInfo packageInfo : packageInfoList) {
                            if (!TextUtils.isEmpty(packageInfo.packageName)) {
                                if (packageInfo.packageName.equals("com.iqoo.secure")) {
                                    isDenied = true;
                                    break;
                                }
                            }
                        }
                    } else if (CameraLogger.enabled) {
                        CameraLogger.error("CameraUtils", "packageInfoList is null");
                    }

                    if (isDenied) {
                        if (CameraLogger.enabled) {
                            CameraLogger.warn("MTCameraImpl", "Failed to open camera, maybe the camera permission is denied.");
                        }
                        useCamera.onOpenCameraError(useController, "CAMERA_PERMISSION_DENIED");
                    }
                }
                // Runs whether or not a denial was detected, and only when the camera reference is
                // still alive.
                useCamera.disablePreviewFrameCallbackIfPossible();
            }
        }
    }

    /**
     * Returns false before the first open, because cameraInfo is still null.
     */
    public boolean isFocusModeSupported(String focusMode) {
        CameraCapabilities info = cameraInfo;
        return info != null && PictureUtils.containsItem(focusMode, info.getSupportedFocusModes());
    }

    /**
     * Filled by setDisplayRects. It is the fallback size for FULL_SCREEN resolution and the screen
     * shape used for the picture crop.
     */
    public Rect displayRect = new Rect();
    public RectF previewRect = new RectF();
    public int orientation;
    public int displayRotation;
    /**
     * True when Build.MODEL exactly matches an entry of the list in DeviceLists. On these devices
     * a ratio switch closes and reopens the camera when otherCameraId is set, and onCameraOpened
     * skips preview-param setup during a switch.
     */
    public final boolean isSpecialModel;

    public CameraImpl(StateCamera controller, MTCamera.CameraOptions param) {
        super(controller);
        // Linear scan using case-sensitive contentEquals. It stops at the first match, or sets
        // false after the last entry.
        int i = 0;
        boolean specialModel;
        while (true) {
            String[] models = DeviceLists.mi8Models;
            if (i >= models.length) {
                specialModel = false;
                break;
            }
            if (models[i].contentEquals(Build.MODEL)) {
                specialModel = true;
                break;
            }
            i++;
        }
        isSpecialModel = specialModel;
        appInteractionMode = false;
        interactionFlag = false;
        previewAllowed = true;

        host = param.camera;
        listeners = param.settings;

        this.controller = controller;
        this.strategy = param.requestParams;
        // Created before LayoutManager and the strategy adapter are assigned. Any code that posts
        // to the handler during construction therefore already has a target.
        handler = new CameraHandler(this);

        securityProgramsResId = param.securityProgramsResId;
        highlightScreen = param.highlightScreen;
        coverEnabled = param.coverEnabled;
        lowLatencyEnabled = param.lowLatencyEnabled;
        layoutManager = new LayoutManager(this);
        strategyAdapter = param.strategyAdapter;
    }


    @Override
    public void resetLayout(boolean animEnabled) {
        PreviewParams params = strategy.adjustPreviewParams(new PreviewParams(previewParams), true);
        LayoutManager manager = layoutManager;
        manager.lastParams = null;
        manager.previewSize = null;
        manager.surfaceRect.set(0, 0, 0, 0);
        manager.displayRect.set(0, 0, 0, 0);
        manager.coverRect.set(0, 0, 0, 0);
        manager.contentRect.set(0, 0, 0, 0);
        manager.normalizedRect.set(0.0F, 0.0F, 1.0F, 1.0F);
        if (cameraLayout != null) {
            cameraLayout.setAnimEnabled(animEnabled);
        }
        if (layoutManager.applyPreviewParams(params)) {
            cameraLayout.updateCoverRect(true);
        }
    }

    @Override
    public void onOpenCameraError(CameraApi camera, String error) {
        cameraOpening = false;
        int errorCode;
        switch (error) {
            case "OPEN_CAMERA_ERROR":
                errorCode = 0;
                break;
            case "OPEN_ERROR_MAX_CAMERAS_IN_USE":
                errorCode = 3;
                break;
            case "OPEN_ERROR_CAMERA_DISABLED":
                errorCode = 4;
                break;
            case "CAMERA_PERMISSION_DENIED":
                errorCode = 7;
                break;
            case "OPEN_ERROR_CAMERA_2":
                errorCode = 1;
                break;
            case "OPEN_ERROR_CAMERA_SERVICE":
                errorCode = 6;
                break;
            case "OPEN_ERROR_CAMERA_DEVICE":
                errorCode = 5;
                break;
            case "OPEN_ERROR_CAMERA_IN_USE":
                errorCode = 2;
                break;
            default:
                errorCode = -1;
                break;
        }
        switch (errorCode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                if (!appInteractionMode) {
                    checkSecurityPrograms();
                }
                break;
            default:
                break;
        }
        onCameraStateChanged(appInteractionMode);
        handler.postDelayed(new CameraRetryOpenTask(this), 500L);
    }

    /**
     * Reached from checkSecurityPrograms when no security-program list could be loaded. It only
     * logs.
     */
    public void onPermissionDenied() {
        if (CameraLogger.enabled) {
            CameraLogger.warn("MTCameraImpl", "Camera permission denied by unknown security programs.");
        }
    }

    @Override
    public boolean isCameraReady() {
        boolean opened;
        synchronized (controller) {
            opened = controller.baseCamera.isOpened();
        }
        return opened && cameraReady;
    }

    @Override
    public boolean isCamera2() {
        return controller.baseCamera instanceof Camera2Impl;
    }

    //-------------------------------Camera Lifecycle-----------------------------

    @Override
    public void onCreateCamera(Bundle savedInstanceState) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        }

        if (host.getActivity() != null && highlightScreen) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "Highlight screen.");
            }
            Window window = host.getActivity().getWindow();
            int mode = Settings.System.getInt(host.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = 0.7f;
                window.setAttributes(params);
            }
        }

        if (savedInstanceState != null) {
            appInteractionMode = savedInstanceState.getBoolean("AppInteractionMode", appInteractionMode);
        }

        if (hasCameraPermission()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "Open camera onCreate");
            }

            cameraOpening = true;
            openCamera();
        } else if (CameraLogger.enabled) {
            CameraLogger.warn("MTCameraImpl", "Failed to open camera on start due to camera permission denied at runtime.");
        }

        // The shared SoundPlayer counts creations in soundId. Only the first increment, to 1,
        // loads the shutter sound on TaskExecutor. A third camera created later raises soundId to
        // 3 and only logs.
        SoundPlayer soundHelper = SoundPlayer.getInstance();
        Context context = host.getContext();
        synchronized (soundHelper) {
            soundHelper.soundId++;
            if (CameraLogger.enabled) {
                CameraLogger.debug("MediaActionSoundHelper", "loadCaptureSound init start:" + soundHelper.soundId);
            }
            if (soundHelper.soundId > 1) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MediaActionSoundHelper", "loadCaptureSound init ignore");
                }
            } else {
                soundHelper.audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
                soundHelper.sound = new SoundProxy();
                TaskExecutor.execute(new MediaSoundHelper(soundHelper, "load_default_shutter"));
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MediaActionSoundHelper", "loadCaptureSound init complete");
                }
            }
        }
    }

    @Override
    public void setDisplayRotation(int rotation) {
        displayRotation = rotation;
    }

    @Override
    public void enablePreviewFrameCallback() {
        synchronized (lock) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "openPreviewFrameCallback");
            }
            previewCallbackEnabled = true;
            StateCamera controller = this.controller;
            if (controller != null) {
                controller.baseCamera.addPreviewCallback(this);
                PreviewCallbackAction action = new PreviewCallbackAction(controller);
                Handler cameraHandler = controller.getCameraHandler();
                if (cameraHandler != null) {
                    cameraHandler.post(new ActionPoster(controller, action));
                }
            }
        }
    }

    @Override
    public void setPictureSize(PictureSize pictureSize) {
        this.pictureSize = pictureSize;
    }

    @Override
    public void onPreviewRectChanged(RectF previewRect, Rect displayRect, AspectRatio aspectRatio) {

    }

    @Override
    public void onCameraOpened(final CameraApi camera, final CameraCapabilities info) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onCameraOpenSuccess");
        }

        cameraReady = true;
        appInteractionMode = false;
        cameraInfo = info;
        cameraOpened = true;

        // Preview-param reconciliation is skipped only on the listed device models during a ratio
        // switch. Otherwise the strategy-adjusted params replace previewParams when they differ,
        // and onPreviewParamsChanged receives a copy of the old params.
        if (!aspectRatioSwitching.get() || !isSpecialModel) {
            if (isCameraReady()) {
                PreviewParams targetParams = strategy.adjustPreviewParams(new PreviewParams(previewParams), false);
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraImpl", "Initialize preview params: " + targetParams);
                }
                if (targetParams != null && !previewParams.equals(targetParams)) {
                    PreviewParams oldParams = previewParams;
                    previewParams = targetParams;
                    onPreviewParamsChanged(targetParams, new PreviewParams(oldParams));
                } else {
                    // No change is needed, so any pending cover hide is dropped.
                    pendingCoverHide.set(false);
                }
            }
        }


        controller.baseCamera.setPreviewFormat(screenRotation);
        applyAspectRatio();

        Activity activity = host.getActivity();
        CameraCapabilities openedInfo = cameraInfo;
        if (activity != null && openedInfo != null) {
            // A front camera is mirrored, so its sensor orientation is inverted. Front at 270
            // gives 90, front at 0 gives 360 % 360 = 0, and back at 90 stays 90.
            boolean mirror = "FRONT_FACING".equals(openedInfo.getFacing());
            int orientation = openedInfo.getOrientation();
            controller.setDisplayOrientation((mirror ? 360 - orientation : orientation) % 360);

            int displayOrientation = 0;
            // Converts the window's Surface.ROTATION_* constant into degrees for the device
            // rotation. ROTATION_0 keeps the initial 0.
            switch (host.getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    displayOrientation = 90;
                    break;
                case Surface.ROTATION_180:
                    displayOrientation = 180;
                    break;
                case Surface.ROTATION_270:
                    displayOrientation = 270;
                    break;
            }
            controller.baseCamera.setRotation(displayOrientation);
        }
        // The surface is bound before the settings are applied, so the device already has a
        // display target when the preview size changes.
        bindSurface();

        // The picture size is chosen first, and the preview size is then matched to the picture's
        // width/height ratio.
        PictureSize optimalPicture = pickPictureSize();
        PreviewSize optimalPreview = pickPreviewSize(optimalPicture);

        String flashMode = strategy.getFlashMode(cameraInfo);
        // A flash mode the device does not list becomes null, and so does any flash mode while
        // cameraInfo is null.
        if (cameraInfo == null || !PictureUtils.containsItem(flashMode, cameraInfo.getSupportedFlashModes())) {
            flashMode = null;
        }

        String focusMode = strategy.getFocusMode(cameraInfo);
        // A null or unsupported strategy focus mode falls back to the first supported entry of
        // FOCUS_MODES, or to null if none is supported.
        if (focusMode == null || !isFocusModeSupported(focusMode)) {
            focusMode = null;
            for (String mode : FOCUS_MODES) {
                if (isFocusModeSupported(mode)) {
                    focusMode = mode;
                    break;
                }
            }
        }

        int jpegQuality = -1;

        Boolean torchMode = strategy.getDefaultMirror();

        // All settings go through one builder, so the device is reconfigured in a single apply
        // call.
        controller.newSettingsBuilder()
                .setPictureSize(optimalPicture)
                .setPreviewSize(optimalPreview)
                .setFlashMode(flashMode)
                .setFocusMode(focusMode)
                .setPreviewFpsRange(null)
                .setVideoStabilization(true)
                .setExposureCompensation(jpegQuality)
                .setAutoExposureLock(torchMode)
                .setAutoWhiteBalanceLock(null)
                .apply();

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (cameraLayout != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "runOnMain mCameraLayout not null");
                    }
                    cameraLayout.setCameraOpened(true);
                    CameraImpl.this.updateSurfaceViewLayout();
                } else if (CameraLogger.enabled) {
                    CameraLogger.error("MTCameraImpl", "runOnMain mCameraLayout is null");
                }
            }
        });

        // Stores the supported sizes as sorted "WxH" strings under a facing-specific key. TreeSet
        // sorts them as text and collapses duplicates, so "1920x1080" comes before "640x480".
        Context context = host.getContext();
        if (context != null) {
            String pictureFacing = info.getFacing();
            List<PictureSize> pictureSizes = info.getSupportedPictureSizes();
            SharedPreferences picturePrefs = PictureUtils.getSettingPrefs(context);
            if (picturePrefs != null) {
                String key = "FRONT_FACING".equals(pictureFacing) ? "supported_picture_sizes_of_front"
                        : "supported_picture_sizes_of_back";
                TreeSet<String> sizes = new TreeSet<>();
                for (Size2 size : pictureSizes) {
                    sizes.add(size.width + "x" + size.height);
                }
                picturePrefs.edit().putStringSet(key, sizes).apply();
            }
            String previewFacing = info.getFacing();
            List<PreviewSize> previewSizes = info.getSupportedPreviewSizes();
            SharedPreferences previewPrefs = PictureUtils.getSettingPrefs(context);
            if (previewPrefs != null) {
                String key = "FRONT_FACING".equals(previewFacing) ? "supported_preview_sizes_of_front"
                        : "supported_preview_sizes_of_back";
                TreeSet<String> sizes = new TreeSet<>();
                for (Size2 size : previewSizes) {
                    sizes.add(size.width + "x" + size.height);
                }
                previewPrefs.edit().putStringSet(key, sizes).apply();
            }
        }

        // Resets the cover and first-frame gates for the coming preview. previewCoverHidden false
        // keeps isBusy true until the cover is hidden again.
        previewCoverHidden.set(false);
        pendingRatioCheck.set(false);
        firstFrameAllowed.set(false);
    }

    @Override
    public boolean switchFocusMode(String focusMode1) {
        boolean opened;
        synchronized (controller) {
            opened = controller.isInState("OPENED", "PREPARED") || controller.isPreviewing();
        }
        if (opened) {
            boolean c1;
            if (!isFocusModeSupported(focusMode1)) {
                c1 = false;
                for (String supportedMode : FOCUS_MODES) {
                    if (isFocusModeSupported(supportedMode)) {
                        c1 = true;
                        focusMode1 = supportedMode;
                        break;
                    }
                }
            } else {
                c1 = true;
            }
            if (c1) {
                return controller.newSettingsBuilder()
                        .setFocusMode(focusMode1)
                        .apply();
            }
        }

        return false;
    }

    /**
     * Sets the flash mode when the camera is open and supports it.
     */
    @Override
    public boolean setFlashMode(String flashMode) {
        boolean opened;
        synchronized (controller) {
            opened = controller.isInState("OPENED", "PREPARED") || controller.isPreviewing();
        }
        // The short-circuit order means the settings builder is created only after the open state
        // and mode support are confirmed.
        return opened && cameraInfo != null
                && PictureUtils.containsItem(flashMode, cameraInfo.getSupportedFlashModes())
                && controller.newSettingsBuilder().setFlashMode(flashMode).apply();
    }

    /**
     * Whether the open camera faces the user: the input engine mirrors its frames by it.
     */
    @Override
    public boolean isFlashEnabled() {
        return cameraInfo != null && "FRONT_FACING".equals(cameraInfo.getFacing());
    }

    /**
     * Compares effective ratios, with FULL_SCREEN first resolved to its cached real ratio. A
     * switch from FULL_SCREEN to the ratio it already resolves to therefore counts as no change.
     * This relies on the caller having already stored newParams in previewParams.
     */
    public void onPreviewParamsChanged(PreviewParams newParams, PreviewParams oldParams) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "On preview params changed:\n" +
                    "NewParams: " + newParams + "\n" +
                    "OldParams: " + oldParams);
        }
        if (oldParams.aspectRatio == null || newParams.aspectRatio == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTCameraImpl", "old or new aspectRatio is null ");
            }
            return;
        }
        AspectRatio oldAspectRadio = oldParams.aspectRatio;
        AspectRatio newAspectRatio = newParams.aspectRatio;
        // Comparison uses identity with the FULL_SCREEN constant, so only that exact instance is
        // resolved.
        if (oldAspectRadio == AspectRatios.FULL_SCREEN) {
            resolveFullScreenRatio(oldAspectRadio);
            if (realAspectRatio != null) {
                oldAspectRadio = realAspectRatio;
            }
        }
        if (newAspectRatio == AspectRatios.FULL_SCREEN) {
            resolveFullScreenRatio(newAspectRatio);
            if (realAspectRatio != null) {
                newAspectRatio = realAspectRatio;
            }
        }

        if (!newAspectRatio.equals(oldAspectRadio)) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "Aspect ratio changed from " + oldParams.aspectRatio + " to " + newParams.aspectRatio);
            }
            AspectRatio currentRatio = newParams.aspectRatio;
            AspectRatio lastRatio = oldParams.aspectRatio;
            if (isCameraReady()) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraImpl", "----------------------- Switch Aspect Ratio Start ------------------------");
                    CameraLogger.debug("MTCameraImpl", "Switch aspect ratio from " + lastRatio + " to " + currentRatio);
                }

                // previewParams is the field, which already holds the new params here. The flag
                // set next makes afterCameraStopPreview reapply sizes and restart, and keeps
                // isBusy true.
                boolean needResetLayout = layoutManager.applyPreviewParams(previewParams);
                aspectRatioSwitching.set(true);
                applyAspectRatio();

                assert cameraInfo != null : "Camera info must not be null on config preview size.";
                // Finds a preview size for the new ratio. A differing size is reported to
                // beforeAspectRatioChanged so the cover is shown during the change.
                PreviewSize newPreviewSize = pickPreviewSize(pickPictureSize());
                boolean changePreviewSize = false;
                if (!newPreviewSize.equals(cameraInfo.getPreviewSize())) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "Preview size changed from " + cameraInfo.getPreviewSize() + " to " + newPreviewSize);
                    }
                    changePreviewSize = true;
                }

                assert cameraInfo != null : "Camera info must not be null on config picture size.";
                PictureSize newPictureSize = pickPictureSize();
                boolean changePictureSize = newPictureSize != null && !newPictureSize.equals(cameraInfo.getPictureSize());

                // FULL_SCREEN is replaced by realAspectRatio only for the comparison statistics.
                // beforeAspectRatioChanged still receives the raw ratios.
                AspectRatio nextAspectRatio = currentRatio;
                if (currentRatio == AspectRatios.FULL_SCREEN) {
                    nextAspectRatio = realAspectRatio;
                }
                AspectRatio lastAspectRadio = lastRatio;
                if (lastRatio == AspectRatios.FULL_SCREEN) {
                    lastAspectRadio = realAspectRatio;
                }

                PictureUtils.getFactory().getCompareStatsImpl().onCompare(nextAspectRatio, lastAspectRadio);
                beforeAspectRatioChanged(currentRatio, lastRatio, changePreviewSize, changePictureSize);
                // The rest of the switch runs from AspectRatioChangedTask on the main handler. It
                // receives whether the layout changed and whether the preview or picture size
                // changed.
                handler.post(new AspectRatioChangedTask(this, needResetLayout, changePreviewSize, changePictureSize));
            } else {
                // Without an open camera, only the layout and cover are updated. No device
                // reconfiguration starts and aspectRatioSwitching stays clear.
                if (layoutManager.applyPreviewParams(previewParams)) {
                    updateCoverView();
                }
                if (CameraLogger.enabled) {
                    CameraLogger.warn("MTCameraImpl", "Failed to switch aspect ratio for camera is not opened.");
                }
            }
        } else {
            // Even with an unchanged ratio, the value is pushed into cameraInfo. If the layout
            // changed, the cover and surface are refreshed and the cover is hidden.
            applyAspectRatio();
            if (layoutManager.applyPreviewParams(previewParams)) {
                updateCoverView();
                updateSurfaceViewLayout();
                CameraLogger.debug("MTCameraImpl", "callbackOnHidePreviewCover is called and waite to run");
                runOnMainThread(new HidePreviewCoverTask(this));
            }
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "Aspect ratio no changed.");
            }
            pendingCoverHide.set(false);
        }
    }

    @SuppressLint("NewApi")
    public void applyAspectRatio() {
        boolean opened;
        synchronized (controller) {
            opened = controller.isNotInState("IDLE", "OPENING");
        }
        if (opened) {
            assert cameraInfo != null : "Camera info must not be null on config aspect ratio.";
            cameraInfo.setAspectRatio(previewParams.aspectRatio);
        }
    }

    /**
     * Completes a ratio switch. The cover is hidden only if the preview is running. The outer
     * runnable already runs on the main thread, so the inner runOnMainThread executes inline
     * before previewCoverHidden is set.
     */
    public void onAspectRatioSwitched(final AspectRatio aspectRatio) {
        if (isCameraPreviewing()) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    CameraLogger.debug("MTCameraImpl", "callbackOnHidePreviewCover is called and waite to run");
                    runOnMainThread(new HidePreviewCoverTask(CameraImpl.this));
                    previewCoverHidden.set(true);
                }
            });
        }
        aspectRatioSwitching.set(false);
        pendingCoverHide.set(false);
        resolveFullScreenRatio(aspectRatio);

        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "----------------------- Switch Aspect Ratio Finish ------------------------");
        }
    }


    /**
     * Resolves FULL_SCREEN once, while realAspectRatio is null and displayRect has a positive
     * width. The ratio is height/width of the camera layout, or of displayRect when there is no
     * layout. An exact match picks 16:9 or 18:9; otherwise the closest MTCamera.defaultFeatures
     * entry wins, and a tie keeps the earlier entry because the test is a strict less-than.
     */
    public final void resolveFullScreenRatio(AspectRatio aspectRatio) {
        if (aspectRatio == AspectRatios.FULL_SCREEN) {
            if (realAspectRatio == null) {
                if (displayRect != null && displayRect.width() > 0) {
                    CameraLogger.debug("MTCameraImpl", "afterAspectRatioChanged,AspectRatio is full screen,calc nearest real ratio");
                    float maxRatio;
                    int width;
                    if (null != cameraLayout) {
                        maxRatio = cameraLayout.getHeight();
                        width = cameraLayout.getWidth();
                    } else {
                        maxRatio = displayRect.height();
                        width = displayRect.width();
                    }
                    // maxRatio holds a height at this point. For example, a 1080-wide, 1920-high
                    // layout gives 1.7778, which is compared with RATIO_16_9.getRatio().
                    float screenRatio = maxRatio / width;
                    AspectRatio target = null;
                    if (screenRatio == AspectRatios.RATIO_16_9.getRatio()) {
                        target = AspectRatios.RATIO_16_9;
                    } else if (screenRatio == AspectRatios.RATIO_18_9.getRatio()) {
                        target = AspectRatios.RATIO_18_9;
                    }
                    if (target == null) {
                        float minAbsValue = Float.MAX_VALUE;
                        for (AspectRatio ratio : MTCamera.defaultFeatures) {
                            if (Math.abs(ratio.getRatio() - screenRatio) < minAbsValue) {
                                minAbsValue = Math.abs(ratio.getRatio() - screenRatio);
                                target = ratio;
                            }
                        }
                    }

                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "calc nearest real ratio is " + target);
                    }
                    realAspectRatio = target;
                }


            }

        }

    }

    @Override
    public void afterCameraStopPreview(final CameraApi camera) {
        firstFrameNeeded.set(true);
        previewCoverHidden.set(false);
        coverShowAllowed.set(true);
        if (switchingCamera.get() || changingBaseCamera.get() ||
                (isSpecialModel && aspectRatioSwitching.get() && !TextUtils.isEmpty(otherCameraId))) {
            controller.close();
        } else if (aspectRatioSwitching.get()) {
            PictureSize selectedPictureSize = pickPictureSize();
            PreviewSize previewSize = pickPreviewSize(selectedPictureSize);
            controller.newSettingsBuilder().setPictureSize(selectedPictureSize).setPreviewSize(previewSize).apply();
            updateSurfaceViewLayout();
            startPreview();
        } else {
            pendingRatioCheck.get();
        }
    }

    @Override
    public void onCameraAvailable(CameraApi camera) {
        if (controller.isPrepared()) {
            startPreview();
        }
    }

    /**
     * Posts the cover show to the main thread. If the layout has no cover view yet, it sets
     * coverPending on the layout instead.
     */
    public final void callbackOnShowPreviewCover() {
        CameraLogger.debug("MTCameraImpl", "callbackOnShowPreviewCover is called and waite to run");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // During a camera switch the cover also needs coverEnabled. Otherwise
                // coverShowAllowed alone decides.
                if (switchingCamera.get() ? coverShowAllowed.get() && coverEnabled : coverShowAllowed.get()) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "onShowPreviewCover() called");
                    }
                    MTCameraLayout layout = cameraLayout;
                    if (layout != null) {
                        MTCameraLayout.PreviewCover cover = layout.previewCover;
                        if (cover != null) {
                            cover.show();
                        } else {
                            layout.coverPending = true;
                        }
                    }
                    CameraLogger.debug("MTCameraImpl", "callbackOnShowPreviewCover is already run");
                }
            }
        });
    }

    @Override
    public void onPreviewPaused(boolean cameraIsReady) {
        ArrayList<ElementBase> nodes = listeners.getElements();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof FaceFocusCallbacks) {
                ((FaceFocusCallbacks) nodes.get(i)).setTransitioning(cameraIsReady);
            }
        }
    }

    @Override
    public void onCameraClosing(final CameraApi camera) {
        handler.removeMessages(0);
    }

    @Override
    public void onCameraClosed(CameraApi camera) {
        if (changingBaseCamera.get() && baseCamera != null) {
            CameraLogger.debug("MTCameraImpl", "start change base camera");
            CameraApi baseCamera = this.baseCamera;
            StateCamera controller = this.controller;
            // The setup task carries the replacement device into ChangeBaseCameraAction. The
            // action runs under the controller monitor on the camera thread.
            CameraSetupTask setupTask = new CameraSetupTask(this, baseCamera);
            synchronized (controller) {
                ChangeBaseCameraAction action = new ChangeBaseCameraAction(controller, baseCamera, setupTask);
                Handler cameraHandler = controller.getCameraHandler();
                if (cameraHandler != null) {
                    cameraHandler.post(new ActionPoster(controller, action));
                }
            }
            onBeforeOpenCamera();
            this.controller.setLongParam(getCameraId(), 6000L);
            //重新设置人脸的metering

            ArrayList<ElementBase> nodes = listeners.getElements();

            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof FaceFocusCallbacks) {
                    ((FaceFocusCallbacks) nodes.get(i)).onMeteringUpdated(this.baseCamera.getCameraInfo());
                }
            }
        } else if (!switchingCamera.get() && (!isSpecialModel || !aspectRatioSwitching.get()) || TextUtils.isEmpty(otherCameraId)) {
            if (cameraLayout != null) {
                cameraLayout.setAnimEnabled(false);
            } else {
                CameraLogger.error("MTCameraImpl", "onCameraClosed mCameraLayout is null");
            }
        } else {
            CameraLogger.debug("MTCameraImpl", "Open the other one camera.");
            onBeforeOpenCamera();
            controller.setLongParam(otherCameraId, 6000L);
        }

        surfaceTexture = null;
        cameraReady = false;
        cameraOpening = false;
        coverShowAllowed.set(true);
        callbackOnShowPreviewCover();
    }


    /**
     * Loads the security-program list once, from the configured resource or from the built-in
     * array when the id is 0. A null Context skips loading. An empty result leads to
     * onPermissionDenied, and a non-empty one to onSecurityProgramsDoubtful.
     */
    public final void checkSecurityPrograms() {
        List<SecurityProgram> programs;
        Context context = host.getContext();
        if (securityPrograms.isEmpty() && context != null) {
            SecurityProgramParser reader = new SecurityProgramParser(context);
            int resId = securityProgramsResId;
            if (resId != 0) {
                programs = reader.parseSecurityPrograms(resId);
                if (programs != null) {
                    securityPrograms.addAll(programs);
                }
            } else {
                programs = reader.parseSecurityPrograms(R.array.mtcamera_security_programs);
                if (programs != null) {
                    securityPrograms.addAll(programs);
                }
            }
        }
        if (!securityPrograms.isEmpty()) {
            onSecurityProgramsDoubtful(securityPrograms);
        } else {
            onPermissionDenied();
        }
    }

    /**
     * security programs doubtful callback
     *
     * @param securityPrograms security programs
     */
    public void onSecurityProgramsDoubtful(List<SecurityProgram> securityPrograms) {
        if (CameraLogger.enabled) {
            CameraLogger.warn("MTCameraImpl", "Doubtful security programs: " + securityPrograms);
        }
    }

    /**
     * Releases the device first, then clears every switch flag and the pending check. Under the
     * controller monitor it drops queued actions and camera-thread callbacks and stops the action
     * executor. Only after that does it close the controller and show the cover.
     */
    public void releaseCamera() {
        CameraApi camera = controller.baseCamera;
        if (camera != null) {
            camera.release();
        }
        restartPending.set(false);
        switchingCamera.set(false);
        changingBaseCamera.set(false);
        aspectRatioSwitching.set(false);
        handler.removeMessages(0);
        StateCamera controller = this.controller;
        synchronized (controller) {
            controller.actionQueue.clear();
            // the release above may already have ended the camera thread, which drops its handler
            Handler cameraHandler = controller.getCameraHandler();
            if (cameraHandler != null) {
                cameraHandler.removeCallbacksAndMessages(null);
            }
            controller.actionExecutor.running.set(false);
        }
        cameraOpening = false;
        this.controller.close();
        callbackOnShowPreviewCover();
    }


    /**
     * Empty hook, called from onOpenCameraError with the current appInteractionMode.
     */
    public void onCameraStateChanged(boolean open) {
    }


    @Override
    public void onStartCamera() {
        controller.onStart();
        openCamera();
    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onStopHook() {

    }

    @Override
    public void dispatchAvailabilityChanged(boolean available) {
        ArrayList<ElementBase> nodes = listeners.getElements();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof AvailabilityListener) {
                ((AvailabilityListener) nodes.get(i)).onAvailabilityChanged(available);
            }
        }
    }

    @Override
    public void onHideHook() {

    }

    @Override
    public void resumePreview() {
        // getCameraId on the controller returns an int, unlike this class's String getCameraId.
        int cameraIndex = controller.getCameraId();
        if (startOnResume && cameraIndex == 2) {
            return;
        }

        stopPreview();
        if (startOnResume) {
            startPreview();
        }
    }

    public void stopPreview() {
        onPreviewPause();
        controller.open();
    }


    @Override
    public void onReleaseHook() {
    }

    @Override
    public void onDestroyHook() {

    }


    @Override
    public boolean isCameraPreviewing() {
        return controller.isPreviewing();
    }

    public boolean isCameraOpened() {
        return cameraOpened;
    }

    @Override
    public void forceStartPreview() {
        if (controller.isPrepared()) {
            startPreview();
        } else if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "forceStartPreview canceled: the current state cannot start the camera");
        }

        coverShowAllowed.set(true);
    }


    /**
     * Registers the frame callback only for the first start after an open, while cameraOpened is
     * still set. Later starts try to disable it instead. The actual start is posted as
     * StartPreviewAction on the camera thread.
     */
    public void startPreview() {
        onPreviewResume();
        if (isCameraOpened()) {
            controller.baseCamera.addPreviewCallback(this);
        } else {
            disablePreviewFrameCallbackIfPossible();
        }
        StateCamera controller = this.controller;
        StartPreviewAction action = new StartPreviewAction(controller);
        Handler cameraHandler = controller.getCameraHandler();
        if (cameraHandler != null) {
            cameraHandler.post(new ActionPoster(controller, action));
        }
    }

    @Override
    public CameraApi.SettingsBuilder getCameraDevice() {
        return controller.newSettingsBuilder();
    }

    @Override
    public boolean isBusy() {
        return pendingRatioCheck.get()
                || pendingCoverHide.get()
                || switchingCamera.get()
                || changingBaseCamera.get()
                || aspectRatioSwitching.get()
                || controller.isBusy()
                || !previewCoverHidden.get();
    }

    @Override
    public boolean isPreviewActive() {
        return controller.isPreviewing() && cameraReady;
    }

    @Override
    public boolean isReadyToCapture() {
        if (!isBusy()) {
            boolean previewing;
            synchronized (controller) {
                previewing = controller.isPreviewing();
            }
            if (previewing) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void setListenerRegistry(CallbackSink callbackSink) {
        listeners = callbackSink;
    }

    /**
     * Shows the cover when the layout's validRect differs from its displayRect, or when the
     * preview or picture size will change.
     */
    public void beforeAspectRatioChanged(AspectRatio ratio, AspectRatio lastRatio, boolean changePreviewSize, boolean changePictureSize) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "beforeAspectRatioChanged mCameraLayout:" + cameraLayout);
        }
        if (cameraLayout != null && !cameraLayout.validRect.equals(cameraLayout.displayRect)) {
            callbackOnShowPreviewCover();
        } else if (changePreviewSize || changePictureSize) {
            callbackOnShowPreviewCover();
        }

    }

    public static void requestSurfaceLayoutUpdate(CameraImpl camera) {
        camera.updateSurfaceViewLayout();
    }

    @Override
    public void afterCameraStartPreview(CameraApi camera) {

        if (changingBaseCamera.get()) {
            changingBaseCamera.set(false);
            baseCamera = null;
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "Change base camera success.");
                CameraLogger.debug("MTCameraImpl", "----------------------- Change Base Camera Finish ------------------------");
            }
        } else if (switchingCamera.get()) {
            onSwitchCameraSuccess();
        } else if (pendingRatioCheck.get()) {
            pendingRatioCheck.set(false);
            checkSizeRatio(cameraInfo);
        }

        if (cameraOpened) {
            cameraOpened = false;
            skipFirstFrame = true;
            if (controller.getCameraId() != 2) {
                handler.sendEmptyMessageDelayed(0, 3500L);
            }
        }

        if (cameraLayout != null) {
            cameraLayout.setAnimEnabled(true);
        } else if (CameraLogger.enabled) {
            CameraLogger.error("MTCameraImpl", "afterCameraStartPreview mCameraLayout is null");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                onPreviewStarted();
            }
        });
    }

    /**
     * On the main thread, takes the current preview size from cameraInfo and recomputes the layout
     * without animation. It then copies displayRect into validRect, which beforeAspectRatioChanged
     * compares later. It does nothing until both cameraInfo and the layout exist.
     */
    public final void updateSurfaceViewLayout() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "updateSurfaceViewLayout is called and waite to run");
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (cameraInfo != null && cameraLayout != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "Update surface rect.");
                    }

                    layoutManager.previewSize = cameraInfo.getPreviewSize();
                    layoutManager.updateLayout(false, layoutManager.getTargetRatio(), true);
                    MTCameraLayout layout = cameraLayout;
                    layout.validRect.set(layout.displayRect);
                    View surfaceView = layout.previewView;
                    if (surfaceView != null) {
                        surfaceView.requestLayout();
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "updateSurfaceViewLayout is already run");
                    }
                }

            }
        });
    }


    /**
     * Refreshes the cover rect on the main thread. It is skipped while no layout is attached.
     */
    public final void updateCoverView() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "updateCoverView is called and waite to run");
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MTCameraLayout layout = cameraLayout;
                if (layout != null) {
                    layout.updateCoverRect(true);
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraImpl", "updateCoverView is already run");
                    }
                }
            }
        });
    }

    /**
     * Only logs. It warns when the picture and preview width/height ratios differ by more than
     * 0.05. 4000x3000 (1.333) against 1920x1080 (1.778) warns, and against 1440x1080 it does not.
     */
    public final void checkSizeRatio(CameraCapabilities info) {
        if (info != null) {
            final Size2 pictureSize = info.getPictureSize();
            final Size2 previewSize = info.getPreviewSize();
            if (pictureSize != null && previewSize != null) {
                final float pictureRatio = ((float) pictureSize.width) / pictureSize.height;
                final float previewRatio = ((float) previewSize.width) / previewSize.height;
                if (Math.abs(pictureRatio - previewRatio) > 0.05f && CameraLogger.enabled) {
                    CameraLogger.warn("MTCameraImpl", "Picture size ratio [" + pictureSize + ", " + pictureRatio + "] must equal to preview size ratio [" + previewSize + ", " + previewRatio + "].");
                }
            }
        }
    }

    @Override
    public void onCameraLayoutResized(MTCameraLayout layout, Rect frame, Rect previousFrame) {
        LayoutManager manager = layoutManager;
        int width = frame.width();
        int height = frame.height();
        manager.layoutWidth = width;
        manager.layoutHeight = height;
        manager.updateLayout(manager.shouldAnimate(), manager.getTargetRatio(), true);
    }

    public void onPreviewFrameDisabled() {}

    /**
     * Runs on the main handler after the first frame. It finishes a pending ratio switch only
     * while the controller is previewing.
     */
    public void onFirstFrameAvailable() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "On first frame available.");
        }
        if (!controller.isPreviewing()) {
            if (CameraLogger.enabled) {
                CameraLogger.warn("MTCameraImpl", "Current camera state is not allow to set flash mode.");
            }
            return;
        }
        onAspectRatioSwitched(cameraInfo.getAspectRatio());
    }

    public void onSwitchCameraSuccess() {
        switchingCamera.set(false);
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "Switch camera success.");
            CameraLogger.debug("MTCameraImpl", "----------------------- Switch Camera Finish ------------------------");
        }
    }

    /**
     * Runs inline when already on the handler's looper thread and posts otherwise. With no handler
     * the runnable is dropped.
     */
    public void runOnMainThread(Runnable runnable) {
        if (handler != null) {
            if (Thread.currentThread() == handler.getLooper().getThread()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    /**
     * The core-adapter path picks the supported preview size closest to the picture's width/height
     * ratio, or the strategy default when no picture size is given. A 4000x3000 picture asks for
     * 1.3333. Any null result becomes 640x480.
     */
    public final PreviewSize pickPreviewSize(PictureSize defaultPictureSize) {
        BaseStrategy adapter = strategyAdapter;
        PreviewSize sizeToUse;
        if (adapter.defaultType && adapter.isValid()) {
            CameraCapabilities info = cameraInfo;
            StrategyAdapter coreAdapter = (StrategyAdapter) strategyAdapter;
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraCoreStrategyAdapter", "pickPreviewSize");
            }
            if (defaultPictureSize == null) {
                sizeToUse = coreAdapter.previewSizeStrategy.getDefault();
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraCoreStrategyAdapter", "pickPreviewSize not found:" + sizeToUse);
                }
            } else {
                sizeToUse = coreAdapter.previewSizeStrategy.pickClosest(info.getSupportedPreviewSizes(),
                        defaultPictureSize.width * 1.0F / defaultPictureSize.height);
                if (StrategyLog.enabled) {
                    StrategyLog.debug("MTCameraCoreStrategyAdapter",
                            " pickPreviewSize picture:" + defaultPictureSize + " preview:" + sizeToUse);
                }
            }
        } else {
            sizeToUse = strategy.selectPreviewSize(cameraInfo, defaultPictureSize);
        }

        if (sizeToUse == null) {
            sizeToUse = new PreviewSize(640, 480);
        }
        return sizeToUse;
    }

    /**
     * The core-adapter path first decides a target ratio, then scans the supported sizes for an
     * exact and a near match. Other adapters delegate to the strategy. If nothing matches,
     * PictureSize.DEFAULT is copied.
     */
    public final PictureSize pickPictureSize() {
        BaseStrategy adapter = strategyAdapter;
        PictureSize sizeToUse;
        if (adapter.defaultType && adapter.isValid()) {
            CameraCapabilities info = cameraInfo;
            StrategyAdapter coreAdapter = (StrategyAdapter) strategyAdapter;
            sizeToUse = null;
            AspectRatio aspectRatio = info.getAspectRatio();
            if (StrategyLog.enabled) {
                StrategyLog.debug("MTCameraCoreStrategyAdapter", "pickPictureSize:" + aspectRatio);
            }
            boolean fitPreview;
            // FULL_SCREEN starts with fitPreview and 16:9 (1.7777778). Every other ratio starts at
            // 4:3 and may be overridden by the preferentialRatio configuration.
            if (aspectRatio == AspectRatios.FULL_SCREEN) {
                fitPreview = true;
            } else {
                fitPreview = false;
            }
            float targetRatio = 1.3333334F;
            float ratio;
            if (fitPreview) {
                ratio = 1.7777778F;
            } else {
                ratio = 1.3333334F;
            }
            if (!fitPreview) {
                TypedConfigLookup sizeStrategy = coreAdapter.pictureSizeStrategy;
                float requestedRatio = aspectRatio.getRatio();
                String primaryKey = sizeStrategy.defaultType;
                String secondaryKey = sizeStrategy.defaultScene;
                ConfigReader reader = sizeStrategy.configValue;
                String configName = reader.prefix + "preferentialRatio";
                // The lookup falls back in two steps: (type, scene), then (type, "sDef") if the
                // scene is not default, then ("tDef", scene) if the type is not default.
                Map map = reader.toConfigMap(reader.lookup(configName, primaryKey, secondaryKey));
                if (((HashMap) map).isEmpty()) {
                    if (!PictureUtils.isSDefault(secondaryKey)) {
                        secondaryKey = "sDef";
                        map = reader.toConfigMap(reader.lookup(configName, primaryKey, "sDef"));
                    }
                    if (map.isEmpty() && !PictureUtils.isTDefault(primaryKey)) {
                        map = reader.toConfigMap(reader.lookup(configName, "tDef", secondaryKey));
                    }
                }
                RatioConfig ratioConfig;
                if (!map.isEmpty()) {
                    // Only the first key of the map seeds findMatching, together with a
                    // RatioMatcher for the requested ratio. Entries with a non-positive width or
                    // height are discarded.
                    SizeKey key = (SizeKey) map.keySet().iterator().next();
                    ratioConfig = (RatioConfig) sizeStrategy.findMatching(map, SizeKey.of(key.width, key.height),
                            new RatioMatcher(requestedRatio));
                    if (ratioConfig == null || ratioConfig.width <= 0 || ratioConfig.height <= 0) {
                        ratioConfig = null;
                    }
                } else {
                    ratioConfig = null;
                }
                if (ratioConfig != null) {
                    float configuredRatio = ratioConfig.width * 1.0F / ratioConfig.height;
                    if (configuredRatio > 0.0F) {
                        fitPreview = ratioConfig.fitPreview;
                        ratio = configuredRatio;
                    }
                }
            }
            // A fit-preview ratio is kept only if the closest preview size lies within 0.05 of it.
            // Under FULL_SCREEN, a 1920x1080 preview keeps 1.7778, while a closest 1440x1080
            // preview leaves the target at 4:3.
            if (fitPreview) {
                Size2 closestPreview = coreAdapter.previewSizeStrategy.pickClosest(info.getSupportedPreviewSizes(), ratio);
                if (!(Math.abs(ratio - closestPreview.width * 1.0F / closestPreview.height) > 0.05F)) {
                    targetRatio = ratio;
                }
            } else {
                targetRatio = ratio;
            }
            if (StrategyLog.enabled) {
                StrategyLog.debug("MTCameraCoreStrategyAdapter", "pickPictureSize targetRadio:" + targetRatio);
            }
            TypedConfigLookup sizeStrategy = coreAdapter.pictureSizeStrategy;
            List<PictureSize> supportedSizes = info.getSupportedPictureSizes();
            if (supportedSizes != null) {
                ConfigReader reader = sizeStrategy.configValue;
                SizeConfigValue expectSize;
                if (reader != null) {
                    String primaryKey = sizeStrategy.defaultType;
                    String secondaryKey = sizeStrategy.defaultScene;
                    // The optional expectSize entry is a minimum size. A size with the exact ratio
                    // that reaches it ends the scan early.
                    Map map = reader.readSizeMap(reader.prefix + "expectSize", primaryKey, secondaryKey);
                    SizeMatcher matcher = new SizeMatcher(targetRatio);
                    if (map.isEmpty()) {
                        expectSize = null;
                    } else {
                        SizeKey key = (SizeKey) map.keySet().iterator().next();
                        expectSize = (SizeConfigValue) sizeStrategy.findMatching(map, SizeKey.of(key.width, key.height), matcher);
                    }
                    if (expectSize == null || expectSize.width <= 0 || expectSize.height <= 0) {
                        expectSize = null;
                    }
                } else {
                    expectSize = null;
                }
                PictureSize exactSize = null;
                // exactSize is the last size within 2e-05 of the target ratio, unless one meeting
                // expectSize stops the loop. sizeToUse is the last size within 0.05. Both
                // therefore depend on the order of the supported list.
                for (int i = 0; i < supportedSizes.size(); i++) {
                    PictureSize candidate = supportedSizes.get(i);
                    float ratioDiff = (float) candidate.width / candidate.height - targetRatio;
                    if (Math.abs(ratioDiff) < 2e-05F) {
                        if (expectSize != null && expectSize.matches(candidate.width, candidate.height, new SizeConfigValue.GreaterOrEqualMatcher())) {
                            exactSize = candidate;
                            break;
                        }
                        exactSize = candidate;
                    }
                    if (Math.abs(ratioDiff) < 0.05F) {
                        sizeToUse = candidate;
                    }
                }
                if (StrategyLog.enabled) {
                    StrategyLog.debug("CameraPictureSizeStrategy",
                            " pickPictureSize optPictureSize = " + exactSize + " optPictureSizeDiff=" + sizeToUse);
                }
                // The exact match wins unless the near match is larger in both dimensions. With
                // target 4:3, exact 4000x3000 and near 4208x3120 (diff about 0.015), the near size
                // is kept.
                if (exactSize != null && (sizeToUse == null || sizeToUse.width <= exactSize.width || sizeToUse.height <= exactSize.height)) {
                    sizeToUse = exactSize;
                }
            }
            if (sizeToUse == null) {
                Size2 fallbackSize = PictureSize.DEFAULT;
                sizeToUse = new PictureSize(fallbackSize.width, fallbackSize.height);
            }
        } else {
            sizeToUse = strategy.selectPictureSize(cameraInfo);
        }
        return sizeToUse;
    }

    /**
     * Binds only while the controller can open. The SurfaceHolder takes precedence over the
     * texture.
     */
    public void bindSurface() {
        if (controller.canOpen()) {
            SurfaceHolder holder = surfaceHolder;
            if (holder != null) {
                controller.setPreviewDisplay(holder);
            } else {
                SurfaceTexture texture = surfaceTexture;
                if (texture != null) {
                    controller.setPreviewTexture(texture);
                }
            }
        }
    }

    /**
     * The hub is built (its builder's start time): the bound parts are handed this camera, and
     * face-focus nodes get the device's focus control.
     */
    @Override
    public void onStartTime(long startTime) {
        ArrayList<ElementBase> nodes = listeners.getElements();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof FrameReceivedListener) {
                ((FrameReceivedListener) nodes.get(i)).onCameraAttached(this, startTime);
            }
        }

        ArrayList<ElementBase> metaNodes = listeners.getElements();
        for (int i = 0; i < metaNodes.size(); i++) {
            if (metaNodes.get(i) instanceof FaceFocusCallbacks) {
                ((FaceFocusCallbacks) metaNodes.get(i)).onMeteringUpdated(controller.getCameraInfo());
            }
        }
    }

    /**
     * Delivers the status to each StatusListener node in registry order.
     */
    public final void notifyStatusChanged(CameraStatus status) {
        ArrayList<ElementBase> nodes = listeners.getElements();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) instanceof StatusListener) {
                ((StatusListener) nodes.get(i)).onStatusChanged(status);
            }
        }
    }

    /**
     * The active config is treated as the back camera and the backup config as the front. The
     * strategy picks a facing, and null prefers front. A facing that is unavailable falls back to
     * whichever config exists, front first. Asking for back with only a backup config returns the
     * backup name, and with neither config the result is null.
     */
    public final String getCameraId() {
        boolean hasBackCamera = controller.hasActiveConfig();
        boolean hasFrontCamera = controller.hasBackupConfig();
        String targetCamera = strategy.getCameraFacing(hasFrontCamera, hasBackCamera);
        if (targetCamera == null) {
            if (hasFrontCamera) {
                targetCamera = "FRONT_FACING";
            } else if (hasBackCamera) {
                targetCamera = "BACK_FACING";
            } else {
                return null;
            }
        }

        if ("FRONT_FACING".equals(targetCamera) && hasFrontCamera) {
            return controller.getBackupConfigName();
        }

        if ("BACK_FACING".equals(targetCamera) && hasBackCamera) {
            return controller.getActiveConfigName();
        }

        if (!hasFrontCamera) {
            if (hasBackCamera) {
                return controller.getActiveConfigName();
            } else {
                return null;
            }
        } else {
            return controller.getBackupConfigName();
        }
    }

    @Override
    public void setCameraLayout(MTCameraLayout layout) {
        cameraLayout = layout;
    }

    /**
     * A null or empty id means no open request. Otherwise the hook runs, then the id is handed to
     * the controller with 6000.
     */
    public void openCamera() {
        String cameraId = getCameraId();
        if (!TextUtils.isEmpty(cameraId)) {
            onBeforeOpenCamera();
            controller.setLongParam(cameraId, 6000L);
        }
    }


    public final boolean hasCameraPermission() {
        Context context = host.getContext();
        return context != null && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;

    }

    public void onCameraReset() {}

    @Override
    public void beforeCameraStartPreview(CameraApi camera) {
        frameReceived.set(false);
        previewCoverHidden.set(false);
        assert cameraInfo != null : "Opened camera info must not be null before start preview.";
        checkSizeRatio(cameraInfo);
    }

    @Override
    public void onPreviewVisibleChanged(boolean visible) {}

    public CameraApi baseCamera;
    public String otherCameraId;

    /**
     * Sets frameReceived on every frame. The first-frame callback is posted to the main handler
     * once per run, guarded by firstFrameNeeded.
     */
    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        frameReceived.set(true);
        if (firstFrameAllowed.get() && firstFrameNeeded.get()) {
            firstFrameNeeded.set(false);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFirstFrameAvailable();
                }
            });
        }
    }

    @Override
    public void onDeviceOrientationChanged(int orientation) {}

    public void onBeforeOpenCamera() {}

    public void onPreviewStarted() {}

    public boolean isCameraOpenedPending() {
        return cameraOpened;
    }

    /**
     * Consumes skipFirstFrame the first time through while the callback is enabled, clearing both
     * flags without touching the device. Otherwise it removes the callback only when cameraOpened
     * is false and the removal succeeds. It then posts ClosePreviewCallbackAction and calls
     * onPreviewFrameDisabled.
     */
    public void disablePreviewFrameCallbackIfPossible() {
        synchronized (lock) {
            if (skipFirstFrame && previewCallbackEnabled) {
                skipFirstFrame = false;
                previewCallbackEnabled = false;
            } else {
                long startTime = System.currentTimeMillis();
                if (!isCameraOpened() && controller.baseCamera.removePreviewCallback(this)) {
                    StateCamera controller = this.controller;
                    ClosePreviewCallbackAction action = new ClosePreviewCallbackAction(controller);
                    Handler cameraHandler = controller.getCameraHandler();
                    if (cameraHandler != null) {
                        cameraHandler.post(new ActionPoster(controller, action));
                    }
                    onPreviewFrameDisabled();
                }


                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraImpl", "disableOnPreviewFrameIfPossible cost time:" + (System.currentTimeMillis() - startTime));
                }
            }
        }
    }

    @Override
    public void onPictureTaken(PictureInfo image) {
        if ("GN151".equalsIgnoreCase(Build.MODEL) && isPreviewActive() && image.data != null) {
            ByteArrayInputStream is = new ByteArrayInputStream(image.data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, new Rect(), options);

            Size2 size = cameraInfo.getPictureSize();

            assert size != null;
            if (size.width * size.height != options.outWidth * options.outHeight) {
                return;
            }
        }
        Context context = host.getContext();
        if (context != null) {
            // Mirroring applies only to the front camera. It comes from the "auto_mirror"
            // preference, whose default is true except on one listed model, and stays false when
            // the preferences are unavailable.
            boolean mirror = false;
            if ("FRONT_FACING".equals(cameraInfo.getFacing())) {
                boolean showSwitch = !"M032".equals(Build.MODEL);
                SharedPreferences sharedPrefs = PictureUtils.getSettingPrefs(context);
                if (sharedPrefs != null) {
                    mirror = sharedPrefs.getBoolean("auto_mirror", showSwitch);
                }
            }
            image.needMirror = mirror;
            byte[] data = image.data;
            boolean front = "FRONT_FACING".equals(cameraInfo.getFacing());
            cameraInfo.getOrientation();
            int targetRotationDegree = PictureUtils.getExifOrientation(data);
            int exifOrientationFlip;
            if (front) {
                exifOrientationFlip = PictureUtils.getImageOrientation(context, "FRONT_FACING");
                // Stored orientations 1 to 3 are quarter turns and become 90, 180 or 270. Any
                // other value is used as degrees. EXIF 90 plus stored 3 gives (90 + 270) % 360 =
                // 0.
                if (exifOrientationFlip == 1 || exifOrientationFlip == 2 || exifOrientationFlip == 3) {
                    exifOrientationFlip *= 90;
                }
            } else {
                exifOrientationFlip = PictureUtils.getImageOrientation(context, "BACK_FACING");
                if (exifOrientationFlip == 1 || exifOrientationFlip == 2 || exifOrientationFlip == 3) {
                    exifOrientationFlip *= 90;
                }
            }
            int rotation = (targetRotationDegree + exifOrientationFlip) % 360;
            image.rotation = rotation;
        } else {
            image.needMirror = false;
            image.rotation = 0;
            if (CameraLogger.enabled) {
                CameraLogger.error("MTCameraImpl", "Failed to init mirror flag and rotation as context is null.");
            }
        }

        int build;
        // Combines rotation and mirror into one EXIF constant. For example, 90 with mirror becomes
        // TRANSPOSE, and 0 with mirror becomes FLIP_HORIZONTAL.
        switch (image.rotation) {
            case 90:
                build = image.needMirror ? ExifInterface.ORIENTATION_TRANSPOSE : ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                build = image.needMirror ? ExifInterface.ORIENTATION_FLIP_VERTICAL : ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                build = image.needMirror ? ExifInterface.ORIENTATION_TRANSVERSE : ExifInterface.ORIENTATION_ROTATE_270;
                break;
            case 0:
            default:
                build = image.needMirror ? (ExifInterface.ORIENTATION_FLIP_HORIZONTAL) : (ExifInterface.ORIENTATION_NORMAL);
                break;
        }


        image.exifRotation = build;
        image.deviceOrientation = PictureUtils.getExifOrientation(image.data);
        image.aspectRatio = cameraInfo.getAspectRatio();
        image.displayRotation = orientation;
        image.facing = cameraInfo.getFacing();

        PictureSize pictureSize = this.pictureSize;
        Rect displayRect = this.displayRect;
        RectF cropRect = null;
        int imageOrientation = PictureUtils.getImageOrientation(context, cameraInfo.getFacing());
        int rotate = imageOrientation == 1 || imageOrientation == 2 || imageOrientation == 3
                ? imageOrientation * 90 : imageOrientation;
        // A screen rotation other than 1 adds 90 degrees. An odd-quarter result swaps the crop
        // rect's axes below.
        int deltaOrientation = screenRotation != 1 ? 90 : 0;
        int cropOrientation = (image.displayRotation + rotate) % 360 + deltaOrientation;
        if (pictureSize != null && pictureSize.width > 0 && pictureSize.height > 0 &&
                displayRect != null && !displayRect.isEmpty()) {
            float pictureWidth = pictureSize.width;
            float pictureHeight = pictureSize.height;
            float displayHeight = displayRect.height();
            float displayWidth = displayRect.width();
            float pictureRatio = pictureWidth / pictureHeight;
            float screenRatio = displayHeight / displayWidth;
            RectF fitRect;
            // pictureRatio is width/height and screenRatio is height/width of the display. A
            // 4000x3000 picture (1.333) on a 1080x1920 display (1.778) takes the second branch:
            // scaledWidth 1440, left (1440 - 1080) / 2 / 1440 = 0.125, giving rect (0.125, 0,
            // 0.875, 1).
            if (pictureRatio > screenRatio) {
                // A 4000x2000 picture (2.0) on the same display gives scaledHeight 2160 and top
                // (2160 - 1920) / 2 / 2160, about 0.056.
                float scaledHeight = displayWidth * pictureRatio;
                float top = (scaledHeight - displayHeight) / 2.0F / scaledHeight;
                fitRect = new RectF(0.0F, top, 1.0F, 1.0F - top);
            } else if (pictureRatio < screenRatio) {
                float scaledWidth = displayHeight / pictureRatio;
                float left = (scaledWidth - displayWidth) / 2.0F / scaledWidth;
                fitRect = new RectF(left, 0.0F, 1.0F - left, 1.0F);
            } else {
                fitRect = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
            }
            // For 90 or 270 the normalized rect is transposed. The 0.125 example becomes (0,
            // 0.125, 1, 0.875).
            cropRect = cropOrientation != 0 && cropOrientation != 180
                    ? new RectF(fitRect.top, fitRect.left, fitRect.bottom, fitRect.right)
                    : new RectF(fitRect.left, fitRect.top, fitRect.right, fitRect.bottom);
        } else if (CameraLogger.enabled) {
            CameraLogger.error("MTCameraImpl", "take picture,get crop rect fail,pictureSize:" + pictureSize + ":displayRect:" + displayRect);
        }
        image.cropRect = cropRect;

        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "On jpeg picture taken: " + image);
        }
    }

    @Override
    public void onScreenRotationChanged(int rotation) {
        screenRotation = rotation;
        controller.baseCamera.setPreviewFormat(rotation);
        layoutManager.screenRotation = rotation;
    }

    @Override
    public void onPreviewSizeChanged(PreviewSize previewSize) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "On preview size changed: " + previewSize);
        }
        LayoutManager manager = layoutManager;
        manager.previewSize = previewSize;
        manager.updateLayout(false, manager.getTargetRatio(), true);
    }

    @Override
    public void setDisplayRects(RectF previewRect, boolean connectedToEdge, Rect displayRect, boolean animEnabled, Rect surfaceRect) {
        this.previewRect.set(previewRect);
        this.displayRect.set(displayRect);
    }

    @Override
    public void onCameraInfoError(String error) {
        if ("FAILED_TO_GET_CAMERA_INFO".equals(error)) {
            checkSecurityPrograms();
        }
    }

}
