/*
 * Adapts a StateCamera to the MTCamera interface its host works with. The constructor registers
 * one state callback and one preview-frame listener on the camera, and both forward into this
 * object's hooks. The hooks left abstract must be filled in by the presenter, and the rest default
 * to doing nothing. A few reports also drive the lifecycle hooks: preview started leads to
 * onCameraStart, preview stopped to onCameraPause, camera closed to onCameraStop, and release to
 * onCameraDestroy. startPreview and lastSurface together make onPreviewCreated fire once per new
 * surface holder, and every layout and gesture callback is left unclaimed.
 */
package camera.listener;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;


/**
 * The camera seen by its host: an MTCamera over a StateCamera. It takes the state camera's reports
 * and its preview frames and calls the hooks below, which the presenter fills in; the layout's
 * touches and gestures arrive here too and are left unhandled unless a subclass wants them.
 * CameraCallback here is MTCamera's: the camera (device or StateCamera) that reports.
 */
public abstract class BaseCameraPresenter extends MTCamera implements MTCameraLayout.CameraLayoutCallback {
    /**
     * The state camera that every report comes from; release and the isOpened and isPreviewing
     * queries act on it.
     */
    public final StateCamera camera;
    /**
     * The holder that startPreview last saw, compared by identity; it is never reset to null, so a
     * null surface leaves the previous one in place.
     */
    public SurfaceHolder lastSurface;

    /**
     * Each report goes to the presenter method of the same name. The BaseCameraPresenter.this
     * qualifier is needed because the anonymous class declares the same names, and an unqualified
     * call would recurse into the callback itself.
     */
    public final app.camera.device.CameraCallback.StateCallback stateCallback = new app.camera.device.CameraCallback.StateCallback() {
        @Override
        public void onCameraOpened(CameraCallback camera, CameraInfoImpl cameraInfo) {
            BaseCameraPresenter.this.onCameraOpened(camera, cameraInfo);
        }

        @Override
        public void onOpenError(CameraCallback camera, CameraError error) {
            BaseCameraPresenter.this.onOpenError(camera, error);
        }

        @Override
        public void onCameraError(CameraError error) {
            BaseCameraPresenter.this.onCameraError(error);
        }

        @Override
        public void onCameraClosed(CameraCallback camera) {
            BaseCameraPresenter.this.onCameraClosed(camera);
            // The close report is delivered first and the onCameraStop lifecycle hook second, so a
            // subclass sees them in that order.
            onCameraStop();
        }

        @Override
        public void onCameraPrepared(CameraCallback camera) {
            BaseCameraPresenter.this.onCameraPrepared(camera);
        }

        @Override
        public void onCameraStarted(CameraCallback camera) {
            BaseCameraPresenter.this.onCameraStarted(camera);
        }

        @Override
        public void onPreviewStarted(CameraCallback camera) {
            BaseCameraPresenter.this.onPreviewStarted(camera);
            // onCameraStart follows the preview-start report, which makes a running preview the
            // point at which the camera counts as started.
            onCameraStart();
        }

        @Override
        public void onPreviewStopping(CameraCallback camera) {
            BaseCameraPresenter.this.onPreviewStopping(camera);
        }

        @Override
        public void onPreviewStopped(CameraCallback camera) {
            BaseCameraPresenter.this.onPreviewStopped(camera);
            // A stopped preview counts as a pause: onCameraPause runs right after the stop report.
            onCameraPause();
        }

        @Override
        public void onPreviewSizeChanged(PreviewSize previewSize) {
            BaseCameraPresenter.this.onPreviewSizeChanged(previewSize);
        }

        @Override
        public void onPictureSizeChanged(PictureSize pictureSize) {
            BaseCameraPresenter.this.onPictureSizeChanged(pictureSize);
        }

        @Override
        public void onFlashModeChanged(FlashMode flashMode) {
            BaseCameraPresenter.this.onFlashModeChanged(flashMode);
        }

        @Override
        public void onFocusModeChanged(FocusMode focusMode) {
            BaseCameraPresenter.this.onFocusModeChanged(focusMode);
        }

        @Override
        public void onFocusStart() {
            BaseCameraPresenter.this.onFocusStart();
        }

        @Override
        public void onFocusSuccess() {
            // Success is the only focus outcome that reports true.
            BaseCameraPresenter.this.onFocusEnd(true);
        }

        @Override
        public void onFocusFailed() {
            // Failure and cancellation both arrive as onFocusEnd(false), so a subclass cannot tell
            // them apart.
            BaseCameraPresenter.this.onFocusEnd(false);
        }

        @Override
        public void onFocusCanceled() {
            BaseCameraPresenter.this.onFocusEnd(false);
        }

        @Override
        public void onShutter() {
            BaseCameraPresenter.this.onShutter();
        }

        @Override
        public void onPictureTaken(PictureInfo pictureInfo) {
            BaseCameraPresenter.this.onPictureTaken(pictureInfo);
        }

        @Override
        public void onTakePictureFailed() {
            BaseCameraPresenter.this.onTakePictureFailed();
        }

        @Override
        public void onCaptureDone() {
            BaseCameraPresenter.this.onCaptureDone();
        }
    };

