/*
 * Holds the state that camera device implementations share and turns device events into reports to
 * listeners. Device work runs on a dedicated HandlerThread through handler. Each report is a
 * DeviceTask posted to cameraHandler on the main looper, which walks stateCallbacks and makes one
 * StateCallback call per listener. A built-in frame listener sets frameArrived on each preview
 * frame, and the stop-preview and camera-closed tasks clear it before reporting. After release,
 * handler is null.
 */
package app.camera.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What every camera device shares: the cameras found on the device, the opened one's info, the
 * camera thread (handler) that device calls run on, the main-thread handler (cameraHandler) that
 * reports go through, and the tasks that carry each report to the StateCallbacks.
 */
public abstract class CameraBase extends MTCamera.CameraCallback implements CameraCallback {
    /**
     * Starts empty, and nothing in this class fills it, so the cameras found on the device must be
     * added from outside.
     */
    public final List<CameraInfoImpl> cameraInfos = new ArrayList<>();
    /**
     * Null means no front-facing camera was recorded; hasFrontCamera and getFrontCameraId both
     * read this field.
     */
    public CameraInfoImpl frontCameraInfo;
    public CameraInfoImpl backCameraInfo;
    /** The opened camera's info; null while no camera is open. */
    public CameraInfoImpl cameraInfo;
    /**
     * A copy-on-write list lets each dispatch loop iterate a snapshot. A callback that adds or
     * removes listeners during a report does not throw ConcurrentModificationException, and the
     * change applies from the next report.
     */
    public final List<StateCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Also copy-on-write, so listeners can change while frames are being delivered; the
     * constructor puts the frame-tracking listener first.
     */
    public final List<FrameListener> previewFrameListeners = new CopyOnWriteArrayList<>();
    public final HandlerThread cameraThread;
    /**
     * Not final because release sets it to null, so code that posts through it after release gets
     * null here.
     */
    public Handler handler;
    /**
     * Reports posted here run on the main thread in posting order, whatever thread posted them.
     */
    public final Handler cameraHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the frame listener and the reset tasks write it, while hasPreviewFrame may
     * read it on another thread.
     */
    public volatile boolean frameArrived;

    public CameraBase() {
        cameraThread = new HandlerThread("MTCameraThread");
        // The thread must start before getLooper, which returns null for a thread that was never
        // started and otherwise waits until the looper exists.
        cameraThread.start();
        handler = new Handler(cameraThread.getLooper());
        // Ignores the frame bytes and only records that a frame came.
        previewFrameListeners.add(new FrameListener() {
            @Override
            public void onFrame(byte[] data) {
                frameArrived = true;
            }
        });
    }

    public void addStateCallback(StateCallback callback) {
        // contains compares with equals, so adding the same callback twice keeps one entry and
        // that callback gets each report once.
        if (!stateCallbacks.contains(callback)) {
            stateCallbacks.add(callback);
        }
    }

