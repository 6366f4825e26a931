/*
 * Relays camera lifecycle, layout, frame and gesture callbacks from the presenter base class to a
 * list of CameraListener objects, and forwards selected events to a camera fragment's
 * FragmentListener. The fragment is reached by casting the builder's state, picture or error
 * callback to the fragment's matching listener implementation and reading its fragment field.
 * Lifecycle handlers usually run the superclass step first, then loop over the listeners in list
 * order. Most gesture handlers only log when a focus callback is set and return false.
 */
package camera.listener;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;

import app.camera.fragment.CameraFragment;
import app.camera.fragment.CameraFragment.FragmentListener;
import app.camera.fragment.CameraFragment.SecurityListenerImpl;
import app.camera.fragment.CameraFragment.StateListenerImpl;
import app.camera.fragment.CameraFragment.CaptureListenerImpl;
import app.camera.fragment.CardCameraFragment;
import app.camera.device.CameraCallback;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;
import com.renvozo.library.account.util.MeltaZaLog;

import java.util.List;

public class CameraEventDispatcher extends CameraPreviewPresenter {
    /**
     * Refers to the same list object as the builder's items, not a copy; it must be non-null,
     * since every dispatch loop calls size() on it.
     */
    public List<CameraListener> listeners;
    public MTCamera.ErrorCallback securityListener;
    public MTCamera.StateListener stateListener;
    public MTCamera.CameraCallback rotationListener;
    public MTCamera.PictureCallback captureListener;
    public MTCamera.PreviewCallback previewFrameListener;
    public MTCamera.FaceDetectCallback zoomListener;
    public MTCamera.FocusCallback gestureListener;
    public MTCamera.PreviewFrameCallback pictureListener;

    public CameraEventDispatcher(StateCamera camera, MTCamera.Builder builder) {
        super(camera, builder);

        // Each field takes the builder callback of matching role; securityListener, stateListener
        // and captureListener are later cast to the fragment's listener implementations.
        securityListener = builder.cameraCallback;
        stateListener = builder.stateListener;
        captureListener = builder.pictureCallback;
        previewFrameListener = builder.previewCallback;
        zoomListener = null;
        gestureListener = builder.focusCallback;
        pictureListener = null;
        listeners = builder.items;
        rotationListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners get onStart only after the superclass has started, each passed the cameraHost
        // field, in list order.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStart(cameraHost);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Disables orientation tracking, clears canShowCover and then stops the preview; listeners are
     * not told of the pause here but through onCameraPause.
     */
    @Override
    public void onPause() {
        MeltaZaLog.debug("onPause() called");
        orientationListener.disable();
        canShowCover.set(false);
        camera.stopPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are told of destruction only after the superclass onDestroy returns.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDestroy(cameraHost);
        }
    }

    @Override
    public void onCameraPrepared(CameraCallback cameraCallback) {
        // hasFrame is reset before the preview ratio is checked against the current cameraInfo
        // field.
        hasFrame.set(false);
        checkPreviewRatio(cameraInfo);
        if (stateListener != null) {
            // stateListener must be a StateListenerImpl, or this cast throws ClassCastException.
            // The fragment is reached through its fragment field.
            FragmentListener fragmentListener = ((StateListenerImpl) stateListener).fragment.listener;
            // onCaptureStarted is sent when the camera is prepared, and only if both stateListener
            // and the fragment's listener are non-null.
            if (fragmentListener != null) {
                fragmentListener.onCaptureStarted();
            }
        }
    }

    @Override
    public void onCameraError(MTCamera.CameraError error) {
        // Only the camera-info failure starts the security program check; every other error is
        // ignored here.
        if (error == MTCamera.CameraError.FAILED_TO_GET_CAMERA_INFO) {
            checkSecurityPrograms();
        }
    }