    public BaseCameraPresenter(StateCamera camera) {
        this.camera = camera;
        // Field initializers run before the constructor body, so stateCallback already exists when
        // it is registered here; reports can arrive from this point on.
        camera.addStateCallback(stateCallback);
        // Every preview frame's raw bytes go straight to onPreviewFrame, with no copy made here.
        camera.baseCamera.previewFrameListeners.add(new app.camera.device.CameraCallback.FrameListener() {
            @Override
            public void onFrame(byte[] data) {
                onPreviewFrame(data);
            }
        });
    }

    // Reports of the camera, filled in by the presenter.

    public abstract void onCameraOpened(CameraCallback callback, CameraInfoImpl cameraInfo);

    public abstract void onOpenError(CameraCallback callback, CameraError error);

    public abstract void onCameraError(CameraError error);

    public abstract void onCameraClosed(CameraCallback callback);

    public abstract void onCameraPrepared(CameraCallback callback);

    public abstract void onCameraStarted(CameraCallback callback);

    public abstract void onPreviewStarted(CameraCallback callback);

    public abstract void onPreviewStopping(CameraCallback callback);

    public abstract void onPreviewStopped(CameraCallback callback);

    public abstract void onPreviewSizeChanged(PreviewSize previewSize);

    public abstract void onPictureTaken(PictureInfo pictureInfo);

    /**
     * Called once for each frame the base camera hands to the listener registered in the
     * constructor.
     */
    public abstract void onPreviewFrame(byte[] data);

    /**
     * startPreview calls this on every call, even with a null holder or the same holder again.
     */
    public abstract void onSurfaceChanged(SurfaceHolder surface);

    public abstract boolean isCameraAvailable();

    public abstract void onRestart();

    public void onPictureSizeChanged(PictureSize pictureSize) {
    }

    public void onFlashModeChanged(FlashMode flashMode) {
    }

    public void onFocusModeChanged(FocusMode focusMode) {
    }

    public void onFocusStart() {
    }

    public void onFocusEnd(boolean success) {
    }

    public void onShutter() {
    }

    /** A capture that failed ends like one that finished. */
    public void onTakePictureFailed() {
        // Overriding onCaptureDone covers both a finished and a failed capture; an override of
        // this method that skips super stops onCaptureDone from running on failure.
        onCaptureDone();
    }

    public void onCaptureDone() {
    }

    public void onCameraRestarted(CameraCallback callback) {
    }

    public void onCameraPreviewRestart(CameraCallback callback) {
    }

    public void onPreviewCreated() {
    }

    /**
     * Driven by the preview-started report, not by the camera opening.
     */
    public void onCameraStart() {
    }

    /**
     * Driven by the preview-stopped report.
     */
    public void onCameraPause() {
    }

    /**
     * Driven by the camera-closed report.
     */
    public void onCameraStop() {
    }

    /**
     * Called by release right after the destroy action is handed to the camera.
     */
    public void onCameraDestroy() {
    }

    // MTCamera

    /** The host's creation goes through onCreateCamera, which gets the host itself. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /** A new preview surface; the first one for a holder also tells that the preview exists. */
    @Override
    public void startPreview(SurfaceHolder surfaceHolder) {
        // The surface hook runs before the identity check, so it sees every holder, repeats and
        // null included.
        onSurfaceChanged(surfaceHolder);
        // Only the last holder is remembered, so the sequence A, A, B, A fires onPreviewCreated
        // for A, then B, then A again.
        if (surfaceHolder != null && surfaceHolder != lastSurface) {
            lastSurface = surfaceHolder;
            onPreviewCreated();
        }
    }

    @Override
    public void release() {
        // The destroy action goes through StateCamera.execute; whether it has finished before
        // onCameraDestroy runs depends on that method.
        camera.execute(new StateCamera.DestroyAction(camera));
        onCameraDestroy();
    }

    @Override
    public boolean isOpened() {
        return camera.isOpened();
    }

    @Override
    public boolean isPreviewing() {
        // Only the PREVIEWING state counts, so a camera that is open but not yet previewing
        // reports false.
        return camera.isInStates(StateCamera.State.PREVIEWING);
    }

    // Layout and gestures

    @Override
    public void onLayoutChanged(MTCameraLayout cameraLayout, Rect layoutRect, Rect displayRect) {
    }

    @Override
    public void onDisplayRectChanged(MTCameraLayout cameraLayout, Rect displayRect, Rect surfaceRect) {
    }

    @Override
    public void onPreviewRectChanged(MTCameraLayout cameraLayout, Rect previewRect, Rect surfaceRect) {
    }

    @Override
    public void onSingleTap(MotionEvent downEvent, MotionEvent upEvent, boolean touchInDisplayArea) {
    }

    /**
     * Like every boolean gesture callback below, this returns false and so claims no touch,
     * leaving each gesture to whatever else handles it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onTap(MotionEvent downEvent, MotionEvent upEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e, MotionEvent downEvent, MotionEvent upEvent) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onPinch(MTGestureDetector detector) {
        return false;
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {
    }

    /**
     * The end of a gesture with its last point; nothing is done here.
     */
    @Override
    public void onCancel(PointF lastPoint, MotionEvent e) {
    }
}
