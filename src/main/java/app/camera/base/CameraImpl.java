/*
 * Runs the android.hardware.Camera API behind the BaseCamera interface and reports progress to
 * listeners through BaseCamera's notify methods. It collects per-camera capabilities, opens and
 * releases the device, manages preview surfaces and buffered preview frames, applies setting
 * changes and takes still pictures. Work on the device is posted with runOnCameraThread.
 * cameraLock guards every read-modify-write of Camera.Parameters, and previewCallbackLock guards
 * the preview-listener list. Preview needs an open camera, a surface and a preview size, and
 * tryStartPreview checks all three after each one is set. OPEN_CONDITION orders open and close, so
 * a new open waits until the previous camera has been released.
 */
package app.camera.base;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.view.SurfaceHolder;

import com.renvozo.library.media.camera.basecamera.CameraCapabilities;
import app.camera.compat.ModelExclusionList;
import camera.sdk.device.PictureUtils;
import app.camera.facefocus.CameraFocusControl;
import camera.params.PictureInfo;
import camera.params.PictureSize;
import camera.params.PreviewSize;
import camera.params.Size2;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.List;

public class CameraImpl extends BaseCamera implements CameraApi.PreviewStateListener {

    /**
     * Held around every read-modify-write of Camera.Parameters, here and in FocusController, so
     * two updates cannot read the same snapshot and overwrite each other's changes.
     */
    public final Object cameraLock;

    /**
     * Wall-clock time just before takePicture is called; onJpegPictureTaken subtracts it from the
     * arrival time to log capture latency.
     */
    public long takePictureStartTime;

    public final String tag;

    /**
     * Guards previewCallbacks and isPreviewCallbackAdded in add/removePreviewCallback,
     * cancelAutoFocus and autoFocus, so installing or removing buffered frame delivery cannot
     * interleave with listener changes.
     */
    public final Object previewCallbackLock;

    public boolean isAeAfLockedBackup;
    public CameraFocusControl focusController;

    /**
     * Set by onPreviewStateChanged and cleared by onCameraError, onCameraClosed, onCameraOpened
     * and the static close reset; cancelAutoFocusIfNeeded touches the device only while it is
     * true.
     */
    public boolean isAutoFocusing;

    /** Context used to reach the audio service. */
    public Context context;

    /**
     * Ringer mode saved by beforeTakePicture so afterTakePicture can put it back after the
     * capture.
     */
    public int ringerModeBackup;

    /**
     * Set when tryStartPreview has fired notifyPreviewStarted, so that notification is sent once
     * per surface and size pairing; cleared when the surface is cleared or the camera closes.
     */
    public boolean isPreviewReady;

    /**
     * Set only after a successful ParamsBuilder.apply that changed the preview size; startPreview
     * and tryStartPreview both require it.
     */
    public boolean isPreviewSizeSet;

    /**
     * While true, ParamsBuilder.apply and FocusController write auto instead of the requested
     * focus mode; FocusController.lockAeAf toggles it.
     */
    public boolean isAeAfLocked;

    /**
     * True once a SurfaceHolder or SurfaceTexture has been accepted by the device; the second of
     * the three preview prerequisites.
     */
    public boolean isSurfaceSet;

    /**
     * Set on the camera thread after the device started previewing and cleared when open() stops
     * it; open() and setCameraFeature refuse to run while it is false.
     */
    public boolean isPreviewing;

    /**
     * Last texture accepted by the device; setPreviewTexture ignores a repeat call with the same
     * object.
     */
    public SurfaceTexture previewTexture;

    /**
     * Last holder accepted by the device; setPreviewDisplay ignores a repeat call with the same
     * holder.
     */
    public SurfaceHolder previewDisplay;
    /**
     * The camera instance.
     */
    public volatile Camera camera;

    /**
     * Whether the three-buffer frame callback is installed; cleared before each preview start so
     * cancelAutoFocus installs fresh buffers for the new preview.
     */
    public volatile boolean isPreviewCallbackAdded;