    @Override
    public void onLayoutChanged(MTCameraLayout cameraLayout, Rect newLayoutRect, Rect cameraRect) {
        // Only the two rects are forwarded; the cameraLayout argument is not passed on to
        // listeners.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onLayoutChanged(newLayoutRect, cameraRect);
        }
    }

    @Override
    public void onDisplayRectChanged(MTCameraLayout cameraLayout, Rect newLayoutRect, Rect cameraRect) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDisplayRectChanged(newLayoutRect, cameraRect);
        }
    }

    @Override
    public void onPreviewRectChanged(MTCameraLayout cameraLayout, Rect newLayoutRect, Rect cameraRect) {
    }

    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize size) {
        // The new size is set before refreshSurface so the refresh works with it.
        cameraLayout.setPreviewSize(size);
        cameraLayout.refreshSurface();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onOpenError(CameraCallback callback, MTCamera.CameraError error) {
        super.onOpenError(callback, error);
    }

    @Override
    public void finishSwitchCamera() {
        // Clearing switchingCamera marks the switch as done before the success is logged.
        switchingCamera.set(false);
        MeltaZaLog.debug("Switch camera success.");
        MeltaZaLog.debug("----------------------- Switch Camera Finish ------------------------");
    }

    @Override
    public void onPreviewStarted(CameraCallback callback) {
        super.onPreviewStarted(callback);
    }

    @Override
    public void showPreviewCover() {
        super.showPreviewCover();
    }

    @Override
    public void hidePreviewCover() {
        super.hidePreviewCover();
    }

    @Override
    public void onPictureSizeChanged(MTCamera.PictureSize pictureSize) {
    }

    @Override
    public void onCameraClosed(CameraCallback callback) {
        super.onCameraClosed(callback);
    }

    @Override
    public void onCameraPause() {
        // Each listener is passed this dispatcher rather than the cameraHost, so it can call back
        // into the presenter.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCameraPause(this);
        }
    }

    @Override
    public void onCameraStart() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCameraStart(this);
        }
    }

    @Override
    public void onCameraDestroy() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCameraDestroy(this);
        }
    }

    @Override
    public void onCameraOpened(CameraCallback callback, CameraInfoImpl cameraInfo) {
        // The superclass handles the opened camera first; each listener's cameraInfo field is then
        // set to the same object.
        super.onCameraOpened(callback, cameraInfo);

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).cameraInfo = cameraInfo;

            if (cameraInfo instanceof CameraInfoImpl) {
                Camera.Parameters parameters = cameraInfo.parameters;
            }
        }

        if (stateListener != null) {
            // The fragment gets the same cameraInfo object as the listeners, so both read one
            // instance.
            CameraFragment fragment = ((StateListenerImpl) stateListener).fragment;
            // The fragment's state is updated before its listener is called, so the listener sees
            // torchEnabled already true.
            fragment.cameraInfo = cameraInfo;
            fragment.torchEnabled = true;
            FragmentListener fragmentListener = fragment.listener;
            if (fragmentListener != null) {
                fragmentListener.onCameraInfoReady(cameraInfo);
            }
        }
    }

    @Override
    public void onCameraRestarted(CameraCallback callback) {
    }

    @Override
    public void onDisplayRotationChanged(int orientation) {
        // Only stores the orientation in each listener's displayRotation field; no listener method
        // is called.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).displayRotation = orientation;
        }
    }

    @Override
    public void onSingleTap(MotionEvent e, MotionEvent inEvent, boolean touchInDisplayArea) {
        // Every listener gets the tap whatever touchInDisplayArea holds; gestureListener only
        // gates the debug log.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onSingleTap(e, inEvent, touchInDisplayArea);
        }
        if (gestureListener != null) {
            MeltaZaLog.debug("onSingleTap: inDisplayArea=" + touchInDisplayArea);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] frameData) {
        // The same array goes to the superclass and then to each listener, so a listener that
        // writes into it changes what later listeners see.
        super.onPreviewFrame(frameData);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPreviewFrame(frameData);
        }
    }

    @Override
    public void initLayout(CameraHost cameraHost, MTCameraLayout cameraLayout, Bundle savedInstanceState) {
        super.initLayout(cameraHost, cameraLayout, savedInstanceState);
        // Listeners get onLayoutCreated only after the superclass initLayout has returned.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onLayoutCreated(cameraHost, cameraLayout, savedInstanceState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the touch as not consumed.
        return false;
    }

    @Override
    public void onCancel(PointF curEvent, MotionEvent motionEvent) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e, MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (gestureListener != null) {
            MeltaZaLog.debug("onDown");
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (gestureListener != null) {
            MeltaZaLog.debug("onFlingFromLeftToRight");
        }
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (gestureListener != null) {
            MeltaZaLog.debug("onFlingFromRightToLeft");
        }
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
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
    public boolean onMajorFingerDown(MotionEvent e) {
        if (gestureListener != null) {
            MeltaZaLog.debug("onMajorFingerDown");
        }
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        if (gestureListener != null) {
            MeltaZaLog.debug("onMajorFingerUp");
        }
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
    public boolean onPinch(MTGestureDetector detector) {
        // The only gesture handler here that returns true; the scale factor is read but not
        // stored.
        detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        // Every listener's handlingPinch flag is cleared when a pinch begins.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).handlingPinch = false;
        }
        return false;
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        if (gestureListener != null) {
            MeltaZaLog.debug("onTap");
        }
        return false;
    }

    @Override
    public void onFocusModeChanged(MTCamera.FocusMode focusMode) {
    }

    @Override
    public void onFlashModeChanged(MTCamera.FlashMode flashMode) {
    }

    @Override
    public void onFocusStart() {
    }

    @Override
    public void onCaptureDone() {
        if (captureListener != null) {
            // A non-null captureListener that is not a CaptureListenerImpl throws
            // ClassCastException here; onCaptureFinished fires only when the fragment's listener
            // is also set.
            FragmentListener fragmentListener = ((CaptureListenerImpl) captureListener).fragment.listener;
            if (fragmentListener != null) {
                fragmentListener.onCaptureFinished();
            }
        }
    }

    @Override
    public void restartPreviewIfNeeded(MTCamera.AspectRatio aspectRatio, boolean tryPreviewSize, boolean tryPictureSize) {
        // The cover is updated when the layout is animating or when either size is being tried;
        // aspectRatio is not read. For example, false, false with no animation leaves the cover as
        // it is.
        if (cameraLayout.isAnimating() || tryPreviewSize || tryPictureSize) {
            updatePreviewCover();
        }
    }

    @Override
    public void onCameraPreviewRestart(CameraCallback cameraCallback) {
        super.onCameraPreviewRestart(cameraCallback);
    }

    @Override
    public void onShutter() {
        // Do nothing now.
    }

    @Override
    public void onPictureTaken(MTCamera.PictureInfo pictureInfo) {
        super.onPictureTaken(pictureInfo);
        // After the superclass handles the picture, a crop task is built from the picture and the
        // current cameraInfo, stored in the fragment's cropTask field, and run on the shared
        // thread pool, so it can run alongside other tasks. The fragment must be a
        // CardCameraFragment or the cast throws ClassCastException.
        if (captureListener != null) {
            CardCameraFragment fragment = (CardCameraFragment) ((CaptureListenerImpl) captureListener).fragment;
            fragment.cropTask = fragment.new CropTask(pictureInfo, cameraInfo);
            fragment.cropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public void finishSwitchAspectRatio(MTCamera.AspectRatio aspectRatio, int scaleType) {
        super.finishSwitchAspectRatio(aspectRatio, scaleType);
    }

    @Override
    public void onPreviewCreated() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPreviewCreated(this);
        }
    }

    @Override
    public void onFirstFrameAvailable() {
        super.onFirstFrameAvailable();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onFirstFrameAvailable();
        }
    }

    @Override
    public void onRawOrientationChanged(int rawOrientation) {
    }

    @Override
    public void onRestart() {
        // The preview restarts only when pendingRestart is set.
        if (pendingRestart) {
            camera.startPreview();
        }
        // The fragment's listener gets onCameraClosed whether or not the preview was restarted.
        if (captureListener != null) {
            FragmentListener fragmentListener = ((CaptureListenerImpl) captureListener).fragment.listener;
            if (fragmentListener != null) {
                fragmentListener.onCameraClosed();
            }
        }
    }

    @Override
    public void onDoubtfulSecurityPrograms(List<MTCamera.SecurityProgram> programs) {
        // The programs list goes only to the log; the fragment's listener is called with null.
        MeltaZaLog.warn("Doubtful security programs: " + programs);
        if (securityListener != null) {
            FragmentListener fragmentListener = ((SecurityListenerImpl) securityListener).fragment.listener;
            if (fragmentListener != null) {
                fragmentListener.onSecurityProgramsResult(null);
            }
        }
    }

    @Override
    public void onPermissionDenied() {
        MeltaZaLog.warn("Camera permission denied by unknown security programs.");
        // Follows the same path as onDoubtfulSecurityPrograms: log a warning, then send a null
        // result if the fragment's listener is set.
        if (securityListener != null) {
            FragmentListener fragmentListener = ((SecurityListenerImpl) securityListener).fragment.listener;
            if (fragmentListener != null) {
                fragmentListener.onSecurityProgramsResult(null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreateCamera(CameraHost host, Bundle savedInstanceState) {
        super.onCreateCamera(host, savedInstanceState);
        // Listeners get the cameraHost field, not the host parameter, and only after the
        // superclass creation step.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onCreate(this.cameraHost, savedInstanceState);
        }
    }
}
