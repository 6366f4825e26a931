/*
 * Drives one Camera2 device behind the BaseCamera and CameraApi interfaces. The constructor
 * catalogues every camera id. setLongParam waits on the shared OPEN_CONDITION gate before
 * OpenCameraRunnable opens a device, and CameraStateCallback, StartPreviewRunnable and
 * PreviewSessionCallback then carry control from device open, through surface setup and session
 * configuration, to a repeating preview request. Device work is posted with runOnCameraThread,
 * while request updates, AF scans and still captures go through a single-threaded executor that
 * lives from onOpened to close. Settings, focus regions, exposure and locks live in Holder objects
 * shared with the request configurators, so CameraParamsBuilder.apply and the focus controller
 * write a holder and then queue a RepeatingRequestTask. The expected order is open, set a surface,
 * start preview, then change settings, focus or capture; most entry points log and return when the
 * device or the preview is not there yet.
 */
package camera.capture.request;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Range;
import android.util.SizeF;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.renvozo.library.media.camera.basecamera.v2.CameraInfoImpl2;

import app.camera.base.BaseCamera;
import app.camera.base.CameraApi;
import camera.capture.CaptureRequestBuilder;
import camera.capture.CaptureSessionWrapper;
import camera.capture.FaceDetectRequestBuilder;
import camera.capture.ZoomCropRegion;
import camera.capture.request.focus.AfAeRequestConfigurator;
import camera.capture.request.focus.AfScanCommand;
import camera.capture.request.focus.AfScanController;
import camera.capture.request.focus.FlashModeConfigurator;
import app.camera.holder.Holder;
import app.camera.capture.ConvergedController;
import app.camera.capture.ImageBufferReader;
import app.camera.capture.SimpleImageReceiver;
import app.camera.capture.ConvergedImageCapture.CaptureListener;
import app.camera.facefocus.CameraFocusControl;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.params.CropInfo;
import camera.params.PictureSize;
import camera.params.PreviewSize;
import camera.params.Size2;
import camera.sdk.device.PictureUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Camera2Impl extends BaseCamera
        implements CameraApi, CameraApi.PreviewStateListener {
    /**
     * Log tag made of BaseCameraImpl2 followed by the scene id, so each instance logs under its
     * own tag.
     */
    public final String tag;

    /**
     * Set in CameraStateCallback.onOpened and cleared by close, onDisconnected and
     * resetAfterOpenFailure; isOpened and nearly every setter gate on it being non-null.
     */
    public CameraDevice cameraDevice;
    /**
     * Wraps the session created in PreviewSessionCallback.onConfigured; StartPreviewRunnable and
     * close null its inner session while holding sessionWrapper.lock.
     */
    public CaptureSessionWrapper captureSession;

    public Context context;
    public CameraManager cameraManager;

    public SurfaceHolder surfaceHolder;
    public SurfaceTexture surfaceTexture;

    /**
     * JPEG reader sized to the picture size, recreated at every preview start and closed by close.
     */
    public ImageBufferReader imageReaderWrapper;
    /**
     * Head of the request configurator chain built by buildPreviewRequest; null until the first
     * session is configured and again after close.
     */
    public CaptureRequestBuilder captureRequest;
    /**
     * Created in onOpened with the shared executor and the flash and AE-lock holders; still
     * captures run through its imageCapture task.
     */
    public ConvergedController convergedController;

    /**
     * Built per session from the sensor active array size and maxZoom; apply() routes zoom changes
     * through it.
     */
    public ZoomCropRegion zoomCalculator;

    public AfScanController afScanController;
    /**
     * True from the moment setFocusCallback starts a scan until AfResultRunnable runs; close reads
     * it before tearing down.
     */
    public boolean afScanning;
    /**
     * Receives scan results from AfScanController and reposts them to cameraHandler as
     * AfResultRunnable.
     */
    public AfScanCommand.ScanCallback afScanListener = new FocusCallbackImpl();
    /**
     * Parked focus callback; cancelFocus and AfResultRunnable clear it, so a result arriving after
     * cancellation finds nothing to call.
     */
    public CameraFocusControl.FocusApplyCallback afCallback;

    /**
     * Set only after onConfigured has started the repeating request, cleared by
     * StopPreviewRunnable; open() and setCameraFeature refuse to act while it is false.
     */
    public boolean previewing;
    /**
     * Set by stop and cleared by onStart; volatile because open callbacks and retry runnables read
     * it on other threads. While it is true, open failures are neither retried nor reported and a
     * late onOpened closes the device again.
     */
    public volatile boolean released;
    /**
     * Set by takePicture and cleared by stopPreview; while it is true, preview start failures are
     * reported as INTERNAL_START_PREVIEW_ERROR and surface setter failures are not reported at
     * all.
     */
    public volatile boolean paused;
    /**
     * Set by takePicture and reset to false just before each createCaptureSession; it plays the
     * same reporting role as paused in the preview start paths.
     */
    public volatile boolean stopRequested;

    /**
     * surfaceSet records that a holder or texture was given; cameraPrepared records that
     * notifyPreviewStarted already fired for it. Clearing the surface or closing resets both.
     */
    public boolean surfaceSet;
    public boolean cameraPrepared;

    /**
     * flashModeState and aeLockState go to both the configurator chain and ConvergedController,
     * the other holders only to the chain. Writers change value and then queue a
     * RepeatingRequestTask.
     */
    public Holder<String> flashModeState = new Holder<>(null);
    /**
     * Starts as continuous-picture, but onConfigured replaces it with the config's
     * currentFocusMode; null or fixed makes setFocusCallback skip the AF scan.
     */
    public Holder<String> focusModeState = new Holder<>("continuous-picture");
    /**
     * Null means no AF metering region; applyFocusParams fills it only when the device reports at
     * least one AF region.
     */
    public Holder<MeteringRectangle[]> afRegions = new Holder<>(null);
    public Holder<MeteringRectangle[]> aeRegions = new Holder<>(null);
    /**
     * Exposure compensation fed to the configurator's exposureCompensation field; onConfigured
     * loads it from the config's frameRateIndex and close resets it to 0.
     */
    public Holder<Integer> exposureState = new Holder<>(0);
    public Holder<Boolean> aeLockState = new Holder<>(Boolean.FALSE);
    /**
     * Written together with aeLockState by lockAeAf; buildPreviewRequest wires this holder into
     * the configurator's afDisabled field.
     */
    public Holder<Boolean> awbLockState = new Holder<>(Boolean.FALSE);
    /**
     * Counts open retries after CameraAccessException. Only close() resets it, so the three-retry
     * budget spans every open since the last close.
     */
    public int retryCount = 0;
    /**
     * Guards the inherited preview callback list so add and remove do not interleave.
     */
    public final Object lock = new Object();
    /**
     * Pending RetryOpenRunnable posted on cameraHandler; a new open attempt or close removes it
     * before doing anything else.
     */
    public Runnable closeTimeoutRunnable;

    /**
     * One-thread executor with an unbounded queue, alive from onOpened to close;
     * RepeatingRequestTasks, AF scans and captures queued here run one at a time in submission
     * order.
     */
    public ThreadPoolExecutor executor;

    /**
     * Collects pending setting changes. Each setter checks that a device is open and skips values
     * that are unsupported or already current; apply() then pushes what remains to the live
     * request and to the camera config.
     */
    public class CameraParamsBuilder implements SettingsBuilder {

        /**
         * Null means unchanged; zoomValue uses -1.0f for the same purpose.
         */
        public String flashMode = null;
        public String focusMode = null;
        public PreviewSize previewSize = null;
        public PictureSize pictureSize = null;
        /**
         * True only when setFlashMode accepted a mode that differs from the current one; apply()
         * fires notifyFlashChanged only then.
         */
        public boolean flashModeChanged;

        /**
         * -1.0f marks no pending zoom; setZoomRatio only stores values inside the config's zoom
         * bounds.
         */
        public float zoomValue = -1.0f;
        /**
         * Pending min/max fps pair; applyFpsRange uses it only when it has exactly two entries.
         */
        public int[] fpsRange = null;
        public Integer exposureValue = null;
        public int[] fpsRangeBackup = null;
        public Boolean videoStabilization = null;

        /**
         * Accepts only modes listed in the open camera's flashModes. A mode equal to
         * currentFlashMode is dropped, so flashModeChanged stays false. It reads primaryConfig
         * without a null check and relies on onOpened setting it right after the device.
         */
        @Override
        public SettingsBuilder setFlashMode(String flashMode) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "setFlashMode : " + flashMode);
            }
            if (cameraDevice == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set flash mode.");
                }
                return this;
            }
            if (!PictureUtils.containsItem(flashMode, ((CameraInfoImpl2) primaryConfig).flashModes)) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "Flash mode [" + flashMode + "] is not supported.");
                }
                return this;
            }
            String mode = ((CameraInfoImpl2) primaryConfig).currentFlashMode;
            if (mode != null && mode.equals(flashMode)) {
                return this;
            }
            this.flashMode = flashMode;
            flashModeChanged = true;
            return this;
        }

        /**
         * A null size, or one equal to selectedPictureSize, leaves the pending value unchanged;
         * otherwise the size waits here for apply().
         */
        @Override
        public SettingsBuilder setPictureSize(PictureSize byteFormat) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "setPictureSize : " + byteFormat);
            }
            if (cameraDevice == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set picture size.");
                }
                return this;
            }
            if (byteFormat == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "Picture size must not be null.");
                }
                return this;
            }
            Size2 currentPict = ((CameraInfoImpl2) primaryConfig).selectedPictureSize;
            if (currentPict != null
                    && currentPict.equals(byteFormat)) {
                return this;
            }
            pictureSize = byteFormat;
            return this;
        }

        @Override
        public SettingsBuilder setAutoWhiteBalanceLock(Boolean lock) {
            return this;
        }

        @Override
        public SettingsBuilder setVideoStabilization(boolean enable) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "setMeiosOisEnabled : " + enable);
            }
            if (cameraDevice == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before setMeiosOisEnabled.");
                }
                return this;
            }
            if ("ExampleVendor".equalsIgnoreCase(Build.MANUFACTURER)
                    && "BACK_FACING".equals(((CameraInfoImpl2) primaryConfig).facing)) {
            }
            return this;
        }

        /**
         * Works in two phases. First, when device, session and request all exist, pending values
         * go into the shared holders, the zoom crop region and the fps parameter, and one
         * RepeatingRequestTask is queued to resend the request. Second, independent of the first,
         * the values are stored on the camera config and listeners are notified; with no config,
         * each pending value is only logged as failed. Always returns true.
         */
        @Override
        public boolean apply() {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "apply");
            }
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "updateParameters");
            }
            if (cameraDevice == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "updateParameters but Device is Null.");
                }
            } else if (captureSession == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "updateParameters but Session is Null.");
                }
            } else if (captureRequest != null) {
                // All holder writes happen before postToExecutor queues the task, so the task runs
                // only after every holder holds the new value.
                if (flashMode != null) {
                    flashModeState.value = flashMode;
                }
                if (focusMode != null) {
                    focusModeState.value = focusMode;
                }
                // Without a zoom calculator the live crop is untouched, but the config still
                // records the zoom in the second phase.
                if (zoomValue != -1.0f && zoomCalculator != null) {
                    zoomCalculator.setZoom(zoomValue);
                }
                if (fpsRange != null) {
                    applyFpsRange(Camera2Impl.this, fpsRange, captureRequest);
                }
                if (exposureValue != null) {
                    exposureState.value = exposureValue;
                }
                if (videoStabilization != null) {
                }
                postToExecutor("updateParameters");
            } else {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "updateParameters but Request is Null.");
                }
            }
            // Runs even when the request phase above was skipped, so the config and listeners can
            // change while the live request does not.
            CameraInfoImpl2 config = (CameraInfoImpl2) primaryConfig;
            if (config == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "apply but camerainfo is null.");
                }
            }
            if (config != null) {
                if (flashMode != null) {
                    config.currentFlashMode = flashMode;
                    if (flashModeChanged) {
                        notifyFlashChanged(flashMode);
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Set flash mode: " + flashMode);
                    }
                }
                if (focusMode != null) {
                    config.currentFocusMode = focusMode;
                    notifySceneChanged(focusMode);
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Set focus mode: " + focusMode);
                    }
                }
                // Storing a new preview size can itself trigger notifyPreviewStarted through
                // checkCameraPrepared, when a surface is set and preview start was not yet
                // announced.
                PreviewSize previewSize1 = previewSize;
                if (previewSize1 != null) {
                    config.selectedPreviewSize = previewSize1;
                    checkCameraPrepared();
                    notifySizeChanged(previewSize);
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Set preview size: " + previewSize);
                    }
                }
                PictureSize pictureSize1 = pictureSize;
                if (pictureSize1 != null) {
                    config.selectedPictureSize = pictureSize1;
                    notifySettingsChanged(pictureSize1);
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Set picture size: " + pictureSize);
                    }
                }
                if (zoomValue != -1.0f) {
                    config.digitalZoom = zoomValue;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Set zoom value: " + zoomValue);
                    }
                }
                if (fpsRange != null) {
                    // Logged only; the fps range reaches the request solely through applyFpsRange
                    // in the first phase.
                    if (fpsRange.length > 1) {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "Set preview fps: " + fpsRange[0] + "-" + fpsRange[1]);
                        }
                    } else {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "Set preview fps error params.");
                        }
                    }
                }
                // The exposure value is kept in frameRateIndex, and onConfigured reads it back
                // into exposureState for the next session.
                if (exposureValue != null) {
                    config.frameRateIndex = exposureValue;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Set exposure value: " + exposureValue);
                    }
                }
                if (videoStabilization != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Set video stabilization: " + videoStabilization);
                    }
                }
            } else {
                // With no config, as after close, each pending value is reported as failed instead
                // of stored.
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
                if (zoomValue != -1.0f) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed to set zoom value: " + zoomValue);
                    }
                }
                if (exposureValue != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed to set exposure value: " + exposureValue);
                    }
                }
                if (videoStabilization != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Failed Set video stabilization: " + videoStabilization);
                    }
                }
            }
            return true;
        }

        /**
         * Stores the array as given. apply() uses it only when it has exactly two entries, for
         * example {15, 30}, and otherwise just logs it.
         */
        @Override
        public SettingsBuilder setPreviewFpsRange(int[] range) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "setPreviewFps : ");
            }
            if (cameraDevice == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before setPreviewFps.");
                }
                return this;
            }
            this.fpsRange = range;
            return this;
        }

        @Override
        public SettingsBuilder setExposureCompensation(int value) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "setMeiosBeautyLevel : " + value);
            }
            if (cameraDevice == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before setMeiosBeautyLevel.");
                }
                return this;
            }
            if ("ExampleVendor".equalsIgnoreCase(Build.MANUFACTURER)) {
            }
            return this;
        }

        @Override
        public SettingsBuilder setAutoExposureLock(Boolean lock) {
            return this;
        }

        /**
         * Uses the same checks as setFlashMode, against focusModes and currentFocusMode. There is
         * no changed flag, so apply() calls notifySceneChanged for every accepted mode.
         */
        @Override
        public SettingsBuilder setFocusMode(String focusMode) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "setFocusMode : " + focusMode);
            }
            if (cameraDevice == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set focus mode.");
                }
                return this;
            }
            if (!PictureUtils.containsItem(focusMode, ((CameraInfoImpl2) primaryConfig).focusModes)) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "Focus mode [" + focusMode + "] is not supported.");
                }
                return this;
            }
            String mode = ((CameraInfoImpl2) primaryConfig).currentFocusMode;
            if (mode != null && mode.equals(focusMode)) {
                return this;
            }
            this.focusMode = focusMode;
            return this;
        }

        /**
         * Only a size equal to selectedPreviewSize is skipped. apply() stores the new size on the
         * config and announces it, and applyPreviewSize uses selectedPreviewSize for the surface
         * buffer at the next preview start.
         */
        @Override
        public SettingsBuilder setPreviewSize(PreviewSize pictureFormat) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "setPreviewSize : " + pictureFormat);
            }
            if (cameraDevice == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set preview size.");
                }
                return this;
            }
            Size2 currentPreview = ((CameraInfoImpl2) primaryConfig).selectedPreviewSize;
            if (currentPreview != null && currentPreview.equals(pictureFormat)) {
                return this;
            }
            previewSize = pictureFormat;
            return this;
        }

        /**
         * Accepts values from the config's currentZoom up to maxZoom. For example, with 1.0 and
         * 4.0 a request of 0.5 or 5.0 is dropped and 2.0 is kept. The value stays pending until
         * apply().
         */
        @Override
        public SettingsBuilder setZoomRatio(float zoomValue) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "setZoom : " + zoomValue);
            }
            if (cameraDevice == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(tag, "You must open camera before set zoom.");
                }
                return this;
            }
            CameraInfoImpl2 config = (CameraInfoImpl2) primaryConfig;
            if (config == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "You must open camera before set zoom.");
                }
                return this;
            }
            if (zoomValue < config.currentZoom) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "The value must be greater than or equal the minimum zoom value.");
                }
                return this;
            }
            if (zoomValue > config.maxZoom) {
                if (CameraLogger.enabled) {
                    CameraLogger.warn(tag, "The value must be less than or equal the minimum zoom value.");
                }
                return this;
            }
            this.zoomValue = zoomValue;
            return this;
        }
    }

    /**
     * Each call returns a fresh builder with nothing pending.
     */
    @Override
    public SettingsBuilder newSettingsBuilder() {
        return new CameraParamsBuilder();
    }

    /**
     * Queries every camera id once, and each id gets a CameraInfoImpl2 added to configs. A front
     * camera becomes backupConfig while hasBackupConfig() is false, and a back camera becomes
     * activeConfig while hasActiveConfig() is false. Afterwards each of those defaults records how
     * many cameras of its facing exist and whether a wide camera is among them. Any exception
     * stops the scan, keeps the configs gathered so far, and is reported as
     * FAILED_TO_GET_CAMERA_INFO.
     */
    public Camera2Impl(String sceneId, Context context) {
        tag = "BaseCameraImpl2" + sceneId;
        this.context = context;
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIdList = cameraManager.getCameraIdList();
            if (cameraIdList != null) {
                ArrayList<Float> frontList = new ArrayList<>();
                ArrayList<Float> backList = new ArrayList<>();
                for (String id : cameraIdList) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                    CameraInfoImpl2 config = new CameraInfoImpl2(id, characteristics);
                    configs.add(config);
                    // fov and degreeV stay 0 when the sensor size or focal length is missing or
                    // zero, which makes their product 0.
                    float fov = 0f;
                    SizeF sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                    float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                    float degreeV = 0f;
                    // The angles are the full horizontal and vertical view angles in radians,
                    // 2·atan(size / 2f). A 6.4 x 4.8 mm sensor with a 4 mm lens gives 1.349 and
                    // 1.081, a product of about 1.46; with a 2 mm lens it gives 2.024 and 1.752, a
                    // product of about 3.55.
                    if (sensorSize != null
                            && focalLengths != null
                            && focalLengths.length > 0
                            && focalLengths[0] != 0) {
                        float width = sensorSize.getWidth();
                        float height = sensorSize.getHeight();
                        // field of view from sensor size and focal length
                        fov = (float) (Math.atan(width / (focalLengths[0] * 2.0f)) * 2.0);
                        degreeV = (float) (Math.atan(height / (focalLengths[0] * 2.0f)) * 2.0);
                        if (CameraLogger.enabled) {
                            CameraLogger.error(tag, "camera id = " + id + " face = " + config.facing + " fov = " + (fov * degreeV));
                        }
                    }
                    // Only the camera picked as its facing's default gets smoothZoomEnabled true;
                    // other cameras of the same facing, and external ones, get false.
                    boolean updateFlag = false;
                    if ("FRONT_FACING".equals(config.facing)) {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "init Front Camera.");
                        }
                        if (!hasBackupConfig()) {
                            backupConfig = config;
                            updateFlag = true;
                        }
                        frontList.add(fov * degreeV);
                    } else if ("BACK_FACING".equals(config.facing)) {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "init Back Camera.");
                        }
                        if (!hasActiveConfig()) {
                            activeConfig = config;
                            updateFlag = true;
                        }
                        backList.add(fov * degreeV);
                    } else {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "not support Ext Camera.");
                        }
                    }
                    config.smoothZoomEnabled = updateFlag;
                }
                // pendingCount on each default config holds the number of cameras seen with that
                // facing.
                if (backupConfig != null) {
                    ((CameraInfoImpl2) backupConfig).pendingCount = frontList.size();
                }
                if (activeConfig != null) {
                    ((CameraInfoImpl2) activeConfig).pendingCount = backList.size();
                }

                boolean frontSupport = false;
                boolean backSupport = false;
                // A facing counts as having a wide camera only when it has more than one camera
                // and the largest angle product exceeds 2, as the 3.55 from the 2 mm example does;
                // a single camera never qualifies.
                if (frontList.size() > 1) {
                    float frontMax = 0f;
                    for (Float f : frontList) {
                        if (f > frontMax) {
                            frontMax = f;
                        }
                    }
                    if (frontMax > 2f) {
                        frontSupport = true;
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "front camera has wide cam = " + frontMax);
                        }
                    }
                } else {
                    Float frontFov = frontList.size() > 0 ? frontList.get(0) : null;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "front camera has not wide cam = " + frontFov);
                    }
                }
                if (backList.size() > 1) {
                    float backMax = 0f;
                    for (Float f : backList) {
                        if (f > backMax) {
                            backMax = f;
                        }
                    }
                    if (backMax > 2f) {
                        backSupport = true;
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "back camera has wide cam = " + backMax);
                        }
                    }
                } else {
                    Float backFov = backList.size() > 0 ? backList.get(0) : null;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "back camera has not wide cam = " + backFov);
                    }
                }
                // pendingFlag stores that wide-camera result on the default config of each facing.
                if (backupConfig != null) {
                    ((CameraInfoImpl2) backupConfig).pendingFlag = frontSupport;
                }
                if (activeConfig != null) {
                    ((CameraInfoImpl2) activeConfig).pendingFlag = backSupport;
                }
            }
        } catch (Exception e) {
            if (CameraLogger.enabled) {
                CameraLogger.errorThrowable(tag, e);
            }
            notifyTextReceived("FAILED_TO_GET_CAMERA_INFO");
        }
    }

    /**
     * Needs an open device. A new holder is stored, marks surfaceSet and may announce preview
     * start. Passing the holder already stored does nothing. Null clears the holder and both
     * flags, so the next surface is announced again. A running session is not touched;
     * StartPreviewRunnable picks the holder up at the next start.
     */
    @Override
    public void setPreviewDisplay(final SurfaceHolder holder) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "setSurface SurfaceHolder");
        }
        if (cameraDevice == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must open camera before set surface.");
            }
            return;
        }
        if (holder == null || holder != surfaceHolder) {
            if (holder != null) {
                try {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Set camera preview surface.");
                    }
                    surfaceHolder = holder;
                    surfaceSet = true;
                    checkCameraPrepared();
                } catch (Exception e) {
                    if (CameraLogger.enabled) {
                        CameraLogger.errorWithThrowable(tag,
                            "Failed to set preview surface holder.", e);
                    }
                    // While paused, a failure here is logged but not reported to listeners.
                    if (paused) {
                        return;
                    }
                    notifyTextReceived("SET_SURFACE_ERROR");
                }
            } else {
                surfaceHolder = null;
                surfaceSet = false;
                cameraPrepared = false;
            }
        }
    }

    /**
     * Announces preview start once per preparation cycle: it fires only when a surface is set and
     * cameraPrepared is still false, then sets cameraPrepared. It is called from the surface
     * setters, onOpened and a preview size change, and the flag is cleared by surface removal, a
     * new open attempt and close.
     */
    public final void checkCameraPrepared() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "checkCameraPrepared mIsSurfaceSet: "
                    + surfaceSet + "，mIsCameraPrepared：" + cameraPrepared);
        }
        if (surfaceSet && !cameraPrepared) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "ok now let's start preivew.");
            }
            notifyPreviewStarted();
            cameraPrepared = true;
        }
    }

    /**
     * Only posts the open to the camera thread; the checks, the open itself and any retries happen
     * in OpenCameraRunnable. setLongParam calls this after taking the open gate, and
     * RetryOpenRunnable calls it directly.
     */
    public void openCameraAsync(String cameraId) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "openCamera : " + cameraId);
        }
        OpenCameraRunnable runnable = new OpenCameraRunnable(this, cameraId);
        runOnCameraThread(runnable);
    }

    /**
     * Runs one open attempt on the camera thread and hands the success or device error to
     * CameraStateCallback.
     */
    private static class OpenCameraRunnable implements Runnable {
        private final String cameraId;
        private final Camera2Impl camera;

        OpenCameraRunnable(Camera2Impl camera, String cameraId) {
            this.camera = camera;
            this.cameraId = cameraId;
        }

        @Override
        public void run() {
            try {
                // Drops any retry still scheduled, so a scheduled retry does not start a second
                // open alongside this one.
                if (camera.closeTimeoutRunnable != null) {
                    Runnable pending = camera.closeTimeoutRunnable;
                    Handler handler = camera.cameraHandler;
                    if (handler != null) {
                        handler.removeCallbacks(pending);
                    }
                    camera.closeTimeoutRunnable = null;
                }
                // A device still held means close() has not completed, so this open is refused.
                if (camera.cameraDevice != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(camera.tag, "You must close current camera before open a new camera.");
                    }
                    return;
                }
                if (TextUtils.isEmpty(cameraId)) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(camera.tag, "Camera id must not be null or empty on open camera.");
                    }
                    return;
                }

                if (androidx.core.content.ContextCompat.checkSelfPermission(camera.context,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // An open failure: the gate is released as on the other failure paths.
                    OPEN_CONDITION.open();
                    camera.notifyTextReceived("CAMERA_PERMISSION_DENIED");
                    return;
                }
                // Cleared so the new device's preparation is announced afresh. The state callback
                // is delivered on cameraHandler.
                camera.cameraPrepared = false;
                //noinspection MissingPermission
                camera.cameraManager.openCamera(cameraId,
                    new CameraStateCallback(this), camera.cameraHandler);
            } catch (CameraAccessException e) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorThrowable(camera.tag, e);
                }
                // After stop(), the failure is neither retried nor reported.
                if (camera.released) {
                    return;
                }
                // retry the open a few times after a delay
                if (camera.retryCount < 3) {
                    // Failures with retryCount 0, 1 and 2 each schedule another attempt 500 ms
                    // later, so the fourth failure in a row falls through to
                    // resetAfterOpenFailure. The gate is opened first because the retry calls
                    // openCameraAsync without waiting on it again.
                    CameraLogger.error(camera.tag, "CameraAccessException Retry " + camera.retryCount);
                    camera.retryCount++;
                    OPEN_CONDITION.open();
                    // Kept in closeTimeoutRunnable so a later open or close can cancel it; with no
                    // handler it is stored but never posted.
                    camera.closeTimeoutRunnable = camera.new RetryOpenRunnable(cameraId);
                    Runnable pending = camera.closeTimeoutRunnable;
                    Handler handler = camera.cameraHandler;
                    if (handler != null) {
                        handler.postDelayed(pending, 500L);
                    }
                    return;
                }
                resetAfterOpenFailure(camera, "OPEN_CAMERA_ERROR");
            } catch (Exception e) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorThrowable(camera.tag, e);
                }
                if (camera.released) {
                    return;
                }
                // Any exception other than CameraAccessException fails at once, with no retry.
                resetAfterOpenFailure(camera, "OPEN_CAMERA_ERROR");
            }
        }
    }

    /**
     * Scheduled on cameraHandler after a failed open; it does nothing when stop() ran in the
     * meantime.
     */
    public class RetryOpenRunnable implements Runnable {

        public String cameraId;

        public RetryOpenRunnable(String cameraId) {
            this.cameraId = cameraId;
        }

        @Override
        public void run() {
            CameraLogger.debug(tag, "retry open camera " + released);
            if (!released) {
                openCameraAsync(cameraId);
            }
        }
    }

    /**
     * Builds a fresh capture session for preview on the camera thread. It drops the old session
     * reference, sizes the preview surface, recreates the JPEG reader and asks the device for a
     * session with both surfaces; PreviewSessionCallback finishes the start.
     */
    public static class StartPreviewRunnable implements Runnable {

        public final Camera2Impl camera;

        StartPreviewRunnable(Camera2Impl camera) {
            this.camera = camera;
        }

        @SuppressWarnings("MissingPermission")
        @Override
        public void run() {
            try {
                PictureUtils.getFactory().getStatsSource().endEvent("start_preview");
                // Pending captures on the old session are aborted and the wrapper's reference is
                // dropped under its lock. The old session is not closed here; creating a new
                // session on the device replaces it.
                if (camera.captureSession != null) {
                    camera.captureSession.abortCaptures();
                    CaptureSessionWrapper sessionWrapper = camera.captureSession;
                    synchronized (sessionWrapper.lock) {
                        sessionWrapper.session = null;
                    }
                }
                camera.notifyAutoFocusDone();
                // The surface buffer size is set before the session is created, because the
                // session configures its outputs from the surfaces as they are at creation.
                applyPreviewSize(camera);
                // Recreated at each start so the reader matches the picture size primaryConfig
                // reports at that moment.
                setupImageReader(camera);

                final Surface surface;
                // A SurfaceHolder wins over a SurfaceTexture when both are set.
                if (camera.surfaceHolder != null) {
                    surface = camera.surfaceHolder.getSurface();
                } else if (camera.surfaceTexture != null) {
                    surface = new Surface(camera.surfaceTexture);
                } else {
                    surface = null;
                }
                try {
                    // Gives up with INTERNAL_START_PREVIEW_ERROR when the instance is paused or
                    // released, the Activity is finishing, or either surface is invalid.
                    if (camera.paused
                        || camera.released
                        || camera.context != null && camera.context instanceof Activity
                        && ((Activity) camera.context).isFinishing()
                        || !surface.isValid()
                        || !camera.imageReaderWrapper.getSurface().isValid()) {
                        camera.notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
                        return;
                    }
                } catch (Exception ignore) {
                    // a failed validity check does not stop the session creation
                }
                // Reset right before the session request, so only a takePicture() from here on
                // changes how onConfigured reports a failure.
                camera.stopRequested = false;
                // A null handler makes Camera2 deliver the session callbacks on this thread's
                // looper.
                camera.cameraDevice.createCaptureSession(Arrays.asList(surface,
                    camera.imageReaderWrapper.getSurface()), new PreviewSessionCallback(this, surface),
                    null);
            } catch (Exception e) {
                // Failures are only logged, and only when no pause or stop was requested; no
                // listener is told.
                if (!camera.paused && !camera.stopRequested) {
                    if (CameraLogger.enabled) {
                        CameraLogger.errorThrowable(camera.tag, e);
                    }
                }
            } finally {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(camera.tag, "Start preview.");
                }
            }
        }
    }

    /**
     * Returns the constant 2 whatever camera is open.
     */
    @Override
    public int getCameraId() {
        return 2;
    }

    /**
     * Stores the orientation on the open camera's config as cameraState; it needs primaryConfig,
     * which exists only between onOpened and close.
     */
    @Override
    public void setDisplayOrientation(int orientation) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "setDisplayOrientation");
        }
        ((CameraInfoImpl2) primaryConfig).cameraState = orientation;
    }

    /**
     * Stops the running preview on the camera thread; it refuses when previewing is false.
     */
    @Override
    public void open() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "stopPreview");
        }
        if (!previewing) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must start preview before stop preview.");
            }
            return;
        }
        StopPreviewRunnable runnable = new StopPreviewRunnable(this);
        runOnCameraThread(runnable);
    }


    /**
     * Stops preview on the camera thread. The session stays open; only its repeating request is
     * stopped.
     */
    private static class StopPreviewRunnable implements Runnable {

        private final Camera2Impl camera;

        StopPreviewRunnable(Camera2Impl camera) {
            this.camera = camera;
        }

        @Override
        public void run() {
            try {
                // Queued RepeatingRequestTasks, AF scans and captures are dropped so that none
                // starts after the repeating request stops; a task already running is not
                // interrupted.
                camera.executor.getQueue().clear();
                camera.afScanController.cancel();
                if (CameraLogger.enabled) {
                    CameraLogger.debug(camera.tag, "Stop preview.");
                }
                camera.notifyPreviewStopped();
                camera.captureSession.stopRepeating();
            } catch (Exception e) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(camera.tag, "Failed to stop preview: " + e.getMessage());
                }
            } finally {
                // Runs even when a step above threw, so the preview is always marked stopped and
                // notifyReady always fires.
                camera.previewing = false;
                camera.notifyReady();
            }
        }
    }

    /**
     * There are no Camera1 parameters for this implementation, so this always returns null.
     */
    @Override
    public Camera.Parameters getParameters() {
        return null;
    }

    /**
     * Starts one still capture with the given JPEG orientation by handing ConvergedController's
     * imageCapture task to the executor that controller holds.
     */
    private static class TakePictureRunnable implements Runnable {

        private final Camera2Impl camera;
        private final boolean debug;
        private final int orientation;

        TakePictureRunnable(Camera2Impl camera, int orientation, boolean debug) {
            this.camera = camera;
            this.debug = debug;
            this.orientation = orientation;
        }

        @Override
        public void run() {
            PictureUtils.getFactory().getWritableStats().recordStep("camera_thread_take_picture", 2);
            ConvergedController controller = camera.convergedController;
            if (CameraLogger.enabled) {
                CameraLogger.debug(" ConvergedController", "takeJpegPicture before execute: ");
            }
            controller.debugEnabled = debug;
            // The orientation is added as a request parameter before the capture task is queued,
            // so the capture sees it.
            controller.requestBuilder.addParam(CaptureRequest.JPEG_ORIENTATION, orientation);
            controller.executor.execute(controller.imageCapture);
        }
    }

    /**
     * Sizes whichever preview surfaces are set to selectedPreviewSize; it needs primaryConfig and
     * a selected preview size.
     */
    private static void applyPreviewSize(Camera2Impl camera) {
        if (camera.surfaceHolder != null) {
            Size2 previewSize = ((CameraInfoImpl2) camera.primaryConfig).selectedPreviewSize;
            camera.surfaceHolder.setFixedSize(previewSize.width, previewSize.height);
        }
        if (camera.surfaceTexture != null) {
            Size2 previewSize = ((CameraInfoImpl2) camera.primaryConfig).selectedPreviewSize;
            camera.surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height);
        }
    }

    /**
     * Closes any previous reader, then makes a JPEG ImageReader at the picture size that holds one
     * image at a time, wrapped with cameraHandler. The size is also recorded in the writable
     * stats.
     */
    private static void setupImageReader(Camera2Impl camera) {
        if (camera.imageReaderWrapper != null) {
            camera.imageReaderWrapper.close();
            camera.imageReaderWrapper = null;
        }
        PictureUtils.getFactory().getWritableStats().setSize(camera.primaryConfig.getPictureSize().width,
            camera.primaryConfig.getPictureSize().height);
        ImageReader reader = ImageReader.newInstance(camera.primaryConfig.getPictureSize().width,
            camera.primaryConfig.getPictureSize().height, ImageFormat.JPEG, 1);
        camera.imageReaderWrapper = new ImageBufferReader(reader, camera.cameraHandler);
    }

    /**
     * Takes a still picture. orientation and debug go to TakePictureRunnable on the camera thread,
     * while mirror is only logged. Refused while preview is not running.
     */
    @Override
    public void setCameraFeature(int orientation, boolean mirror, boolean debug) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "takeJpegPicture Params: " +
                orientation + "/" + mirror + "/" + debug);
        }
        if (!previewing) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must start preview before take picture.");
            }
            return;
        }
        TakePictureRunnable runnable = new TakePictureRunnable(this, orientation, debug);
        runOnCameraThread(runnable);
    }

    /**
     * Sets paused and stopRequested and nothing else. From then on, preview start failures are
     * reported as INTERNAL_START_PREVIEW_ERROR and surface failures not at all, until stopPreview
     * clears paused and the next start clears stopRequested.
     */
    @Override
    public void takePicture() {
        paused = true;
        stopRequested = true;
    }

    /**
     * Returns the focus controller defined below.
     */
    @Override
    public CameraFocusControl getCameraInfo() {
        return focusController;
    }

    /**
     * Focus entry points. Region, mode and lock changes go into the shared holders and are
     * followed by a queued request update; AF scans run on the AfScanController, and their results
     * come back through FocusCallbackImpl.
     */
    public CameraFocusControl focusController = new CameraFocusControl() {
        // Each part is guarded by its flag. AF or AE regions change only when the device reports
        // at least one region of that kind, and a null or empty list clears them. A
        // RepeatingRequestTask is queued only when resetAfterApply is false. Always returns true.
        @Override
        public boolean applyFocusParams(boolean resetAfterApply, boolean afEnable,
                                        List<CropInfo> afRegionList, boolean aeEnable,
                                        List<CropInfo> aeRegionList, boolean modeEnable, String focusMode) {
            if (afEnable) {
                CameraCharacteristics characteristics = ((CameraInfoImpl2) primaryConfig).characteristics;
                boolean supported = false;
                if (characteristics != null) {
                    Integer afMax = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                    if (afMax != null && afMax > 0) {
                        supported = true;
                    }
                }
                if (supported) {
                    afRegions.value = toMeteringRectangles(afRegionList);
                }
            }
            if (aeEnable) {
                CameraCharacteristics characteristics = ((CameraInfoImpl2) primaryConfig).characteristics;
                boolean supported = false;
                if (characteristics != null) {
                    Integer aeMax = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                    if (aeMax != null && aeMax > 0) {
                        supported = true;
                    }
                }
                if (supported) {
                    aeRegions.value = toMeteringRectangles(aeRegionList);
                }
            }
            if (modeEnable) {
                focusModeState.value = focusMode;
            }
            if (resetAfterApply) {
            } else {
                postToExecutor("resetFocusAndMetering");
            }
            return true;
        }

        @Override
        public void resetFocus() {

        }

        // With focus mode null or fixed there is nothing to scan, so success is reported at once
        // and an autoFocus task is queued. Otherwise the callback is parked in afCallback, the
        // scan command runs on the AF controller's executor, and the result arrives through
        // FocusCallbackImpl.
        @Override
        public void setFocusCallback(CameraFocusControl.FocusApplyCallback callback) {
            String focusMode = focusModeState.value;
            if (focusMode == null
                    || "fixed".equals(focusMode)) {
                callback.onFocusResult(true);
                postToExecutor("autoFocus");
            } else {
                afScanning = true;
                afCallback = callback;
                AfScanController controller = afScanController;
                if (CameraLogger.enabled) {
                    CameraLogger.debug("AFAEScanController", "AFScanCommand before execute");
                }
                controller.executor.execute(controller.scanCommand);
            }
        }

        // Drops the callback before cancelling, so a result already posted finds nobody to call.
        @Override
        public void cancelFocus() {
            afCallback = null;
            afScanController.cancel();
        }

        // Locks or unlocks AE and AWB together, queues a request update and then tells listeners
        // the new lock state.
        @Override
        public void lockAeAf(boolean lock) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "lock ae af, set value:" + lock);
            }
            awbLockState.value = lock;
            aeLockState.value = lock;
            postToExecutor("lockAeAf");
            notifyExposureChanged(lock);
        }

        @Override
        public PreviewStateListener getFocusFlow() {
            return Camera2Impl.this;
        }

        // Returns one MeteringRectangle per region, in list order; null or empty input yields
        // null, which stands for no region.
        private MeteringRectangle[] toMeteringRectangles(List<CropInfo> regions) {
            MeteringRectangle[] result = null;
            if (regions != null && !regions.isEmpty()) {
                result = new MeteringRectangle[regions.size()];
                int index = 0;
                for (CropInfo region : regions) {
                    result[index++] = new MeteringRectangle(region.cropRect, region.orientation);
                }
            }
            return result;
        }
    };

    /**
     * Queues one RepeatingRequestTask; the string only labels it. It needs the executor, which
     * exists only between onOpened and close.
     */
    private void postToExecutor(String tag) {
        executor.execute(new RepeatingRequestTask(Camera2Impl.this, tag));
    }

    /**
     * Texture version of setPreviewDisplay, with the same open-device precondition, the
     * same-surface skip and the clear-on-null rule.
     */
    @Override
    public void setPreviewTexture(final SurfaceTexture surface) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "setSurface SurfaceTexture");
        }
        if (cameraDevice == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must open camera before set surface.");
            }
            return;
        }
        if (surface == null || surface != surfaceTexture) {
            if (surface != null) {
                try {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(tag, "Set camera preview surface.");
                    }
                    surfaceTexture = surface;
                    surfaceSet = true;
                    checkCameraPrepared();
                } catch (Exception e) {
                    if (CameraLogger.enabled) {
                        CameraLogger.errorThrowable(tag, e);
                        CameraLogger.error(tag, "Failed to set preview surface texture.");
                    }
                    if (paused) {
                        return;
                    }
                    notifyTextReceived("SET_SURFACE_ERROR");
                }
            } else {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(tag, "Clear camera preview surface.");
                }
                surfaceTexture = null;
                surfaceSet = false;
                cameraPrepared = false;
            }
        }
    }

    /**
     * Needs an open device and a set surface; otherwise listeners get INTERNAL_START_PREVIEW_ERROR
     * right away. The real work is done by StartPreviewRunnable on the camera thread.
     */
    @Override
    public void startPreview() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "startPreview");
        }
        if (cameraDevice == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must open camera before start preview.");
            }
            notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
            return;
        }
        if (!surfaceSet) {
            if (CameraLogger.enabled) {
                CameraLogger.error(tag, "You must set surface before start preview.");
            }
            notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
            return;
        }
        StartPreviewRunnable runnable = new StartPreviewRunnable(this);
        runOnCameraThread(runnable);
    }

    @Override
    public void setPreviewFormat(int imageFormat) {

    }

    @Override
    public void addPreviewCallback(PreviewCallback previewCallback) {
        // Both add and remove hold lock, so changes to the inherited callback list never
        // interleave.
        synchronized (lock) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "addOnPreviewFrameListener");
            }
            super.addPreviewCallback(previewCallback);
        }
    }

    @Override
    public boolean removePreviewCallback(PreviewCallback previewCallback) {
        synchronized (lock) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(tag, "removeOnPreviewFrameListener");
            }
            return super.removePreviewCallback(previewCallback);
        }
    }

    /**
     * Device state callback for one OpenCameraRunnable, delivered on cameraHandler; it reaches the
     * camera instance and the requested id through that runnable.
     */
    private static class CameraStateCallback extends CameraDevice.StateCallback {

        private final OpenCameraRunnable runnable;

        CameraStateCallback(OpenCameraRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onOpened(CameraDevice camera) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(runnable.camera.tag, "onOpened : " + camera.getId());
            }
            // The executor and ConvergedController are created once per successful open, before
            // the released check.
            runnable.camera.executor = new ThreadPoolExecutor(1, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new CommandThreadFactory());
            runnable.camera.convergedController = new ConvergedController(runnable.camera.executor,
            runnable.camera.flashModeState, runnable.camera.aeLockState);
            // stop() arrived during the open, so the device is closed at once, the gate is
            // reopened and no device is kept.
            if (runnable.camera.released) {
                if (camera != null) {
                    camera.close();
                }
                OPEN_CONDITION.open();
                if (CameraLogger.enabled) {
                    CameraLogger.debug(runnable.camera.tag, "open camera success on stop : " +
                        runnable.camera);
                }
                return;
            }
            runnable.camera.cameraDevice = camera;
            // primaryConfig is looked up by the requested id and announced before the preparation
            // check runs.
            runnable.camera.primaryConfig = runnable.camera.findConfigByName(runnable.cameraId);
            runnable.camera.notifyConfigChanged(runnable.camera.primaryConfig);
            runnable.camera.checkCameraPrepared();
        }

        /**
         * Closes the device, preferring the stored one over the argument, and forgets it.
         */
        @Override
        public void onDisconnected(CameraDevice camera) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(runnable.camera.tag, "onDisconnected : " + camera.getId());
            }
            if (runnable.camera.cameraDevice == null) {
                camera.close();
            } else {
                runnable.camera.cameraDevice.close();
            }
            runnable.camera.cameraDevice = null;
        }

        /**
         * Closes the failing device only when none was stored, and always reopens the gate so a
         * waiting open does not block until its timeout.
         */
        @Override
        public void onError(CameraDevice camera, int error) {
            if (runnable.camera.cameraDevice == null) {
                camera.close();
            }
            BaseCamera.OPEN_CONDITION.open();
        }
    }

    /**
     * When an AF scan is still marked running, notifyCameraOpened is called on the caller's thread
     * first. The teardown then runs on the camera thread: cancel a pending retry, close the
     * session under its lock, close the device, and in a finally block reset all per-device state
     * and reopen the gate. The nested finally blocks make the reset and gate reopening happen even
     * when closing the session or device throws.
     */
    @Override
    public void close() {
        if (afScanning) {
            notifyCameraOpened();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(tag, "closeCamera");
                }
                retryCount = 0;
                try {
                    if (closeTimeoutRunnable != null) {
                        Runnable pending = closeTimeoutRunnable;
                        Handler handler = cameraHandler;
                        if (handler != null) {
                            handler.removeCallbacks(pending);
                        }
                        closeTimeoutRunnable = null;
                    }
                    if (captureSession != null) {
                        CaptureSessionWrapper sessionWrapper = captureSession;
                        synchronized (sessionWrapper.lock) {
                            if (sessionWrapper.session != null) {
                                sessionWrapper.session.close();
                            }
                            sessionWrapper.session = null;
                        }
                    }
                } catch (Exception ignore) {
                    // closing the device below goes on regardless
                } finally {
                    try {
                        if (cameraDevice != null) {
                            cameraDevice.close();
                        }
                    } catch (Exception e) {
                        if (CameraLogger.enabled) {
                            CameraLogger.errorThrowable(tag, e);
                        }
                    } finally {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(tag, "On camera closed.");
                        }
                        if (executor != null) {
                            executor.shutdown();
                        }
                        executor = null;
                        cameraDevice = null;
                        captureRequest = null;
                        // The config is reset and dropped, so the next open looks it up again in
                        // onOpened.
                        CameraInfoImpl2 info = (CameraInfoImpl2) primaryConfig;
                        if (info != null) {
                            info.reset();
                        }
                        primaryConfig = null;
                        surfaceSet = false;
                        cameraPrepared = false;
                        afScanning = false;
                        surfaceHolder = null;
                        surfaceTexture = null;
                        aeRegions.value = null;
                        afRegions.value = null;
                        exposureState.value = 0;
                        // Listeners hear an unlock only when AWB was locked, mirroring the notify
                        // in lockAeAf.
                        Boolean awbLocked = awbLockState.value;
                        if (awbLocked != null && awbLocked) {
                            notifyExposureChanged(false);
                        }
                        awbLockState.value = Boolean.FALSE;
                        aeLockState.value = Boolean.FALSE;
                        if (imageReaderWrapper != null) {
                            imageReaderWrapper.close();
                            imageReaderWrapper = null;
                        }
                        notifyFocusStarted();
                        // The gate is reopened last, so a waiting setLongParam starts the next
                        // open only after the whole teardown.
                        OPEN_CONDITION.open();
                    }
                }
            }
        };
        runOnCameraThread(runnable);
    }

    /**
     * Shared failure path: it closes any device held, reopens the gate so the next open is not
     * blocked, and reports the error code through both notify methods.
     */
    private static void resetAfterOpenFailure(Camera2Impl camera, String error) {
        if (CameraLogger.enabled) {
            CameraLogger.warn(camera.tag, "Failed to open camera.");
        }
        try {
            if (camera.cameraDevice != null) {
                camera.cameraDevice.close();
                camera.cameraDevice = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OPEN_CONDITION.open();
        camera.notifyStringSettingChanged(error);
        camera.notifyTextReceived(error);
    }

    @Override
    public void onCameraOpened() {
        notifyCameraOpened();
    }

    @Override
    public void onCameraClosed() {
        notifyCameraClosed();
    }

    @Override
    public void onCameraError() {
        notifyCameraError();
    }

    /**
     * Stores the rotation as the config's sensorRotation; like setDisplayOrientation, it needs
     * primaryConfig.
     */
    @Override
    public void setRotation(int rotation) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "setDisplayRotation");
        }
        ((CameraInfoImpl2) primaryConfig).sensorRotation = rotation;
    }

    /**
     * Runs on cameraHandler. It ends the scan and calls the parked callback only while the device
     * and handler still exist, then clears it so each scan reports at most once.
     */
    private class AfResultRunnable implements Runnable {

        private final FocusCallbackImpl focusCallback;
        private final boolean result;

        AfResultRunnable(FocusCallbackImpl focusCallback, boolean result) {
            this.focusCallback = focusCallback;
            this.result = result;
        }

        @Override
        public void run() {
            afScanning = false;
            CameraFocusControl.FocusApplyCallback callback = afCallback;
            if (callback != null && cameraDevice != null && cameraHandler != null) {
                callback.onFocusResult(result);
            }
            afCallback = null;
        }
    }

    /**
     * Bridges the AF scan thread to cameraHandler; with no handler, the result is dropped.
     */
    public class FocusCallbackImpl implements AfScanCommand.ScanCallback {

        @Override
        public void notifyAfResult(boolean result) {
            Handler handler = cameraHandler;
            if (handler != null) {
                handler.post(new AfResultRunnable(this, result));
            }
        }
    }

    /**
     * Receiver callback for the preview image receiver; it only keeps a reference to its session
     * callback.
     */
    public static class PreviewCaptureListener implements SimpleImageReceiver.ReceiverCallback {
        public final PreviewSessionCallback sessionCallback;

        PreviewCaptureListener(PreviewSessionCallback sessionCallback) {
            this.sessionCallback = sessionCallback;
        }
    }

    /**
     * Capture lifecycle events from ConvergedController, moved onto the camera thread before
     * listeners are told. onStart calls notifyCaptureFailed; onFinish calls notifyCaptureEnded on
     * failure and notifyCaptureStarted in every case.
     */
    public CaptureListener sessionCallback = new CaptureListener() {
        @Override
        public void onStart() {
            runOnCameraThread(new Runnable() {
                @Override
                public void run() {
                    notifyCaptureFailed();
                }
            });
        }

        @Override
        public void onFinish(final boolean takePictureSuccess) {
            runOnCameraThread(new Runnable() {
                @Override
                public void run() {
                    if (!takePictureSuccess) {
                        notifyCaptureEnded();
                    }
                    notifyCaptureStarted();
                }
            });
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Finishes a preview start once the session exists, or reports INTERNAL_START_PREVIEW_ERROR
     * when configuration fails.
     */
    public static class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
        public final StartPreviewRunnable runnable;
        private final Surface surface;

        PreviewSessionCallback(StartPreviewRunnable runnable, Surface surface) {
            this.runnable = runnable;
            this.surface = surface;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(runnable.camera.tag, "startPreview createCaptureSession success.");
            }
            // The wrapper must exist before the AF controller and ConvergedController below, since
            // both take it.
            runnable.camera.captureSession = new CaptureSessionWrapper(runnable.camera.cameraHandler,
                session);
            try {
                // Builds captureRequest, which the AF controller and the capture builder then use,
                // so this step must come first.
                buildPreviewRequest(runnable.camera, surface);
                runnable.camera.afScanController = new AfScanController(runnable.camera.executor,
                runnable.camera.captureSession, runnable.camera.captureRequest, runnable.camera.afScanListener);
                // The still-capture builder starts from the preview request and adds the reader
                // surface ahead of the preview surface.
                CaptureRequestBuilder previewBuilder = new CaptureRequestBuilder(
                runnable.camera.captureRequest);
                previewBuilder.surfaces.add(runnable.camera.imageReaderWrapper.getSurface());
                previewBuilder.surfaces.add(surface);
                SimpleImageReceiver imageReceiver = new SimpleImageReceiver(runnable.camera.cameraHandler,
                runnable.camera.imageReaderWrapper, new PreviewCaptureListener(this));
                runnable.camera.convergedController.startCapture(runnable.camera.captureSession,
                previewBuilder, runnable.camera.captureRequest,
                imageReceiver, runnable.camera.sessionCallback);

                // Reloads the config's flash, focus, zoom, fps and exposure into this session's
                // holders and request, so settings applied to earlier sessions carry over to a
                // restart.
                if (runnable.camera.primaryConfig != null) {
                    final CameraInfoImpl2 info = (CameraInfoImpl2) runnable.camera.primaryConfig;
                    runnable.camera.flashModeState.value = info.currentFlashMode;
                    runnable.camera.focusModeState.value = info.currentFocusMode;
                    Rect sensorSize = info.characteristics.get(
                        CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                    runnable.camera.zoomCalculator = new ZoomCropRegion(sensorSize,
                    info.maxZoom);
                    // The value setZoom returns is written back as the config's digitalZoom.
                    info.digitalZoom = runnable.camera.zoomCalculator.setZoom(info.digitalZoom);
                    applyFpsRange(runnable.camera, info.selectedFpsRange,
                    runnable.camera.captureRequest);
                    runnable.camera.exposureState.value = info.frameRateIndex;
                }

                try {
                    // A failing first attempt is retried once; a second failure goes to the outer
                    // catch.
                    runnable.camera.captureSession.setRepeatingRequest(1,
                    runnable.camera.captureRequest);
                } catch (Exception e) {
                    // one retry of the repeating request
                    runnable.camera.captureSession.setRepeatingRequest(1,
                    runnable.camera.captureRequest);
                }
                if (CameraLogger.enabled) {
                    CameraLogger.error(runnable.camera.tag, "Success to start preview.");
                }
            } catch (Exception e) {
                // While paused or stopped, the failure is reported as INTERNAL_START_PREVIEW_ERROR
                // without logging; otherwise it is reported as START_PREVIEW_ERROR. previewing
                // stays false either way.
                if (runnable.camera.paused || runnable.camera.stopRequested) {
                    runnable.camera.notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
                } else {
                    if (CameraLogger.enabled) {
                        CameraLogger.errorThrowable(runnable.camera.tag, e);
                    }
                    runnable.camera.notifyTextReceived("START_PREVIEW_ERROR");
                }
                return;
            }
            // previewing turns true only after the repeating request was accepted.
            runnable.camera.previewing = true;
            runnable.camera.notifyClosing();
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            if (CameraLogger.enabled) {
                CameraLogger.error(runnable.camera.tag, "Failed to start preview.");
            }
            runnable.camera.notifyTextUpdated("INTERNAL_START_PREVIEW_ERROR");
        }
    }

    /**
     * Builds the preview request as a chain: FlashModeConfigurator is wrapped by
     * FaceDetectRequestBuilder, then by AfAeRequestConfigurator, then by
     * CropFpsRequestConfigurator, each layer taking the previous one. The AF/AE layer shares this
     * instance's holders and gets the config. Only the preview surface is a target here; the JPEG
     * reader surface goes to the capture builder instead.
     */
    private static void buildPreviewRequest(Camera2Impl camera, Surface surface) {
        FlashModeConfigurator flashHandler = new FlashModeConfigurator(
                camera.cameraDevice, camera.flashModeState);
        FaceDetectRequestBuilder faceHandler = new FaceDetectRequestBuilder(flashHandler);
        AfAeRequestConfigurator afAeHandler = new AfAeRequestConfigurator(faceHandler);
        afAeHandler.focusMode = camera.focusModeState;
        afAeHandler.afRegions = camera.afRegions;
        afAeHandler.aeRegions = camera.aeRegions;
        afAeHandler.exposureCompensation = camera.exposureState;
        afAeHandler.aeLocked = camera.aeLockState;
        afAeHandler.afDisabled = camera.awbLockState;
        afAeHandler.cameraInfo = (CameraInfoImpl2) camera.primaryConfig;
        camera.captureRequest = new CropFpsRequestConfigurator(camera, afAeHandler);
        camera.captureRequest.addParam(CaptureRequest.CONTROL_MODE,
                CaptureRequest.CONTROL_MODE_AUTO);
        camera.captureRequest.surfaces.add(surface);
    }

    /**
     * Sets CONTROL_AE_TARGET_FPS_RANGE from a two-entry array, so {15, 30} becomes Range [15, 30];
     * any other length, or a null builder, leaves the request unchanged.
     */
    private static void applyFpsRange(Camera2Impl camera, int[] fpsRange, CaptureRequestBuilder builder) {
        if (fpsRange != null && fpsRange.length == 2 && builder != null) {
            builder.addParam(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    Range.create(fpsRange[0], fpsRange[1]));
        }
    }

    /**
     * Opens the given camera once the previous one is closed. On the camera thread it waits on
     * OPEN_CONDITION for up to timeout milliseconds, then closes the gate and opens. With a 3000
     * ms timeout and a close that finishes after 200 ms, block returns true, about 200 ms is
     * logged and the open goes ahead; if no close comes within 3000 ms, the open fails with
     * OPEN_CAMERA_TIMEOUT.
     */
    @Override
    public void setLongParam(final String cameraId, final long timeout) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "openCamera : " + cameraId + "/" + timeout);
        }
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                boolean timedOut = !OPEN_CONDITION.block(timeout);
                // A stop() during the wait opens the gate with no device held, and the open is
                // then skipped; a timeout is reported even after stop().
                if (released && !timedOut) {
                    return;
                }
                if (timedOut) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(tag, "Open camera timeout.");
                    }
                    resetAfterOpenFailure(Camera2Impl.this, "OPEN_CAMERA_TIMEOUT");
                    return;
                }
                // Closing the gate here keeps the next setLongParam waiting until this camera is
                // closed or its open fails.
                OPEN_CONDITION.close();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 0L && CameraLogger.enabled) {
                    CameraLogger.warn(tag, "It takes " + elapsed + "ms to close previous camera.");
                }
                openCameraAsync(cameraId);
            }
        });
    }

    /**
     * Clears paused and nothing else.
     */
    @Override
    public void stopPreview() {
        paused = false;
    }

    @Override
    public void autoFocus() {
    }

    @Override
    public void cancelAutoFocus() {
    }

    @Override
    public void setFocusArea(int viewWidth, int viewHeight, Rect focusRect, int x, int y,
                                boolean focus, boolean metering) {
    }

    @Override
    public void onPreviewStateChanged(boolean previewing) {
        notifyPreviewStateChanged(previewing);
    }

    /**
     * Clears released, so open failures are retried and reported again.
     */
    @Override
    public void onStart() {
        released = false;
    }

    /**
     * Marks the instance released. With no device held, the gate is opened at once, so a
     * setLongParam waiting on it returns without opening.
     */
    @Override
    public void stop() {
        released = true;
        if (cameraDevice == null) {
            OPEN_CONDITION.open();
        }
    }

    /**
     * True from onOpened until close, a disconnect or a failed open clears the device.
     */
    @Override
    public boolean isOpened() {
        return cameraDevice != null;
    }
}
