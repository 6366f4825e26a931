/*
 * Wraps android.hardware.Camera behind CameraBase: the constructor collects per-camera info, while
 * open, start preview, take picture, stop preview and close queue their work on handler, and
 * results go out as task objects posted to cameraHandler. The static cameraOpenLock serializes
 * opens across instances: an open waits on it and then closes it, and only onCameraClosed or
 * handleOpenFailure opens it again. Preview starts once a surface and a preview size are both set,
 * tracked by surfaceReady, previewSizeReady and previewRequested. Parameters are read through
 * getCameraParameters, which also refreshes cameraInfo, and written through applyParameters, which
 * turns exceptions into false. Auto focus switches to AUTO mode for one focus pass and then
 * restores the previous mode, with a 3000 ms fallback if the camera never answers.
 */
package app.camera.device;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;
import com.renvozo.library.account.util.MeltaZaLog;

import java.util.ArrayList;
import java.util.List;

import app.sdk.helper.SdkHelper;

/**
 *
 * 包裹 android.hardware.Camera
 */
public class Camera1Device extends CameraBase {

    // guarantees that only one camera device is opened at a time.
    public static final ConditionVariable cameraOpenLock
            = new ConditionVariable(true);

    // if surface ready and preview size ready then start preview.
    public boolean surfaceReady;
    /**
     * Set only by ParamsBuilder.applyToCamera after a preview size is accepted, and cleared in
     * onCameraClosed; it is one half of the startPreviewIfReady condition.
     */
    public boolean previewSizeReady;
    /**
     * Makes sure startPreviewIfReady posts StartPreviewIfReadyTask at most once; it is reset only
     * when a surface is cleared or the camera is closed.
     */
    public boolean previewRequested;
    /**
     * True only after camera.startPreview returned without an exception, and false again after
     * stopPreview succeeds; triggerAutoFocus, takePicture and stopPreview all refuse to run while
     * it is false.
     */
    public boolean previewing;
    /**
     * True from a successful focus parameter apply until handleAutoFocusResult or cancelAutoFocus
     * runs; while it is set, a new focus, a picture or a close first cancels the running focus.
     */
    public boolean autoFocusing;

    /**
     * Holds the needShutter argument of the last takePicture; while it is false,
     * prepareTakePicture and restoreAfterTakePicture change the ringer mode on API 23 and below.
     */
    public boolean shutterMuted;
    /**
     * Ringer mode read just before a picture, so restoreAfterTakePicture can write it back.
     */
    public int savedRingerMode;
    /**
     * Used here only to get the AudioManager for the ringer mode changes around a picture.
     */
    public Context context;

    // core device
    public Camera camera;
    /**
     * The last surface accepted by the camera. The surface setters compare by identity, so passing
     * the same object again does nothing.
     */
    public SurfaceHolder surfaceHolder;
    public SurfaceTexture surfaceTexture;
    /**
     * The pending focus fallback on cameraHandler, or null when none is pending; each path that
     * ends or replaces a focus removes it first.
     */
    public Runnable autoFocusTimeoutTask;