    public void notifyError(final MTCamera.CameraError error) {
        // Posting instead of calling directly moves the report to the main thread; listeners get
        // the same onCameraError call that OpenFailureTask makes.
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                for (StateCallback callback : stateCallbacks) {
                    callback.onCameraError(error);
                }
            }
        });
    }

    public boolean hasFrontCamera() {
        return frontCameraInfo != null;
    }

    public boolean hasBackCamera() {
        return backCameraInfo != null;
    }

    public String getFrontCameraId() {
        // Returns null instead of throwing when no front camera was recorded; getBackCameraId does
        // the same for the back camera.
        return frontCameraInfo == null ? null : frontCameraInfo.cameraId;
    }

    public String getBackCameraId() {
        return backCameraInfo == null ? null : backCameraInfo.cameraId;
    }

    /** Whether a preview frame has arrived since the preview last started. */
    public boolean hasPreviewFrame() {
        return frameArrived;
    }

    public boolean isReady() {
        // An open camera whose info is not yet set still counts as not ready, so when this returns
        // true, cameraInfo is non-null.
        return isCameraOpened() && cameraInfo != null;
    }

    /** Ends the camera thread once the work already posted to it has run. */
    public void release() {
        // Reading and clearing the field first means a second call sees null and skips quitSafely,
        // so the thread is quit at most once.
        Handler cameraThreadHandler = handler;
        handler = null;
        if (cameraThreadHandler != null) {
            // quitSafely lets messages that are already due run, but drops delayed messages that
            // are due later.
            cameraThread.quitSafely();
        }
    }

    /** A report posted to cameraHandler that reaches every StateCallback in order. */
    public abstract static class DeviceTask implements Runnable {
        public final CameraBase device;

        public DeviceTask(CameraBase device) {
            this.device = device;
        }

        @Override
        public void run() {
            // Listeners are called in list order on whichever thread runs the task; if one
            // callback throws, the rest of the loop is skipped.
            for (StateCallback callback : device.stateCallbacks) {
                dispatch(callback);
            }
        }

        /**
         * Each subclass supplies only this single call, while the loop in run is shared.
         */
        public abstract void dispatch(StateCallback callback);
    }

    public static class OpenFailedTask extends DeviceTask {
        public final MTCamera.CameraError error;

        public OpenFailedTask(CameraBase device, MTCamera.CameraError error) {
            super(device);
            this.error = error;
        }

        @Override
        public void dispatch(StateCallback callback) {
            // Passes the device so that a listener watching several devices can tell which one
            // failed to open.
            callback.onOpenError(device, error);
        }
    }

    public static class OpenFailureTask extends DeviceTask {
        public final MTCamera.CameraError error;

        public OpenFailureTask(CameraBase device, MTCamera.CameraError error) {
            super(device);
            this.error = error;
        }

        @Override
        public void dispatch(StateCallback callback) {
            // Sends the same report as notifyError, but as a task object that can be posted or run
            // directly.
            callback.onCameraError(error);
        }
    }

    public static class StartPreviewIfReadyTask extends DeviceTask {
        public StartPreviewIfReadyTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            // Reports only onCameraPrepared; the task starts nothing itself.
            callback.onCameraPrepared(device);
        }
    }

    public static class PreparePreviewTask extends DeviceTask {
        public PreparePreviewTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            // Reports only onCameraStarted; nothing is prepared here.
            callback.onCameraStarted(device);
        }
    }

    public static class PreviewStartedTask extends DeviceTask {
        public PreviewStartedTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onPreviewStarted(device);
        }
    }

    public static class BeforeStopPreviewTask extends DeviceTask {
        public BeforeStopPreviewTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            // Unlike the after-stop task, this one leaves frameArrived unchanged.
            callback.onPreviewStopping(device);
        }
    }

    public static class AfterStopPreviewTask extends DeviceTask {
        public AfterStopPreviewTask(CameraBase device) {
            super(device);
        }

        @Override
        public void run() {
            // The flag is cleared before listeners run, so a listener that calls hasPreviewFrame
            // inside onPreviewStopped gets false. A frame that lands after this line sets the flag
            // back to true.
            device.frameArrived = false;
            super.run();
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onPreviewStopped(device);
        }
    }

    public static class CameraClosedTask extends DeviceTask {
        public CameraClosedTask(CameraBase device) {
            super(device);
        }

        @Override
        public void run() {
            // Does the same reset as a preview stop, so hasPreviewFrame stays false until a frame
            // arrives after closing.
            device.frameArrived = false;
            super.run();
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onCameraClosed(device);
        }
    }

    public static class AutoFocusStartedTask extends DeviceTask {
        public AutoFocusStartedTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            // The focus reports pass no device, so a listener cannot tell from the call which
            // device focused.
            callback.onFocusStart();
        }
    }

    public static class AutoFocusSuccessTask extends DeviceTask {
        public AutoFocusSuccessTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onFocusSuccess();
        }
    }

    public static class AutoFocusFailedTask extends DeviceTask {
        public AutoFocusFailedTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onFocusFailed();
        }
    }

    public static class CancelAutoFocusTask extends DeviceTask {
        public CancelAutoFocusTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onFocusCanceled();
        }
    }

    public static class FlashModeTask extends DeviceTask {
        /**
         * The mode is fixed when the task is built, so listeners get that value even if the mode
         * changes before the task runs.
         */
        public final MTCamera.FlashMode flashMode;

        public FlashModeTask(CameraBase device, MTCamera.FlashMode flashMode) {
            super(device);
            this.flashMode = flashMode;
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onFlashModeChanged(flashMode);
        }
    }

    public static class FocusModeTask extends DeviceTask {
        public final MTCamera.FocusMode focusMode;

        public FocusModeTask(CameraBase device, MTCamera.FocusMode focusMode) {
            super(device);
            this.focusMode = focusMode;
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onFocusModeChanged(focusMode);
        }
    }

    public static class PreviewSizeTask extends DeviceTask {
        /**
         * Fixed at construction like the other task payloads, and passed unchanged to every
         * listener.
         */
        public final MTCamera.PreviewSize previewSize;

        public PreviewSizeTask(CameraBase device, MTCamera.PreviewSize previewSize) {
            super(device);
            this.previewSize = previewSize;
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onPreviewSizeChanged(previewSize);
        }
    }

    public static class PictureSizeTask extends DeviceTask {
        public final MTCamera.PictureSize pictureSize;

        public PictureSizeTask(CameraBase device, MTCamera.PictureSize pictureSize) {
            super(device);
            this.pictureSize = pictureSize;
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onPictureSizeChanged(pictureSize);
        }
    }

    public static class TakePictureTask extends DeviceTask {
        public TakePictureTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            // The capture has begun; the shutter and the JPEG are reported on their own.
        }
    }

    public static class ShutterTask extends DeviceTask {
        public ShutterTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onShutter();
        }
    }

    public static class PictureTakenTask extends DeviceTask {
        /**
         * Every listener gets this same object, so a change one listener makes is seen by the
         * listeners after it.
         */
        public final MTCamera.PictureInfo pictureInfo;

        public PictureTakenTask(CameraBase device, MTCamera.PictureInfo pictureInfo) {
            super(device);
            this.pictureInfo = pictureInfo;
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onPictureTaken(pictureInfo);
        }
    }

    public static class TakePictureFailedTask extends DeviceTask {
        public TakePictureFailedTask(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            callback.onTakePictureFailed();
        }
    }

    /** Posted after a capture, once the device state is restored. */
    public static class ChannelHandler extends DeviceTask {
        public ChannelHandler(CameraBase device) {
            super(device);
        }

        @Override
        public void dispatch(StateCallback callback) {
            // Despite its name, this class handles no channel and only forwards onCaptureDone to
            // each listener.
            callback.onCaptureDone();
        }
    }
}