    /**
     * Passed as the third takePicture argument, so it receives the JPEG bytes; it hands them to
     * listeners and then restores the ringer mode.
     */
    public class PictureCallbackImpl implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            onJpegPictureTaken(CameraImpl.this, data);
            afterTakePicture(CameraImpl.this);
        }
    }

    /**
     * Passed to takePicture only when a silent shutter was requested, so shutterListeners are
     * called only for such captures.
     */
    public class ShutterCallbackImpl implements Camera.ShutterCallback {

        @Override
        public void onShutter() {
            for (int i = 0; i < shutterListeners.size(); i++) {
                shutterListeners.get(i).onShutter();
            }
        }
    }

    /**
     * Passes each preview frame, with the cached preview width and height, to the registered
     * PreviewCallbacks, then returns the buffer to the camera.
     */
    public class PreviewFrameCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            CameraCapabilities configs = (CameraCapabilities) primaryConfig;
            // Without a cached preview size the frame is not dispatched, but the buffer is still
            // handed back below so delivery continues.
            Size2 previewSize = configs == null ? null : configs.previewSize;
            if (previewSize != null) {
                int framePreviewWidth = previewSize.width;
                int framePreviewHeight = previewSize.height;
                // Refresh the dispatch copy of the listeners when they have changed.
                if (previewCallbacksDirty) {
                    // The flag is tested again under callbackLock so only one thread rebuilds the
                    // copy; the loop below walks pendingPreviewCallbacks without a lock, so
                    // listener changes reach the frame after previewCallbacksDirty becomes true.
                    synchronized (callbackLock) {
                        if (previewCallbacksDirty) {
                            pendingPreviewCallbacks.clear();
                            if (previewCallbacks != null) {
                                pendingPreviewCallbacks.addAll(previewCallbacks);
                            }
                            previewCallbacksDirty = false;
                        }
                    }
                }
                for (int i = 0; i < pendingPreviewCallbacks.size(); i++) {
                    pendingPreviewCallbacks.get(i).onPreviewFrame(data, framePreviewWidth, framePreviewHeight);
                }
            } else {
                CameraLogger.error(tag, "onPreviewFrame previewSize is null!! un call onPreviewFrame");
            }
            // With setPreviewCallbackWithBuffer the camera fills only queued buffers, so without
            // this line delivery would stop after the three buffers queued by cancelAutoFocus were
            // used.
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * Collects setting changes and writes them to the device in one apply() call. Each setter is a
     * no-op while no camera is open and records a value only when it passes its checks; null or -1
     * in a field means apply() leaves that setting untouched.
     */
    public class ParamsBuilder implements SettingsBuilder {

        public String flashMode = null;

        public boolean flashNotify;

        public String focusMode = null;

        public PreviewSize previewSize = null;

        public PictureSize pictureSize = null;

        /**
         * -1 marks no zoom change; apply() casts the ratio to an int zoom index, so 2.7 becomes 2.
         */
        public float zoom = -1;

        /**
         * Two entries, minimum then maximum, passed straight to setPreviewFpsRange.
         */
        public int[] previewFpsRange = null;

        public Integer exposureCompensation = null;

        public Boolean oisEnabled = null;

        public int[] fallbackFpsRange = null;

        /** Face beauty level. */
        public int faceBeauty = -1;

        public Boolean videoStabilization = null;

        public Boolean zslEnabled = null;
        public Boolean zsdEnabled = null;

        /**
         * Same as setFlashMode(mode, true), so listeners hear about a successful change.
         */
        @Override
        public SettingsBuilder setFlashMode(String mode) {
            return setFlashMode(mode, true);
        }

        /**
         * An unsupported mode is dropped with a warning. A running auto-focus is cancelled before
         * the comparison, so this happens even when the mode equals the current one and nothing is
         * recorded.
         */
        @Override
        public SettingsBuilder setFocusMode(String mode) {
            if (camera == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set focus mode.");
                }
                return this;
            }
            CameraCapabilities configs = (CameraCapabilities) primaryConfig;
            assert configs != null : "Opened camera info must not be null on set focus mode.";
            if (!PictureUtils.containsItem(mode, configs.focusModes)) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "Focus mode [" + mode + "] is not supported.");
                }
                return this;
            }
            cancelAutoFocusIfNeeded();
            String oldMode = configs.focusMode;
            if (oldMode == null || !oldMode.equals(mode)) {
                focusMode = mode;
            }
            return this;
        }
        /**
         * Stores the flag in zslEnabled; apply() uses it to switch the device's zsl parameter when
         * both states are listed.
         */
        @Override
        public SettingsBuilder setAutoExposureLock(Boolean lock) {
            zslEnabled = lock;
            return this;
        }

        /**
         * Stores the flag in zsdEnabled; apply() uses it to switch zsd-mode when zsd-mode-values
         * is present.
         */
        @Override
        public SettingsBuilder setAutoWhiteBalanceLock(Boolean lock) {
            zsdEnabled = lock;
            return this;
        }

        @Override
        public SettingsBuilder setPictureSize(PictureSize size) {
            if (camera == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set picture size.");
                }
                return this;
            }
            // A null size is rejected here, while a size equal to the cached picture size is
            // simply not recorded, so apply() neither writes nor announces it.
            if (size == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "Picture size must not be null.");
                }
                return this;
            }
            CameraCapabilities configs = (CameraCapabilities) primaryConfig;
            assert configs != null : "Opened camera info must not be null on set picture size";
            Size2 oldSize = configs.pictureSize;
            if (oldSize == null || !oldSize.equals(size)) {
                pictureSize = size;
            }
            return this;
        }

        /**
         * A null size is not rejected; it leaves previewSize null, which apply() treats as no
         * change.
         */
        @Override
        public SettingsBuilder setPreviewSize(PreviewSize size) {
            if (camera == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set preview size.");
                }
                return this;
            }

            CameraCapabilities configs = (CameraCapabilities) primaryConfig;
            assert configs != null : "Opened camera info must not be null on set preview size.";
            Size2 oldSize = configs.previewSize;
            if (oldSize == null || !oldSize.equals(size)) {
                previewSize = size;
            }
            return this;
        }

        /**
         * Unlike the other setters, the ratio is recorded without comparing it with the cached
         * zoom.
         */
        @Override
        public SettingsBuilder setZoomRatio(float ratio) {
            if (camera == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set zoom.");
                }
                return this;
            }
            CameraCapabilities configs = (CameraCapabilities) primaryConfig;
            assert configs != null : "Opened camera info must not be null on set zoom";
            zoom = ratio;
            return this;
        }

        @Override
        public SettingsBuilder setPreviewFpsRange(int[] previewFpsRange) {
            if (camera == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before setPreviewFps.");
                }
                return this;
            }
            this.previewFpsRange = previewFpsRange;
            return this;
        }

        /**
         * Records a face-beauty level rather than an exposure value, and only when the
         * manufacturer matches one fixed name and deltaIndex is negative: -3 is kept, while 0 or 2
         * leave faceBeauty at -1.
         */
        @Override
        public SettingsBuilder setExposureCompensation(int deltaIndex) {
            if (camera == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before setMeiosBeautyLevel.");
                }
                return this;
            }
            if (!"Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                return this;
            }
            if (deltaIndex >= 0) {
                return this;
            }
            faceBeauty = deltaIndex;
            return this;
        }

        /**
         * Records oisEnabled only for that same manufacturer and only when the camera is not
         * back-facing; apply() sends it as a vendor parameter with 1 for on and 0 for off.
         */
        @Override
        public SettingsBuilder setVideoStabilization(boolean enable) {
            if (camera == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before setMeiosOisEnabled.");
                }
                return this;
            }

            final CameraCapabilities configs = (CameraCapabilities) primaryConfig;
            assert configs != null : "Opened camera info must not be null on setMeiosOisEnabled";
            if ("Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER) && !"BACK_FACING"
                    .equals(configs.facing)) {
                oisEnabled = enable;
            }

            return this;
        }

        /**
         * notify false lets internal callers such as close() switch the flash without
         * notifyFlashChanged.
         */
        public final SettingsBuilder setFlashMode(String mode, boolean notify) {
            if (camera == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set flash mode.");
                }
                return this;
            }
            CameraCapabilities configs = (CameraCapabilities) primaryConfig;
            assert configs != null : "Opened camera info must not be null on set flash mode.";
            String oldMode;
            if (!PictureUtils.containsItem(mode, configs.flashModes)) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "Flash mode [" + mode + "] is not supported.");
                }
                return this;
            }
            oldMode = configs.flashMode;
            if (oldMode == null || !oldMode.equals(mode)) {
                flashMode = mode;
                flashNotify = notify;
            }
            return this;
        }

        /**
         * Reads fresh Parameters under cameraLock, writes each recorded field and commits with
         * applyParameters. Only a successful write copies values into primaryConfig and notifies
         * listeners; on failure the cached values stay as they were and only errors are logged.
         * Returns false also when the camera is closed or parameters cannot be read.
         */
        @Override
        public boolean apply() {
            boolean result = false;
            synchronized (cameraLock) {
                final Camera.Parameters params = getCameraParameters();
                if (params != null) {
                    if (flashMode != null) {
                        params.setFlashMode(flashMode.toString());
                    }
                    if (focusMode != null) {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag,
                                    "ae af updateParameters set mode:"
                                            + focusMode + " isLocked:" + isAeAfLocked);
                        }
                        // While AE/AF is locked the device gets auto (if supported) instead of the
                        // new mode, but a successful apply still stores the new mode in
                        // primaryConfig, so lockAeAf(false) restores it later.
                        if (isAeAfLocked) {
                            CameraCapabilities configs = (CameraCapabilities) primaryConfig;
                            String tempFocusMode = configs != null && configs.autoFocusSupported ? "auto" : null;
                            if (tempFocusMode != null) {
                                params.setFocusMode(tempFocusMode);
                            }
                        } else {
                            params.setFocusMode(focusMode.toString());
                        }

                    }
                    if (pictureSize != null) {
                        // The new picture size is also reported to PictureUtils' writable stats
                        // before it is written, and the picture format is forced to JPEG with it.
                        PictureUtils.getFactory().getWritableStats().setSize(pictureSize.width, pictureSize.height);
                        params.setPictureSize(pictureSize.width, pictureSize.height);
                        params.setPictureFormat(ImageFormat.JPEG);
                    }
                    if (previewSize != null) {
                        params.setPreviewSize(previewSize.width, previewSize.height);
                    }
                    // -1 is the no-change marker; other ratios are truncated, so 1.9 becomes zoom
                    // index 1.
                    if (zoom != -1) {
                        params.setZoom((int) zoom);
                    }
                    if (previewFpsRange != null) {
                        params.setPreviewFpsRange(previewFpsRange[0], previewFpsRange[1]);
                    }
                    if (exposureCompensation != null) {
                        params.setExposureCompensation(exposureCompensation);
                    }
                    if (oisEnabled != null) {
                        params.set("meitu-ois-onoff", oisEnabled ? 1 : 0);
                    }
                    if (fallbackFpsRange != null && fallbackFpsRange.length == 2) {
                        params.setPreviewFpsRange(fallbackFpsRange[0], fallbackFpsRange[1]);
                    }

                    if (faceBeauty != -1) {
                        params.set("face-beauty", faceBeauty);
                    }
                    if (videoStabilization != null) {
                        params.setVideoStabilization(videoStabilization);
                    }
                    // Written on every apply, whichever fields were recorded.
                    params.setJpegQuality(100);
                    params.setRecordingHint(false);
                    if (zslEnabled != null) {
                        final String zslValues = params.get("zsl-values");
                        final String zslParams = params.get("zsl");
                        final String HdrSupported = params.get("zsl-hdr-supported");
                        // zsl is changed only when the device lists zsl values and reports
                        // zsl-hdr-supported as true, and only from the opposite current state, so
                        // a value that already matches is not rewritten.
                        if (zslValues != null && "true".equals(
                                HdrSupported)) {
                            if ((zslEnabled != null && zslEnabled)
                                    && ("off".equals(zslParams) && zslValues.contains("on"))) {
                                params.set("zsl", "on");
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug(tag, "turn on zsl");
                                }
                            } else if ((zslEnabled != null && !zslEnabled)
                                    && ("on".equals(zslParams) && zslValues.contains("off"))) {
                                params.set("zsl", "off");
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug(tag, "turn off zsl");
                                }
                            }
                        } else {
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "turn off zsl, not support");
                            }
                        }
                    }
                    // zsd-mode follows the same rule: it is written only when values are listed,
                    // the target state is among them and the current state is the opposite.
                    if (zsdEnabled != null) {
                        String zsdValues = params.get("zsd-mode-values");
                        if (zsdValues != null) {
                            if((zsdEnabled!=null&&zsdEnabled) && zsdValues.contains("on")
                                    && "off".equals(params.get("zsd-mode"))){
                                params.set("zsd-mode", "on");
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug(tag, "turn on zsd");
                                }
                            }else if(!(zsdEnabled!=null&&zsdEnabled) && zsdValues.contains("off")
                            && "on".equals(params.get("zsd-mode"))){
                                params.set("zsd-mode", "off");
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug(tag, "turn off zsd");
                                }
                            }
                        }
                    }

                    // Manufacturer and model joined by one space are matched exactly against
                    // ModelExclusionList; a matching device gets 50hz antibanding when the device
                    // lists it and it is not already set.
                    String deviceName = android.os.Build.MANUFACTURER + " " + Build.MODEL;
                    boolean isExclusionModel = false;
                    for (int i = 0; i < ModelExclusionList.EXCLUDED_MODELS.length; i++) {
                        if (ModelExclusionList.EXCLUDED_MODELS[i]
                                .contentEquals(deviceName)) {
                            isExclusionModel = true;
                            break;
                        }
                    }
                    if (isExclusionModel) {
                        String antibanding = params.getAntibanding();
                        if (!"50hz".equals(antibanding)) {
                            List<String> antibandingList = params
                                    .getSupportedAntibanding();
                            if (antibandingList != null && antibandingList.size() > 0
                                    && antibandingList.contains("50hz")) {
                                params.setAntibanding("50hz");
                            }
                        }
                    }

                    // false here means the device rejected the parameters or no camera is open.
                    result = applyParameters(CameraImpl.this, params);
                }
            }
            CameraCapabilities configs = (CameraCapabilities) primaryConfig;
            if (result) {
                synchronized (cameraLock) {
                    if (configs != null) {
                        if (flashMode != null) {
                            configs.flashMode = flashMode;
                            if (flashNotify) {
                                notifyFlashChanged(flashMode);
                            }
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "Set flash mode: " + flashMode);
                            }
                        }
                        if (focusMode != null) {
                            configs.focusMode = focusMode;
                            notifySceneChanged(focusMode);
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "Set focus mode: " + focusMode);
                            }
                        }
                        // Setting the preview size fulfils one of tryStartPreview's conditions, so
                        // preview readiness may be announced here, before notifySizeChanged.
                        if (previewSize != null) {
                            configs.previewSize = previewSize;
                            isPreviewSizeSet = true;
                            tryStartPreview();
                            notifySizeChanged(previewSize);
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "Set preview size: " + previewSize);
                            }
                        }
                        if (pictureSize != null) {
                            configs.pictureSize = pictureSize;
                            notifySettingsChanged(pictureSize);
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "Set picture size: " + pictureSize);
                            }
                        }
                        if (zoom != -1) {
                            configs.zoom = zoom;
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "Set zoom value: " + zoom);
                            }
                        }
                        if (previewFpsRange != null) {
                            if (previewFpsRange.length > 1) {
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug(tag, "Set preview fps: " + previewFpsRange[0]
                                            + "-" + previewFpsRange[1]);
                                }
                            } else {
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug(tag, "Set preview fps error params.");
                                }
                            }
                        }

                        if (exposureCompensation != null) {
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "Set exposure value: " + exposureCompensation);
                            }
                        }
                        if (videoStabilization != null) {
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "Set video stabilization: " + videoStabilization);
                            }
                        }
                        if (zslEnabled != null) {
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "Set zsl: " + zslEnabled);
                            }
                        }
                        if (zsdEnabled != null) {
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(tag, "Set zsd: " + zsdEnabled);
                            }
                        }
                    }
                }
            } else {
                if (flashMode != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed to set flash mode: " + flashMode);
                    }
                }
                if (focusMode != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed to set focus mode: " + focusMode);
                    }
                }
                if (previewSize != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed to set preview size: " + previewSize);
                    }
                }
                if (pictureSize != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed to set picture size: " + pictureSize);
                    }
                }
                if (zoom != -1) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed to set zoom value: " + zoom);
                    }
                }
                if (previewFpsRange != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed to set preview fps: "
                                + previewFpsRange[0] + "-" + previewFpsRange[1]);
                    }
                }
                if (exposureCompensation != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed to set exposure value: "
                                + exposureCompensation);
                    }
                }
                if (videoStabilization != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed Set video stabilization: "
                                + videoStabilization);
                    }
                }

                if (zslEnabled != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed Set zsl: " + zslEnabled);
                    }
                }
                if (zsdEnabled != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed Set zsd: " + zsdEnabled);
                    }
                }
            }
            return result;
        }
    }

    public volatile boolean isOpenRequested;

    /**
     * If true, some failures are not reported.
     */
    public volatile boolean isStopped;

    public boolean isSilentShutter;

    /**
     * Builds the capability list while constructing. On any exception, the partial list and the
     * chosen front and back configs are cleared before the single retry, so cameras found in the
     * first pass are not added twice. A second failure is logged and reported as
     * FAILED_TO_GET_CAMERA_INFO rather than thrown.
     */
    public CameraImpl(String tag, Context context) {

        this.tag = "BaseCameraImpl" + tag;
        this.cameraLock = new Object();
        this.takePictureStartTime = 0L;
        this.previewCallbackLock = new Object();
        this.isAeAfLocked = false;
        this.focusController = new FocusController(this);
        this.context = context;
        // Collect the info of all cameras.
        try {
            initCameraInfo();
        } catch (Exception e) {
            // Clear what was collected and retry once.
            try {
                configs.clear();
                backupConfig = null;
                activeConfig = null;
                initCameraInfo();
            } catch (Exception e1) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorThrowable(this.tag, e1);
                }
                notifyTextReceived("FAILED_TO_GET_CAMERA_INFO");
            }
        }
    }

    /**
     * Opens the camera with the given id on the camera thread. The wait on OPEN_CONDITION gives
     * false after timeout ms if the previous camera was not released, and that fails the open with
     * OPEN_CAMERA_TIMEOUT. If stop() set isOpenRequested and the wait succeeded, nothing is
     * opened.
     */
    @Override
    public void setLongParam(final String cameraId, final long timeout) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                CameraImpl prevCamera = CameraImpl.this;
                long startTime = System.currentTimeMillis();
                // Wait until the previous camera has been released.
                boolean timeoutFlag = !OPEN_CONDITION.block(timeout);
                if (isOpenRequested && !timeoutFlag) {
                    return;
                }
                if (timeoutFlag) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Open camera timeout.");
                    }
                    handleOpenFailure(CameraImpl.this, "OPEN_CAMERA_TIMEOUT");
                    return;
                }
                // Closing the condition makes the next open wait until close() or
                // handleOpenFailure opens it again. Example: a wait started at 1000 ms that ends
                // at 1120 ms logs a 120 ms delay.
                OPEN_CONDITION.close();
                long waitedMillis = System.currentTimeMillis() - startTime;
                if (waitedMillis > 0 && CameraLogger.enabled) {
                    CameraLogger.warn(tag, "It takes " + waitedMillis + "ms to close previous camera.");
                }

                // The actual open runs as a separate task on the camera thread.
                runOnCameraThread(new OpenCameraTask(prevCamera, cameraId));
            }
        });
    }

    @Override
    public int getCameraId() {
        return 1;
    }

    /**
     * Only clears isStopped, so later surface and preview failures are reported in full again.
     */
    @Override
    public void stopPreview() {
        isStopped = false;
    }

    @Override
    public Camera.Parameters getParameters() {
        return getCameraParameters();
    }

    /**
     * Only sets isStopped, which limits later surface, preview and open failures to the reduced
     * reports chosen in those catch blocks.
     */
    @Override
    public void takePicture() {
        isStopped = true;
    }

    @Override
    public void setPreviewFormat(int previewFormat) {

    }

    @Override
    public void setFocusArea(int x, int y, Rect cropRegion, int sensorWidth, int sensorHeight, boolean isMirror, boolean flip) {

    }

    @Override
    public CameraFocusControl getCameraInfo() {
        return focusController;
    }

    /**
     * Clears isOpenRequested so the next setLongParam goes ahead with the open.
     */
    @Override
    public void onStart() {
        isOpenRequested = false;
    }

    /**
     * Sets isOpenRequested so a waiting setLongParam returns without opening; with no camera open,
     * the condition is opened so that task wakes at once instead of waiting out its timeout.
     */
    @Override
    public void stop() {
        isOpenRequested = true;
        if (camera == null) {
            OPEN_CONDITION.open();
        }
    }

    @Override
    public boolean isOpened() {
        return camera != null;
    }

    /**
     * Hands the holder to the device and marks the surface set, which may complete the preview
     * prerequisites through tryStartPreview. Passing null only clears the local flags and does not
     * call the device.
     */
    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must open camera before set surface.");
            }
            return;
        }

        if (holder != null && holder != previewDisplay) {
            try {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(tag, "Set camera preview surface.");
                }

                camera.setPreviewDisplay(holder);
                previewDisplay = holder;
                isSurfaceSet = true;
                tryStartPreview();
            } catch (Exception e) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorWithThrowable(tag, "Failed to set preview surface holder.", e);
                }

                // The failure is sent as SET_SURFACE_ERROR only while isStopped is false;
                // otherwise it is just logged.
                if (isStopped) {
                    return;
                }
                notifyTextReceived("SET_SURFACE_ERROR");
            }
        } else if (holder == null) {
            previewDisplay = null;
            isSurfaceSet = false;
            isPreviewReady = false;
        }
    }

    /**
     * Checks the three prerequisites on the caller's thread and reports
     * INTERNAL_START_PREVIEW_ERROR for the first one missing; the device call itself runs on the
     * camera thread.
     */
    @Override
    public void startPreview() {
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must open camera before start preview.");
            }
            notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
            return;
        }
        if (!isSurfaceSet) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must set surface before start preview.");
            }
            notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
            return;
        }
        if (!isPreviewSizeSet) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must set preview size before start preview.");
            }
            notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
            return;
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PictureUtils.getFactory().getStatsSource().endEvent("start_preview");
                    // Checked again because the camera may have been released between posting and
                    // running this task.
                    if (camera == null) {
                        notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
                        return;
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Before camera start preview.");
                    }
                    // Cleared first so that cancelAutoFocus below queues buffers and attaches the
                    // frame callback again for this preview when listeners exist.
                    isPreviewCallbackAdded = false;
                    cancelAutoFocus();
                    notifyAutoFocusDone();
                    try {
                        // A failing start is tried once more; a second failure falls through to
                        // the outer catch.
                        camera.startPreview();
                    } catch (Exception e) {
                        // Retry once.
                        camera.startPreview();
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Start preview.");
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "After camera start preview.");
                    }
                    // Set only after the device accepted the start; open() and setCameraFeature
                    // depend on it.
                    isPreviewing = true;
                    notifyClosing();
                } catch (Exception e) {
                    // While isStopped is true the failure is reported only as
                    // INTERNAL_START_PREVIEW_ERROR; otherwise it is printed, logged and sent as
                    // START_PREVIEW_ERROR.
                    if (isStopped) {
                        notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
                        return;
                    }
                    e.printStackTrace();
                    if (CameraLogger.enabled) {
                        CameraLogger.errorWithThrowable(tag, "Failed to start preview.", e);
                    }
                    notifyTextReceived("START_PREVIEW_ERROR");
                }
            }
        });
    }

    /**
     * Same flow as setPreviewDisplay, for a SurfaceTexture; previewTexture and previewDisplay are
     * tracked separately, and either one sets isSurfaceSet.
     */
    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must open camera before set surface.");
            }
            return;
        }

        if (texture != null && texture != previewTexture) {
            try {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(tag, "Set camera preview surface.");
                }

                camera.setPreviewTexture(texture);
                previewTexture = texture;
                isSurfaceSet = true;
                tryStartPreview();
            } catch (Exception e) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorWithThrowable(tag, "Failed to set preview surface texture.", e);
                }

                if (isStopped) {
                    return;
                }
                notifyTextReceived("SET_SURFACE_ERROR");
            }
        } else if (texture == null) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "Clear camera preview surface.");
            }
            previewTexture = null;
            isSurfaceSet = false;
            isPreviewReady = false;
        }
    }

    /**
     * Stops the running preview on the camera thread. The frame callback is removed before
     * stopPreview so no frame is delivered during the stop; listeners are then told through
     * notifyPreviewStopped and notifyReady.
     */
    @Override
    public void open() {
        if (!isPreviewing) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must start preview before stop preview.");
            }
            return;
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CameraImpl prev = CameraImpl.this;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Before camera stop preview.");
                    }
                    camera.setPreviewCallbackWithBuffer(null);
                    prev.notifyPreviewStopped();
                    camera.stopPreview();

                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Stop preview.");
                    }
                    prev = CameraImpl.this;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "After camera stop preview.");
                    }
                    prev.isPreviewing = false;
                    prev.isPreviewCallbackAdded = false;
                    prev.notifyReady();
                    prev = CameraImpl.this;
                    // onReset fires only when neither a surface nor preview readiness remains,
                    // e.g. after the surface was cleared with a null holder while previewing.
                    if (!(prev.isSurfaceSet || prev.isPreviewReady)) {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "Camera is prepared to start preview.");
                        }
                        for (int j = 0; j < prev.stateListeners.size(); j++) {
                            prev.stateListeners.get(j).onReset();
                        }
                    }
                } catch (Exception e) {
                    if (CameraLogger.enabled) {
                        CameraLogger.errorWithThrowable(tag, "Failed to stop preview: " + e.getMessage(),
                                e);
                    }
                }
            }
        });
    }

    /**
     * Cancels any auto-focus and turns a torch off without notifying listeners, then releases the
     * device on the camera thread. The finally block opens OPEN_CONDITION even if release throws,
     * so a waiting setLongParam is not held until its timeout.
     */
    @Override
    public void close() {
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must open camera before close it.");
            }
            return;
        }

        cancelAutoFocusIfNeeded();
        // The torch is switched off only when off is a supported flash mode; apply() runs on the
        // caller's thread before the release is posted.
        if ("torch".equals(primaryConfig.getFlashMode()) && PictureUtils.containsItem("off", primaryConfig.getSupportedFlashModes())) {
            ParamsBuilder builder = new ParamsBuilder();
            builder.setFlashMode("off", false);
            builder.apply();
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // A close task that runs after the camera is already gone returns before the try,
                // so it does not open OPEN_CONDITION again.
                if (camera == null) {
                    return;
                }
                try {
                    camera.release();
                    // Runs only when release returned normally; it drops the camera reference and
                    // resets the cached state and flags.
                    onCameraClosed(CameraImpl.this);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    OPEN_CONDITION.open();
                }
            }
        });

    }

    /**
     * Takes a picture on the camera thread: adjusts the ringer if needed, writes the rotation,
     * then calls takePicture with PictureCallbackImpl as the JPEG callback. Requires isPreviewing.
     * shutterSilent is stored in isSilentShutter before beforeTakePicture reads it.
     */
    @Override
    public void setCameraFeature(final int rotation, final boolean flip, final boolean shutterSilent) {
        if (!isPreviewing) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must start preview before take picture.");
            }
            return;
        }


        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                try {
                    isSilentShutter = shutterSilent;
                    PictureUtils.getFactory().getWritableStats().recordStep("camera_thread_take_picture", 2);
                    beforeTakePicture(CameraImpl.this);

                    synchronized (cameraLock) {
                        // Set picture rotation before taking picture.
                        Camera.Parameters params = getCameraParameters();
                        // A failed rotation write is only logged; the picture is still taken.
                        if (params != null) {
                            params.setRotation(rotation);
                            if (applyParameters(CameraImpl.this, params)) {
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug(tag, "Set picture rotation: " + rotation);
                                }
                            } else {
                                if (CameraLogger.enabled) {
                                    CameraLogger.error(tag,
                                            "Failed to set picture rotation before take picture.");
                                }
                            }
                        } else {
                            if (CameraLogger.enabled) {
                                CameraLogger.error(tag,
                                        "Failed to set picture rotation for camera parameters is null.");
                            }
                        }
                    }

                    // Taken right before the device call, so the latency logged on JPEG arrival
                    // leaves out the rotation update.
                    takePictureStartTime = System.currentTimeMillis();
                    camera.takePicture(shutterSilent ? new ShutterCallbackImpl() : null, null,
                            new PictureCallbackImpl());
                } catch (Exception e) {
                    if (CameraLogger.enabled) {
                        CameraLogger.errorWithThrowable(tag, "Failed to take picture: " + e.getMessage(), e);
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "On take picture failed.");
                    }
                    // afterTakePicture here restores the ringer mode changed by beforeTakePicture
                    // when the capture path throws.
                    notifyCaptureFailed();
                    afterTakePicture(CameraImpl.this);
                }
            }
        });
    }


    /**
     * Part of the PreviewStateListener that FocusController.getFocusFlow returns: sets
     * isAutoFocusing and forwards force to notifyPreviewStateChanged.
     */
    @Override
    public void onPreviewStateChanged(boolean force) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "Start auto focus.");
        }
        isAutoFocusing = true;
        notifyPreviewStateChanged(force);
    }

    @Override
    public SettingsBuilder newSettingsBuilder() {
        return new ParamsBuilder();
    }

    /**
     * Clears isAutoFocusing and notifies; cancelAutoFocusIfNeeded also calls it after cancelling
     * on the device.
     */
    @Override
    public void onCameraError() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "Cancel auto focus.");
        }
        isAutoFocusing = false;
        notifyCameraError();
    }

    /**
     * Ignored when no camera is open; otherwise clears isAutoFocusing, logs an error and calls
     * notifyCameraClosed.
     */
    @Override
    public void onCameraClosed() {
        if (camera == null) {
            return;
        }
        isAutoFocusing = false;
        if (CameraLogger.enabled) {
            CameraLogger.error(tag, "Failed to auto focus.");
        }
        notifyCameraClosed();
    }

    /**
     * Same guard as onCameraClosed(); clears isAutoFocusing and calls notifyCameraOpened.
     */
    @Override
    public void onCameraOpened() {
        if (camera == null) {
            return;
        }
        isAutoFocusing = false;
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "Auto focus success.");
        }
        notifyCameraOpened();
    }

    /**
     * Used before a focus-mode change, before close and before capture. An exception from the
     * device cancel is only logged, and onCameraError still runs, so isAutoFocusing is cleared
     * either way.
     */
    public final void cancelAutoFocusIfNeeded() {
        if (isAutoFocusing) {
            try {
                camera.cancelAutoFocus();
            } catch (Exception e) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorWithThrowable(tag, "cancelAutoFocus", e);
                }
            }
            onCameraError();
        }
    }

    /**
     * Announces readiness once both the preview size and a surface are set; isPreviewReady blocks
     * repeats until a surface clear or close resets it. Example: applying the size first does
     * nothing, then the arriving surface fires notifyPreviewStarted.
     */
    public final void tryStartPreview() {
        if (isPreviewSizeSet && isSurfaceSet && !isPreviewReady) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "Camera is prepared to start preview.");
            }
            notifyPreviewStarted();
            isPreviewReady = true;
        }
    }

    /**
     * Wraps the base method in previewCallbackLock so list changes cannot interleave with
     * cancelAutoFocus or autoFocus reading previewCallbacks.
     */
    @Override
    public boolean removePreviewCallback(PreviewCallback listener) {
        boolean removed;
        synchronized (previewCallbackLock) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "removePreviewCallback");
            }
            removed = super.removePreviewCallback(listener);
        }
        return removed;
    }

    /**
     * Same lock as removePreviewCallback; adding a listener here does not install buffers, which
     * happens on the next cancelAutoFocus call.
     */
    @Override
    public void addPreviewCallback(PreviewCallback listener) {
        synchronized (previewCallbackLock) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "addPreviewCallback");
            }
            super.addPreviewCallback(listener);
        }
    }

    /**
     * Sets up buffered frame delivery when listeners exist: three frame-sized buffers are queued
     * and PreviewFrameCallback is attached. With no listeners the callback is removed. If delivery
     * is already installed it returns at once, so repeated calls do not queue extra buffers.
     */
    @Override
    public void cancelAutoFocus() {
            synchronized (previewCallbackLock) {
                long startTime = System.currentTimeMillis();
                boolean hasPreviewCallback = !previewCallbacks.isEmpty();
                if (CameraLogger.enabled) {
                    CameraLogger.debug(tag, "tryOpenPreviewCallbackWithBuffer hasPreviewCallback:"
                            + hasPreviewCallback
                            + " mIsAddOnPreviewCallback:" + isPreviewCallbackAdded);
                }
                if (hasPreviewCallback) {
                    if (isPreviewCallbackAdded) {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "tryOpenPreviewCallbackWithBuffer mIsAddOnPreviewCallback was true");
                        }
                        return;
                    }
                    Camera.Parameters params = getCameraParameters();
                    if (params != null) {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "addPreviewCallback");
                        }
                        // Relies on a cached preview size; startPreview only reaches this after
                        // isPreviewSizeSet is true.
                        Size2 previewSize = primaryConfig.getPreviewSize();
                        int width = previewSize.width;
                        int height = previewSize.height;
                        int pixelFormat = params.getPreviewFormat();
                        PixelFormat info = new PixelFormat();
                        PixelFormat.getPixelFormatInfo(pixelFormat, info);
                        // Frame bytes are width * height * bitsPerPixel / 8, computed in int; for
                        // 1280x720 at 12 bits per pixel that is 1280 * 720 * 12 / 8 = 1,382,400
                        // bytes.
                        int previewDataSize = width * height * info.bitsPerPixel / 8;
                        // Three buffers let the camera fill one while earlier frames are still
                        // being dispatched; onPreviewFrame returns each one after use.
                        this.camera.addCallbackBuffer(new byte[previewDataSize]);
                        this.camera.addCallbackBuffer(new byte[previewDataSize]);
                        this.camera.addCallbackBuffer(new byte[previewDataSize]);
                        this.camera.setPreviewCallbackWithBuffer(new PreviewFrameCallback());
                        isPreviewCallbackAdded = true;
                    } else {
                        if (CameraLogger.enabled) {
                            CameraLogger.error(tag, "Failed to set preview buffer and listener for camera parameters is null.");
                        }
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "tryOpenPreviewCallbackWithBuffer cost time:" + (System.currentTimeMillis() - startTime));
                    }
                } else {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag,
                                "it's not need to set preview buffer , hasPreviewCallback is null");
                    }
                    this.camera.setPreviewCallbackWithBuffer(null);
                    isPreviewCallbackAdded = false;
                }
            }
        }

    /**
     * Removes buffered frame delivery only when no preview listeners remain; otherwise it leaves
     * the callback attached and only logs.
     */
    @Override
    public void autoFocus() {
        synchronized (previewCallbackLock) {
            if (previewCallbacks.isEmpty()) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(tag, "tryClosePreviewCallbackWithBuffer");
                }
                this.camera.setPreviewCallbackWithBuffer(null);
                isPreviewCallbackAdded = false;
            } else if (CameraLogger.enabled) {
                CameraLogger.debug(tag,
                        "tryClosePreviewCallbackWithBuffer failed, it also has other preview frame listeners");
            }
        }
    }

    /**
     * Set the display orientation.
     *
     * @param displayOrientation The display orientation
     */
    @Override
    public void setDisplayOrientation(int displayOrientation) {
        // The orientation is cached in primaryConfig only after the device accepted it; an
        // exception leaves the cached value unchanged.
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must open camera before set display orientation.");
            }
            return;
        }
        CameraCapabilities configs = (CameraCapabilities) primaryConfig;
        assert configs != null : "Opened camera info must not be null on set display orientation.";
        try {
            camera.setDisplayOrientation(displayOrientation);
            configs.displayOrientation = displayOrientation;
        } catch (Exception e) {
            if (CameraLogger.enabled) {
                CameraLogger.errorWithThrowable(tag, e.getMessage(), e);
            }
        }
    }

    @Override
    public void setRotation(int rotation) {
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must open camera before set display rotation.");
            }
            return;
        }
        CameraCapabilities configs = (CameraCapabilities) primaryConfig;
        assert configs != null : "Opened camera info must not be null on set display rotation.";
    }

    /**
     * Get the current camera params and update the opened camera info with them.
     *
     * @return Camera params.
     */
    public Camera.Parameters getCameraParameters() {
        // Each successful read is also copied into primaryConfig through its applyParameters,
        // keeping the cached capabilities in step with the device. A failed read is retried once;
        // null means no camera or two failed reads.
        synchronized (cameraLock) {
            if (camera != null) {

                try {
                    Camera.Parameters params = camera.getParameters();
                    ((CameraCapabilities) primaryConfig).applyParameters(params);
                    return params;
                } catch (Exception e) {
                    // Try one more time.
                    try {
                        Camera.Parameters params = camera.getParameters();
                        ((CameraCapabilities) primaryConfig).applyParameters(params);
                        return params;
                    } catch (Exception ex) {
                        if (CameraLogger.enabled) {
                            CameraLogger.errorWithThrowable(tag,
                                    "Failed to get camera parameters for " + ex.getMessage(), ex);
                        }
                        return null;
                    }
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Query camera's capabilities.
     */
    public final void initCameraInfo() {
        // Adds one CameraCapabilities per camera index. The first front-facing camera becomes
        // backupConfig and the first back-facing one becomes activeConfig; only those two are
        // marked initialized. Example: indices 0 back, 1 front, 2 back give activeConfig 0,
        // backupConfig 1, and index 2 not initialized.
        int numOfCameras = Camera.getNumberOfCameras();
        if (CameraLogger.enabled) {
            CameraLogger.debug(this.tag, "initCameraInfo numOfCameras:" + numOfCameras);
        }
        for (int i = 0; i < numOfCameras; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            CameraCapabilities cameraConfigs = new CameraCapabilities(i, cameraInfo);
            this.configs.add(cameraConfigs);
            boolean initialized = false;
            if ("FRONT_FACING".equals(cameraConfigs.facing) && !hasBackupConfig()) {
                backupConfig = cameraConfigs;
                initialized = true;
            } else if ("BACK_FACING".equals(cameraConfigs.facing) && !hasActiveConfig()) {
                activeConfig = cameraConfigs;
                initialized = true;
            }
            cameraConfigs.initialized = initialized;
        }
    }

    /**
     * Shared commit step for the builder, the picture rotation and FocusController; returns false
     * when no camera is open or setParameters throws, logging the exception.
     */
    public static boolean applyParameters(CameraImpl cameraImpl, Camera.Parameters params) {
        if (cameraImpl.camera != null) {
            try {
                cameraImpl.camera.setParameters(params);
                return true;
            } catch (Exception e) {
                CameraLogger.errorThrowable(cameraImpl.tag, e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Releases and drops any partly opened device, then opens OPEN_CONDITION so later opens are
     * not blocked. notifyStringSettingChanged always gets the error, notifyTextReceived only while
     * isStopped is false.
     */
    public static void handleOpenFailure(CameraImpl cameraImpl, String errorMsg) {
        if (CameraLogger.enabled) {
            CameraLogger.warn(cameraImpl.tag, "Failed to open camera.");
        }
        try {
            if (cameraImpl.camera != null) {
                cameraImpl.camera.release();
                cameraImpl.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OPEN_CONDITION.open();
        cameraImpl.notifyStringSettingChanged(errorMsg);
        if (!cameraImpl.isStopped) {
            cameraImpl.notifyTextReceived(errorMsg);
        }
    }

    /**
     * Logs the time since takePictureStartTime (started at 5000 ms and arriving at 5420 ms gives
     * 420 ms), then wraps the bytes in a PictureInfo for notifyFrameDetails. Without primaryConfig
     * the data is dropped.
     */
    public static void onJpegPictureTaken(CameraImpl cameraImpl, byte[] data) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(cameraImpl.tag, "On JPEG picture taken.");
        }

        CameraCapabilities configs = (CameraCapabilities) cameraImpl.primaryConfig;
        if (configs == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(cameraImpl.tag, "Opened camera info must not be null on jpeg picture taken.");
            }
            return;
        }
        long takePictureCostMillis = System.currentTimeMillis() - cameraImpl.takePictureStartTime;
        if (CameraLogger.enabled) {
            CameraLogger.debug(cameraImpl.tag, "It takes " + takePictureCostMillis + "ms to take picture("
                    + configs.pictureSize + ").");
        }

        assert configs.currentMode != null : "Preview ratio must not be null on jpeg picture taken.";
        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.data = data;
        cameraImpl.notifyFrameDetails(pictureInfo);
    }

    /**
     * Cancels auto-focus first. Then, on SDK 23 or lower, unless the shutter is silent or the
     * manufacturer matches one fixed name, it saves the ringer mode and switches to silent when
     * the mode was neither silent nor vibrate. Ends with notifyCaptureFailed.
     */
    public static void beforeTakePicture(CameraImpl cameraImpl) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(cameraImpl.tag, "Before take picture.");
        }
        cameraImpl.cancelAutoFocusIfNeeded();

        if (!cameraImpl.isSilentShutter && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M
                && !"xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            AudioManager am = (AudioManager) cameraImpl.context.getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);
            if (am != null) {
                try {
                    // The backup is saved even when no change follows, so afterTakePicture
                    // compares against the mode that was really in force.
                    cameraImpl.ringerModeBackup = am.getRingerMode();
                    if (cameraImpl.ringerModeBackup != AudioManager.RINGER_MODE_SILENT
                            && cameraImpl.ringerModeBackup != AudioManager.RINGER_MODE_VIBRATE) {
                        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cameraImpl.notifyCaptureFailed();
    }

    /**
     * Under the same conditions as beforeTakePicture, writes back the saved ringer mode if it
     * differs from the current one, then calls notifyCaptureStarted. Example: normal before
     * capture, silent during, normal restored here.
     */
    public static void afterTakePicture(CameraImpl cameraImpl) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(cameraImpl.tag, "After take picture.");
        }
        if (!cameraImpl.isSilentShutter && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M
                && !"xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            AudioManager am = (AudioManager) cameraImpl.context.getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);
            if (am != null) {
                try {
                    int currRingerMode = am.getRingerMode();
                    if (currRingerMode != cameraImpl.ringerModeBackup) {
                        am.setRingerMode(cameraImpl.ringerModeBackup);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cameraImpl.notifyCaptureStarted();
    }

    /**
     * Resets state after release: drops the camera, clears the cached sizes, current mode, flash
     * and focus modes on the primary config before nulling the reference, and clears the preview
     * and focus flags. Exposure listeners hear false only if AE/AF was locked.
     */
    public static void onCameraClosed(CameraImpl cameraImpl) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(cameraImpl.tag, "On camera closed.");
        }
        cameraImpl.camera = null;
        ((CameraCapabilities) cameraImpl.primaryConfig).previewSize = null;
        ((CameraCapabilities) cameraImpl.primaryConfig).pictureSize = null;
        ((CameraCapabilities) cameraImpl.primaryConfig).currentMode = null;
        ((CameraCapabilities) cameraImpl.primaryConfig).flashMode = null;
        ((CameraCapabilities) cameraImpl.primaryConfig).focusMode = null;
        cameraImpl.primaryConfig = null;
        cameraImpl.isSurfaceSet = false;
        cameraImpl.isPreviewSizeSet = false;
        cameraImpl.isPreviewReady = false;
        cameraImpl.isAutoFocusing = false;
        cameraImpl.previewDisplay = null;
        cameraImpl.previewTexture = null;
        if (cameraImpl.isAeAfLocked) {
            cameraImpl.notifyExposureChanged(false);
        }
        cameraImpl.isAeAfLocked = false;
        cameraImpl.notifyFocusStarted();
    }

}