    /**
     * Enumerates every camera id and wraps each in a CameraInfoImpl held in cameraInfos. When
     * several cameras share a facing, the last one wins, so frontCameraInfo and backCameraInfo
     * point at the highest matching id. An exception stops the loop, keeps the infos gathered so
     * far and reports FAILED_TO_GET_CAMERA_INFO.
     */
    public Camera1Device(Context context) {
        this.context = context;
        try {
            int cameraCount = Camera.getNumberOfCameras();
            for (int i = 0; i < cameraCount; i++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);

                CameraInfoImpl info = new CameraInfoImpl(i, cameraInfo);
                cameraInfos.add(info);

                if (info.facing == MTCamera.Facing.FRONT) {
                    frontCameraInfo = info;
                } else if (info.facing == MTCamera.Facing.BACK) {
                    backCameraInfo = info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(MTCamera.CameraError.FAILED_TO_GET_CAMERA_INFO);
        }

    }

    /**
     * Runs on the caller's thread. A new holder is handed to the camera, and only after that
     * succeeds are the field and surfaceReady updated, so a failure leaves the old state and
     * reports SET_SURFACE_ERROR. Null clears the surface and previewRequested, so a later surface
     * plus size will post a preview start again; it does not call stopPreview.
     */
    @Override
    public void setPreviewDisplay(final SurfaceHolder holder) {
        if (camera == null) {
            MeltaZaLog.error("You must open camera before set surface.");
            return;
        }

        if (holder != null && holder != surfaceHolder) {
            try {
            	MeltaZaLog.debug("Set camera preview surface.");
                camera.setPreviewDisplay(holder);
                surfaceHolder = holder;
                surfaceReady = true;
                startPreviewIfReady();
            } catch (Exception e) {
                e.printStackTrace();
            	MeltaZaLog.error("Failed to set preview surface holder.");
                notifyError(MTCamera.CameraError.SET_SURFACE_ERROR);
            }
        } else if (holder == null) {
            this.surfaceHolder = null;
            surfaceReady = false;
            previewRequested = false;
        }
    }

    /**
     * Works in two hops on handler: the first task waits up to timeout ms for cameraOpenLock and
     * the second, CameraOpenTask, does the open itself. When handler is null nothing is posted and
     * no error is reported.
     */
    @Override
    public void openCamera(final String cameraId, final long timeout) {
        Runnable openTask = new Runnable() {
            @Override
            public void run() {

                long start = System.currentTimeMillis();
                // block returns false when the wait ran out with the lock still closed by another
                // open; that path goes through handleOpenFailure, which reports
                // OPEN_CAMERA_TIMEOUT.
                if (!cameraOpenLock.block(timeout)) {
                    MeltaZaLog.error("Open camera timeout.");
                    handleOpenFailure(Camera1Device.this, MTCamera.CameraError.OPEN_CAMERA_TIMEOUT);
                    return;
                }

                // lock the camera immediately
                cameraOpenLock.close();

                long end = System.currentTimeMillis();
                // The wait time is logged as the time the previous camera took to close; for
                // example, a wait of 120 ms logs "It takes 120ms to close previous camera."
                if (end - start > 0) {
                    MeltaZaLog.warn("It takes " + (end - start) + "ms to close previous camera.");
                }

                if (handler != null) {
                    handler.post(new CameraOpenTask(Camera1Device.this, cameraId));
                }
            }
        };
        if (handler != null) {
            handler.post(openTask);
        }
    }

    /**
     * Releases a camera that may be half opened, swallowing any release error so that the lock is
     * still opened and later opens are not blocked. It then posts OpenFailedTask and then
     * OpenFailureTask to cameraHandler in that order, each with the same error.
     */
    public static void handleOpenFailure(Camera1Device device, final MTCamera.CameraError error) {
        MeltaZaLog.warn("Failed to open camera.");
        try {
            if (device.camera != null) {
                device.camera.release();
                device.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // open camera failed, open lock immediately
        cameraOpenLock.open();

        device.cameraHandler.post(new OpenFailedTask(device, error));

        device.cameraHandler.post(new OpenFailureTask(device, error));
    }


    /**
     * Sizes three preview callback buffers from cameraInfo.previewSize and the bits per pixel of
     * the current preview format, then installs PreviewFrameListener. Example: 1280x720 with a
     * 12-bit format gives 1280*720*12/8 = 1,382,400 bytes per buffer. When the parameters can't be
     * read, no buffers or listener are set, but PreparePreviewTask is still posted.
     */
    public static void prepareAndStartPreview(Camera1Device device) {
    	MeltaZaLog.debug("Before camera start preview.");
        Camera.Parameters params = device.getCameraParameters();
        if (params != null) {
            MTCamera.PreviewSize previewSize = device.cameraInfo.previewSize;
            int width = previewSize.width;
            int height = previewSize.height;
            int previewFormat = params.getPreviewFormat();

            PixelFormat pixelFormat = new PixelFormat();
            //频繁创建对象了,可以用缓存
            PixelFormat.getPixelFormatInfo(previewFormat, pixelFormat);
            // Multiplying before dividing keeps 12-bit formats exact; computing 12/8 first would
            // give 1 byte per pixel in integer math.
            int bufferSize = width * height * pixelFormat.bitsPerPixel / 8;
            // With setPreviewCallbackWithBuffer the camera only fills buffers that were queued, so
            // several are queued up front and PreviewFrameListener puts each back after use.
            device.camera.addCallbackBuffer(new byte[bufferSize]);
            device.camera.addCallbackBuffer(new byte[bufferSize]);
            device.camera.addCallbackBuffer(new byte[bufferSize]);
            device.camera.setPreviewCallbackWithBuffer(device.new PreviewFrameListener());
        } else {
            MeltaZaLog.error("Failed to set preview buffer and listener for camera parameters is null.");
        }

        device.cameraHandler.post(new PreparePreviewTask(device));
    }

    /**
     * The checks run on the caller's thread and only log when they fail, with no error callback;
     * the start itself runs later on handler, so the flags may change in between.
     */
    @Override
    public void startPreview() {
        if (camera == null) {
            MeltaZaLog.error("You must open camera before start preview.");
            return;
        }

        if (!surfaceReady) {
            MeltaZaLog.error("You must set surface before start preview.");
            return;
        }

        if (!previewSizeReady) {
            MeltaZaLog.error("You must set preview size before start preview.");
            return;
        }

        Runnable startTask = new Runnable() {
            @Override
            public void run() {
                try {
                    prepareAndStartPreview(Camera1Device.this);

                    // The buffers and the callback are installed before startPreview so that the
                    // first frames reach the listeners.
                    camera.startPreview();

                    MeltaZaLog.debug("Start preview.");
                    MeltaZaLog.debug("After camera start preview.");
                    // previewing turns true only when startPreview returned; an exception leaves
                    // it false and reports START_PREVIEW_ERROR.
                    previewing = true;

                    cameraHandler.post(new PreviewStartedTask(Camera1Device.this));
                } catch (Exception e) {
                    e.printStackTrace();
                    MeltaZaLog.error("Failed to start preview.");
                    notifyError(MTCamera.CameraError.START_PREVIEW_ERROR);
                }
            }
        };
        if (handler != null) {
            handler.post(startTask);
        }
    }

    /**
     * Runs right away on the caller's thread, unlike the handler-based open and preview calls. A
     * failure is only logged, with no notifyError.
     */
    @Override
    public void setDisplayOrientation(final int displayOrientation) {
        if (camera == null) {
            MeltaZaLog.error("You must open camera before set display orientation.");
            return;
        }

        final CameraInfoImpl cameraInfo = this.cameraInfo;
        try {
            camera.setDisplayOrientation(displayOrientation);
            // cameraInfo.displayOrientation changes only after the camera accepted the orientation.
            cameraInfo.displayOrientation = displayOrientation;
        } catch (Exception e) {
            e.printStackTrace();
            MeltaZaLog.error(e.getMessage());
        }
    }

    /**
     * Runs on the caller's thread: it cancels any running focus, sets focus and metering areas
     * where they are supported, switches to AUTO if needed, applies the parameters and starts
     * camera.autoFocus. A 3000 ms fallback is armed as well. The camera callback removes the
     * fallback, and either path ends in handleAutoFocusResult, which restores the original focus
     * mode.
     */
    @Override
    public void triggerAutoFocus(final List<MTCamera.Area> focusAreas,
                                 final List<MTCamera.Area> meteringAreas) {
        if (!previewing) {
            MeltaZaLog.error("You must start preview before trigger focus.");
            return;
        }

        final CameraInfoImpl cameraInfo = this.cameraInfo;
        if (cameraInfo == null) {
            MeltaZaLog.error("Opened camera info must not be null on auto focus.");
            return;
        }

        if (!cameraInfo.focusAreaSupported && !cameraInfo.meteringAreaSupported) {
            MeltaZaLog.warn("Camera device don't support focus or metering.");
            return;
        }

        final MTCamera.FocusMode focusMode = cameraInfo.focusMode;
        if (focusMode == null) {
            MeltaZaLog.warn("Failed to auto focus for current focus mode is null.");
            return;
        }

        try {
            // A running focus is cancelled both on the device and in state (cancelAutoFocus posts
            // CancelAutoFocusTask) before new areas are set.
            if (autoFocusing) {
                camera.cancelAutoFocus();
                cancelAutoFocus();
            }

            final Camera.Parameters parameters = getCameraParameters();
            if (parameters == null) {
                MeltaZaLog.error("Failed to trigger auto focus for camera parameters is null.");
                return;
            }

            if (cameraInfo.focusAreaSupported) {
                // set focus regions
                if (focusAreas == null || focusAreas.isEmpty()) {
                    parameters.setFocusAreas(null);
                } else {
                    List<Camera.Area> areas = new ArrayList<>();
                    for (MTCamera.Area area : focusAreas) {
                        // Rect and weight are copied as they are, so callers must already use the
                        // camera's -1000..1000 area coordinates and a weight of 1..1000.
                        areas.add(new Camera.Area(area.rect, area.weight));
                    }

                    parameters.setFocusAreas(areas);
                }
            }

            if (cameraInfo.meteringAreaSupported) {
                // set metering regions
                if (meteringAreas == null || meteringAreas.isEmpty()) {
                    parameters.setMeteringAreas(null);
                } else {
                    List<Camera.Area> areas = new ArrayList<>();
                    for (MTCamera.Area area : meteringAreas) {
                        areas.add(new Camera.Area(area.rect, area.weight));
                    }

                    parameters.setMeteringAreas(areas);
                }
            }

            List modes = cameraInfo.focusModes;
            // The switch happens only when AUTO is listed in cameraInfo.focusModes. Example: in
            // CONTINUOUS_PICTURE with AUTO supported, the focus runs in AUTO and
            // CONTINUOUS_PICTURE is set again afterwards; without AUTO support, focus runs in the
            // current mode.
            if (focusMode != MTCamera.FocusMode.AUTO && SdkHelper.listContains(MTCamera.FocusMode.AUTO, modes)) {

                // focus is triggered in AUTO mode
                MeltaZaLog.debug("Switch to AUTO mode to trigger focus.");
                parameters.setFocusMode(FocusModeMaps.toName(MTCamera.FocusMode.AUTO));
            }

            // autoFocusing and AutoFocusStartedTask happen only once the camera accepted the areas
            // and mode; if they were rejected, the failure is only logged.
            if (applyParameters(parameters)) {

                MeltaZaLog.debug("Start auto focus.");
                autoFocusing = true;

                cameraHandler.post(new AutoFocusStartedTask(this));

                // Drops a fallback left from an earlier focus so that only the one for this focus
                // stays pending.
                if (autoFocusTimeoutTask != null) {
                    cameraHandler.removeCallbacks(autoFocusTimeoutTask);
                    autoFocusTimeoutTask = null;
                }

                // fallback in case the auto focus callback never arrives
                autoFocusTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                    	MeltaZaLog.debug("Execute custom autoFocus callback.");
                        handleAutoFocusResult(Camera1Device.this, focusMode, parameters, true);
                    }
                };
                cameraHandler.postDelayed(autoFocusTimeoutTask, 3000);

                // The same Parameters object, with the areas set above, is later used to restore
                // the focus mode, so the restore writes those areas again.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (autoFocusTimeoutTask != null) {
                            cameraHandler.removeCallbacks(autoFocusTimeoutTask);
                            autoFocusTimeoutTask = null;
                        }
                        handleAutoFocusResult(Camera1Device.this, focusMode, parameters, success);
                    }
                });
            } else {
            	MeltaZaLog.error("Failed to trigger auto focus for unable to apply camera parameters.");
            }
        } catch (Exception e) {
            // Reports the error, drops the fallback and, only if focusing had begun, posts
            // AutoFocusFailedTask and cancels on the device. The nested try means an error here is
            // printed only.
            e.printStackTrace();
            try {
            	MeltaZaLog.error("Failed to trigger auto focus: " + e.getMessage());
                notifyError(MTCamera.CameraError.TRIGGER_AUTO_FOCUS_ERROR);

                if (autoFocusTimeoutTask != null) {
                    cameraHandler.removeCallbacks(autoFocusTimeoutTask);
                    autoFocusTimeoutTask = null;
                }
                if (autoFocusing) {
                	MeltaZaLog.error("Failed to auto focus.");
                    cameraHandler.post(new AutoFocusFailedTask(this));
                    autoFocusing = false;
                    camera.cancelAutoFocus();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Success is posted when the camera reports success or when focus areas are not supported, so
     * metering-only focus always counts as success. Then autoFocusing is cleared and
     * cancelAutoFocus releases the focus lock. The finally block writes the original mode back
     * whenever it was not AUTO, even after an exception. Example: CONTINUOUS_VIDEO, success false,
     * focus areas supported: AutoFocusFailedTask, then CONTINUOUS_VIDEO is applied again.
     */
    public static void handleAutoFocusResult(Camera1Device device, MTCamera.FocusMode focusMode,
                                              Camera.Parameters parameters, boolean success) {
        try {
            if (success || !device.cameraInfo.focusAreaSupported) {

                MeltaZaLog.debug("Auto focus success.");

                device.cameraHandler.post(new AutoFocusSuccessTask(device));
            } else {
            	MeltaZaLog.error("Failed to auto focus.");

                device.cameraHandler.post(new AutoFocusFailedTask(device));
            }

            device.autoFocusing = false;
            device.camera.cancelAutoFocus();
        } catch (Exception e) {
            // The flag is cleared here too, so the next focus or picture does not try to cancel a
            // focus that has already ended.
            device.autoFocusing = false;
            e.printStackTrace();
        } finally {
            if (focusMode != MTCamera.FocusMode.AUTO) {
                // reset camera parameters set in auto focus
                parameters.setFocusMode(FocusModeMaps.toName(focusMode));
                if (device.applyParameters(parameters)) {
                	MeltaZaLog.debug("Resume to " + focusMode + " mode and clear areas.");
                } else {
                	MeltaZaLog.error("Failed to resume to " + focusMode + " mode.");
                }
            }
        }
    }

    /**
     * Set just before camera.takePicture; PictureListener logs the time elapsed since this value.
     */
    public long takePictureStartTime = 0;
    /**
     * The preview check runs on the caller's thread. On handler it saves needShutter, runs
     * prepareTakePicture, sets the JPEG rotation and calls camera.takePicture. The result arrives
     * in PictureListener, which undoes the ringer change; an exception does that undo at once and
     * posts TakePictureFailedTask.
     */
    @Override
    public void takePicture(final int pictureRotation, final boolean muteShutter, final boolean needShutter) {
        if (!previewing) {
            MeltaZaLog.error("You must start preview before take picture.");
            return;
        }

        Runnable takePictureTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // Must be set before prepareTakePicture, which reads it to decide on the
                    // ringer change.
                    shutterMuted = needShutter;
                    prepareTakePicture(Camera1Device.this);

                    Camera.Parameters parameters = getCameraParameters();
                    if (parameters != null) {
                        parameters.setRotation(pictureRotation);
                        // cameraInfo.pictureRotation is updated even if applying the rotation fails below.
                        cameraInfo.pictureRotation = pictureRotation;
                        if (!applyParameters(parameters)) {
                        	MeltaZaLog.error("Failed to set picture rotation before take picture.");
                        } else {
                        	MeltaZaLog.debug("Set picture rotation: " + pictureRotation);
                        }
                    } else {
                    	MeltaZaLog.error("Failed to set picture rotation for camera parameters is null.");
                    }

                    takePictureStartTime = System.currentTimeMillis();
                    // The third argument is the JPEG callback; the raw callback is null, and the
                    // shutter callback is passed only when needShutter is true.
                    camera.takePicture(needShutter ? new ShutterListener() : null, null,
                            new PictureListener());
                } catch (Exception e) {
                    e.printStackTrace();
                    MeltaZaLog.error("Failed to take picture: " + e.getMessage());
                    MeltaZaLog.debug("On take picture failed.");
                    cameraHandler.post(new TakePictureFailedTask(Camera1Device.this));
                    restoreAfterTakePicture(Camera1Device.this);
                }
            }
        };
        if (handler != null) {
            handler.post(takePictureTask);
        }
    }

    /**
     * Cancels any running focus, then, when shutterMuted is false on API 23 or below, saves the
     * ringer mode and switches to SILENT unless it is already SILENT or VIBRATE. Example: NORMAL
     * is saved and SILENT is set; restoreAfterTakePicture later writes NORMAL back.
     * TakePictureTask is posted in every case.
     */
    public static void prepareTakePicture(Camera1Device device) {
    	MeltaZaLog.debug("Before take picture.");
        if (device.autoFocusing) {
            device.camera.cancelAutoFocus();
            device.cancelAutoFocus();
        }

        if (!device.shutterMuted) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                AudioManager mAudioManager = (AudioManager) device.context.getSystemService(Context.AUDIO_SERVICE);
                if (mAudioManager != null) {
                    try {
                        device.savedRingerMode = mAudioManager.getRingerMode();
                        // savedRingerMode is recorded even when it is left unchanged, so the
                        // restore compares against the mode actually in effect before the picture.
                        if (device.savedRingerMode != AudioManager.RINGER_MODE_SILENT
                                && device.savedRingerMode != AudioManager.RINGER_MODE_VIBRATE) {
                            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        device.cameraHandler.post(new TakePictureTask(device));
    }

    /**
     * Uses the same conditions as prepareTakePicture and writes savedRingerMode back only if the
     * current mode differs. Example: saved NORMAL, current SILENT, so NORMAL is set; saved
     * VIBRATE, current VIBRATE, so nothing is called. ChannelHandler is posted in every case.
     */
    public static void restoreAfterTakePicture(Camera1Device device) {
    	MeltaZaLog.debug("After take picture.");
        if (!device.shutterMuted) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                AudioManager mAudioManager = (AudioManager) device.context.getSystemService(Context.AUDIO_SERVICE);
                if (mAudioManager != null) {
                    try {
                        int ringerMode = mAudioManager.getRingerMode();
                        if (ringerMode != device.savedRingerMode) {
                            mAudioManager.setRingerMode(device.savedRingerMode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        device.cameraHandler.post(new ChannelHandler(device));
    }

    /**
     * The texture-based twin of setPreviewDisplay, with the same rules: identity check, fields
     * updated only after the camera accepts, and null clears surfaceReady and previewRequested
     * without stopping the preview.
     */
    @Override
    public void setPreviewTexture(final SurfaceTexture surfaceTexture) {
        if (camera == null) {
            MeltaZaLog.error("You must open camera before set surface.");
            return;
        }

        if (surfaceTexture != null && surfaceTexture != this.surfaceTexture) {
            try {
            	MeltaZaLog.debug("Set camera preview surface.");
                camera.setPreviewTexture(surfaceTexture);
                this.surfaceTexture = surfaceTexture;
                surfaceReady = true;
                startPreviewIfReady();
            } catch (Exception e) {
                e.printStackTrace();
            	MeltaZaLog.error("Failed to set preview surface texture.");
                notifyError(MTCamera.CameraError.SET_SURFACE_ERROR);
            }
        } else if (surfaceTexture == null) {
            MeltaZaLog.debug("Clear camera preview surface.");
            this.surfaceTexture = null;
            surfaceReady = false;
            previewRequested = false;
        }
    }

    /**
     * The check runs on the caller's thread. On handler the frame callback is detached first so no
     * frames arrive while stopping, and the before and after events surround camera.stopPreview.
     * previewRequested stays set, so startPreviewIfReady posts nothing more until a surface is
     * cleared or the camera is closed.
     */
    @Override
    public void stopPreview() {
        if (!previewing) {
        	MeltaZaLog.error("You must start preview before stop preview.");
            return;
        }
        Runnable stopTask = new Runnable() {
            @Override
            public void run() {
                try {
                    MeltaZaLog.debug("Before camera stop preview.");
                    camera.setPreviewCallbackWithBuffer(null);
                    cameraHandler.post(new BeforeStopPreviewTask(Camera1Device.this));
                    camera.stopPreview();
                    MeltaZaLog.debug("Stop preview.");
                    MeltaZaLog.debug("After camera stop preview.");
                    previewing = false;
                    cameraHandler.post(new AfterStopPreviewTask(Camera1Device.this));
                } catch (Exception e) {
                    e.printStackTrace();
                    MeltaZaLog.error("Failed to stop preview: " + e.getMessage());
                    notifyError(MTCamera.CameraError.STOP_PREVIEW_ERROR);
                }
            }
        };
        if (handler != null) {
            handler.post(stopTask);
        }
    }

    /**
     * Focus cancel and flash off run on the caller's thread; the release runs later on handler.
     * The flash is turned off only if OFF is supported and differs from the current mode, and with
     * changed false no FlashModeTask is posted.
     */
    @Override
    public void closeCamera() {
        if (camera == null) {
        	MeltaZaLog.error("You must open camera before close it.");
            return;
        }

        // cancel a running auto focus before closing
        if (autoFocusing) {
            camera.cancelAutoFocus();
            cancelAutoFocus();
        }

        if (SdkHelper.listContains(MTCamera.FlashMode.OFF, cameraInfo.flashModes)) {
            ParamsBuilder builder = new ParamsBuilder();
            builder.setFlashMode(MTCamera.FlashMode.OFF, false);
            builder.applyToCamera();
        }

        Runnable closeTask = new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because an earlier queued close may already have
                // released the camera and set it to null.
                if (camera != null) {
                    try {
                        camera.release();

                        // Only a release that succeeds resets state and opens cameraOpenLock; a
                        // failing release only reports CLOSE_CAMERA_ERROR.
                        onCameraClosed(Camera1Device.this);

                    } catch (Exception e) {
                        e.printStackTrace();

                        notifyError(MTCamera.CameraError.CLOSE_CAMERA_ERROR);
                    }
                }
            }
        };
        if (handler != null) {
            handler.post(closeTask);
        }
    }

    /**
     * Resets the per-session fields on the CameraInfoImpl object itself before dropping the
     * reference, so any other holder of that object sees no stale sizes, modes or rotation.
     * Opening cameraOpenLock comes last, so a waiting open goes ahead only once this state is
     * cleared and CameraClosedTask is queued.
     */
    public static void onCameraClosed(Camera1Device device) {
        MeltaZaLog.debug("On camera closed.");
        device.camera = null;
        device.cameraInfo.previewSize = null;
        device.cameraInfo.pictureSize = null;
        device.cameraInfo.aspectRatio = null;
        device.cameraInfo.flashMode = null;
        device.cameraInfo.focusMode = null;
        device.cameraInfo.pictureRotation = 0;
        device.cameraInfo = null;
        device.surfaceReady = false;
        device.previewSizeReady = false;
        device.previewRequested = false;
        device.autoFocusing = false;
        device.surfaceHolder = null;
        device.surfaceTexture = null;

        device.cameraHandler.post(new CameraClosedTask(device));
        cameraOpenLock.open();
    }

    /**
     * Updates state only; every caller calls camera.cancelAutoFocus itself just before this.
     */
    public final void cancelAutoFocus() {
    	MeltaZaLog.debug("Cancel auto focus.");
        autoFocusing = false;
        cameraHandler.post(new CancelAutoFocusTask(this));
    }

    /*
     * Get camera parameters safely, returns null when they can't be read.
     */
    public Camera.Parameters getCameraParameters() {
        // Each successful read also refreshes cameraInfo through updateParameters. Any exception,
        // including one from a null cameraInfo, is logged and gives null, as does a missing
        // camera.
        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                // update camera info
                cameraInfo.updateParameters(params);
                return params;
            } catch (Exception e) {
                e.printStackTrace();
                MeltaZaLog.error("Failed to get camera parameters for " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * False when there is no camera, the parameters are null, or setParameters throws on a
     * rejected value. It never touches cameraInfo; callers update it only on true.
     */
    public final boolean applyParameters(Camera.Parameters parameters) {
        if (camera != null && parameters != null) {
            try {
                camera.setParameters(parameters);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Called from both surface setters and from applyToCamera when a preview size is applied, so
     * whichever of surface and size comes second triggers the start. Example: the size is applied
     * first and nothing happens; a later setPreviewTexture then posts the task.
     */
    public final void startPreviewIfReady() {
        if (previewSizeReady && surfaceReady && !previewRequested) {
        	MeltaZaLog.debug("Camera is prepared to start preview.");
            cameraHandler.post(new StartPreviewIfReadyTask(this));
            previewRequested = true;
        }

    }

    /**
     * Each call gives a fresh builder; nothing reaches the camera until applyToCamera.
     */
    @Override
    public CameraCallback.Builder createParamsBuilder() {
        return new ParamsBuilder();
    }

    /**
     * True from the moment a Camera object is stored until onCameraClosed or handleOpenFailure
     * sets it to null.
     */
    @Override
    public boolean isCameraOpened() {
        return camera != null;
    }


    /**
     * Gathers requested changes, where null or -1 means leave unchanged, then applyToCamera reads
     * the current parameters once, lays the requests over them and writes them with a single
     * setParameters. cameraInfo and the events change only when that write succeeds. The flash,
     * preview size and picture size setters drop values equal to the ones already in cameraInfo.
     */
    public class ParamsBuilder implements CameraCallback.Builder {
        public final Camera1Device device = Camera1Device.this;

        public MTCamera.FlashMode flashMode = null;
        public boolean flashModeChanged;
        public MTCamera.FocusMode focusMode = null;
        public MTCamera.PreviewSize previewSize = null;
        public MTCamera.PictureSize pictureSize = null;
        /**
         * For zoom, previewFps, exposureCompensation and faceBeauty, -1 means no request.
         */
        public int zoom = -1;
        public int previewFps = -1;
        public int exposureCompensation = -1;
        public Boolean oisEnabled = null;
        /**
         * Used only when it holds exactly two values, min and max in the camera's fps*1000 units;
         * it is applied after previewFps, so it wins when both are set.
         */
        public int[] previewFpsRange = null;
        public int faceBeauty = -1;
        public Boolean videoStabilization = null;

        /**
         * Ignored, with a log, when there is no camera or the mode is not in
         * cameraInfo.flashModes. The changed flag decides whether FlashModeTask is posted after a
         * successful apply.
         */
        public final CameraCallback.Builder setFlashMode(MTCamera.FlashMode mode, boolean changed) {
            if (camera == null) {
            	MeltaZaLog.error("You must open camera before set flash mode.");
                return this;
            }

            if (!SdkHelper.listContains(mode, cameraInfo.flashModes)) {
            	MeltaZaLog.warn("Flash mode [" + mode + "] is not supported.");
                return this;
            }

            // A mode equal to the current one leaves flashMode null, so applyToCamera neither sets
            // nor reports it.
            if ((cameraInfo.flashMode == null) || !cameraInfo.flashMode.equals(mode)) {
                flashMode = mode;
                flashModeChanged = changed;
            }

            return this;
        }

        /**
         * A null size or a closed camera is logged and ignored; the builder is returned either way
         * for chaining.
         */
        public CameraCallback.Builder setPreviewSize(MTCamera.PreviewSize size) {
            if (size == null) {
            	MeltaZaLog.error("Preview size must not be null on set preview size.");
                return this;
            }

            if (camera == null) {
            	MeltaZaLog.error("You must open camera before set preview size.");
                return this;
            }

            // A size equal to the one already in cameraInfo.previewSize is not applied again.
            if ((cameraInfo.previewSize == null) || !cameraInfo.previewSize.equals(size)) {
                previewSize = size;
            }
            return this;
        }

        /**
         * Same rules as setPreviewSize, with the checks in the opposite order: closed camera or
         * null size are ignored, and a size equal to cameraInfo.pictureSize is not set again.
         */
        public CameraCallback.Builder setPictureSize(MTCamera.PictureSize size) {
            if (camera == null) {
            	MeltaZaLog.error("You must open camera before set picture size.");
                return this;
            }

            if (size == null) {
            	MeltaZaLog.error("Picture size must not be null.");
                return this;
            }

            if ((cameraInfo.pictureSize == null) || !cameraInfo.pictureSize.equals(size)) {
                pictureSize = size;
            }
            return this;
        }

        /**
         * Fails as a whole: if the read gives null or the camera rejects any value, nothing in
         * cameraInfo changes, every requested value is logged and a single
         * INIT_CAMERA_PARAMETERS_ERROR is reported. Returns whether the write succeeded.
         */
        public boolean applyToCamera() {
            boolean success = false;
            // build camera parameters
            Camera.Parameters parameters = getCameraParameters();
            if (parameters != null) {
                if (flashMode != null) {
                    // set flash mode
                    parameters.setFlashMode(FlashModeMaps.toNameMap.get(flashMode));
                }

                if (focusMode != null) {
                    // set focus mode
                    parameters.setFocusMode(FocusModeMaps.toName(focusMode));
                }

                if (pictureSize != null) {
                    // set picture size and format
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                    // The picture format is forced to JPEG with every size change, matching the
                    // JPEG callback used in takePicture.
                    parameters.setPictureFormat(ImageFormat.JPEG);
                }

                if (previewSize != null) {
                    // set preview size
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                }

                if (zoom != -1) {
                    // set zoom
                    parameters.setZoom(zoom);
                }

                // Only an exact fixed range matches. Example: previewFps 30 becomes 30000, which
                // matches [30000, 30000] but not [15000, 30000]. With no match the range is left
                // as is, while success is still reported for the whole set.
                if (previewFps != -1) {
                    List<int[]> fpsList = parameters.getSupportedPreviewFpsRange();
                    if (fpsList != null && !fpsList.isEmpty()) {
                        // pick the first fixed range matching the requested fps
                        int preferred = previewFps * 1000;
                        for (int[] fps : fpsList) {
                            if (fps[0] == fps[1] && fps[0] == preferred) {
                                parameters.setPreviewFpsRange(fps[0], fps[1]);
                                break;
                            }
                        }
                    }
                }

                if (exposureCompensation != -1) {
                    // set exposure value
                    parameters.setExposureCompensation(exposureCompensation);
                }

                if (oisEnabled != null) {
                    // Written as a raw parameter with 1 for true and 0 for false.
                    parameters.set("meitu-ois-onoff", oisEnabled ? 1 : 0);
                }

                if (previewFpsRange != null && previewFpsRange.length == 2) {
                    parameters.setPreviewFpsRange(previewFpsRange[0], previewFpsRange[1]);
                }

                if (faceBeauty != -1) {
                    parameters.set("face-beauty", faceBeauty);
                }

                if (videoStabilization != null) {
                    parameters.setVideoStabilization(videoStabilization);
                }

                // A single setParameters call carries every requested value, so one rejected value
                // rejects them all.
                success = applyParameters(parameters);
            }

            if (success) {
                // Read into a local so a null cameraInfo skips the state updates instead of
                // failing.
                CameraInfoImpl cameraInfo = Camera1Device.this.cameraInfo;

                if (cameraInfo != null) {
                    // update final states
                    if (flashMode != null) {
                        cameraInfo.flashMode = flashMode;
                        if (flashModeChanged) {
                            cameraHandler.post(new FlashModeTask(Camera1Device.this, flashMode));
                        }
                        MeltaZaLog.debug("Set flash mode: " + flashMode);
                    }

                    if (focusMode != null) {
                        cameraInfo.focusMode = focusMode;

                        cameraHandler.post(new FocusModeTask(Camera1Device.this, focusMode));

                        MeltaZaLog.debug("Set focus mode: " + focusMode);
                    }

                    if (previewSize != null) {
                        cameraInfo.previewSize = previewSize;
                        // Set before startPreviewIfReady so its check passes when a surface is
                        // already in place; StartPreviewIfReadyTask is therefore queued ahead of
                        // PreviewSizeTask.
                        previewSizeReady = true;

                        startPreviewIfReady();

                        cameraHandler.post(new PreviewSizeTask(Camera1Device.this, previewSize));

                        MeltaZaLog.debug("Set preview size: " + previewSize);
                    }

                    if (pictureSize != null) {
                        cameraInfo.pictureSize = pictureSize;

                        cameraHandler.post(new PictureSizeTask(Camera1Device.this, pictureSize));

                        MeltaZaLog.debug("Set picture size: " + pictureSize);
                    }

                    // Zoom, fps, exposure and stabilization are only logged; cameraInfo keeps no
                    // copy of them here.
                    if (zoom != -1) {
                    	MeltaZaLog.debug("Set zoom value: " + zoom);
                    }

                    if (previewFps != -1) {
                    	MeltaZaLog.debug("Set preview fps: " + previewFps);
                    }

                    if (exposureCompensation != -1) {
                    	MeltaZaLog.debug("Set exposure value: " + exposureCompensation);
                    }

                    if (videoStabilization != null) {
                        MeltaZaLog.debug("Set video stabilization: " + videoStabilization);
                    }

                }
            } else {
                // notify set params failed
                if (flashMode != null) {
                	MeltaZaLog.error("Failed to set flash mode: " + flashMode);
                }

                if (focusMode != null) {
                	MeltaZaLog.error("Failed to set focus mode: " + focusMode);
                }

                if (previewSize != null) {
                	MeltaZaLog.error("Failed to set preview size: " + previewSize);
                }

                if (pictureSize != null) {
                	MeltaZaLog.error("Failed to set picture size: " + pictureSize);
                }

                if (zoom != -1) {
                	MeltaZaLog.error("Failed to set zoom value: " + zoom);
                }

                if (previewFps != -1) {
                	MeltaZaLog.error("Failed to set preview fps: " + previewFps);
                }

                if (exposureCompensation != -1) {
                	MeltaZaLog.error("Failed to set exposure value: " + exposureCompensation);
                }

                if (videoStabilization != null) {
                	MeltaZaLog.error("Failed Set video stabilization: " + videoStabilization);
                }

                notifyError(MTCamera.CameraError.INIT_CAMERA_PARAMETERS_ERROR);
            }
            return success;
        }
    }

    /**
     * Hands each frame to every entry of previewFrameListeners in order on the camera's callback
     * thread, then puts the buffer back in the queue. Listeners must not keep the array, because
     * the camera fills it again.
     */
    public class PreviewFrameListener implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, final Camera camera) {
            for (int i = 0; i < previewFrameListeners.size(); i++) {
                previewFrameListeners.get(i).onFrame(data);
            }
            // The buffer is queued again only after all listeners are done, so it isn't
            // overwritten while they read it.
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * Wraps the JPEG bytes in a PictureInfo and posts PictureTakenTask, then undoes the ringer
     * change from prepareTakePicture; the log shows the time since takePictureStartTime.
     */
    public class PictureListener implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] jpeg, Camera camera) {
        	MeltaZaLog.debug("It takes " + (System.currentTimeMillis() - takePictureStartTime) + "ms to take picture(" + cameraInfo.pictureSize + ").");

            MeltaZaLog.debug("On JPEG picture taken.");
            MTCamera.PictureInfo pictureInfo = new MTCamera.PictureInfo();
            pictureInfo.data = jpeg;
            cameraHandler.post(new PictureTakenTask(Camera1Device.this, pictureInfo));
            // restore state when picture taken
            restoreAfterTakePicture(Camera1Device.this);
        }
    }

    /**
     * Registered only when takePicture's needShutter is true; it just forwards the shutter moment
     * as ShutterTask.
     */
    public class ShutterListener implements Camera.ShutterCallback {

        @Override
        public void onShutter() {
            cameraHandler.post(new ShutterTask(Camera1Device.this));
        }
    }
}
