/*
 * Base for focus features that holds the camera and capabilities from onCameraOpened and the focus
 * control from onMeteringUpdated, and leaves most lifecycle hooks empty for subclasses to
 * override. applyFocus sends area lists through the focus control and, only when it reports
 * success, passes them to every FocusResultListener. setSuspended and runOnCameraThread move work
 * onto the camera's thread. onMeteringUpdated must run before applyFocus or the task posted by
 * setSuspended, because focusControl is used there without a null check.
 */
package app.camera.facefocus;

import android.graphics.Rect;
import android.os.Handler;

import com.renvozo.library.media.camera.MTCamera;

import sdk.lib.media.camera.core.ChannelHandler;
import app.camera.impl.CameraImpl;
import app.camera.nodes.CallbackSink;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.feature.listener.StartListener;
import app.camera.base.CameraApi.PreviewStateListener;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import camera.params.CropInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *    持有MTCamera, CameraInfo, 支持 AeAfLock
 */
public abstract class AbstractFocusFeature implements FaceFocusCallbacks, CameraLifecycle, StartListener {
    /**
     * Iterated by notifyListeners, so adding or removing a listener from inside a callback would
     * throw ConcurrentModificationException.
     */
    public ArrayList<FocusResultListener> listeners = new ArrayList<>();
    public CameraCapabilities cameraInfo;
    public MTCamera camera;
    /**
     * Volatile because setSuspended writes the lock flags on the camera thread, while isAeAfLocked
     * may read them on another thread.
     */
    public volatile boolean afLocked = false;
    public volatile boolean aeLocked;
    public volatile boolean frozen = false;

    public PreviewStateListener focusStateListener;

    public CameraFocusControl focusControl;


    /**
     * True if either lock flag is set; setSuspended always writes both flags together.
     */
    public boolean isAeAfLocked() {
        return aeLocked || afLocked;
    }

    /**
     * The camera and capabilities are read into locals once, so a concurrent onRelease cannot null
     * them between the check and their use. The call returns silently when there is no camera, no
     * capabilities, or isTouchFocusSupported is false, and the camera must be a CameraImpl or the
     * cast throws. On the camera thread the task skips repeats: calling with lock=true twice
     * reaches focusControl.lockAeAf only once.
     */
    @Override
    public void setSuspended(final boolean lock) {
        final MTCamera camera = this.camera;
        final CameraCapabilities info = cameraInfo;
        if (camera == null || info == null) {
            return;
        }
        if (!info.isTouchFocusSupported()) {
            CameraLogger.debug(getTag(), "auto ae af lock not supported, isAeSupported:" + info.isTouchFocusSupported() + " isAfSupported:" + info.isHdrEnabled());
            return;
        }
        CameraImpl cameraImpl = (CameraImpl) camera;
        cameraImpl.controller.runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (lock == aeLocked && lock == afLocked) {
                    return;
                }
                if (CameraLogger.enabled) {
                    CameraLogger.debug(getTag(), "lock ae af:" + lock);
                }
                aeLocked = lock;
                afLocked = lock;
                focusControl.lockAeAf(lock);
            }
        });

    }

    public interface FocusResultListener {
        void onFocusAreasChanged(List<CropInfo> areas);

        void onMeteringAreasChanged(List<CropInfo> areas);
    }

    public abstract String getTag();

    /**
     * The node list the feature is bound to; the features keep nothing from it.
     */
    public void onParamsUpdated(CallbackSink sink) {
    }

    public void onFaceStatus(AspectRatio ratio) {

    }

    /**
     * Both values stay set until onRelease and are read by setSuspended, runOnCameraThread and
     * subclasses.
     */
    @Override
    public void onCameraOpened(MTCamera camera, CameraCapabilities info) {
        this.camera = camera;
        this.cameraInfo = info;

    }

    public void onFocusChanged(AspectRatio oldFocus, AspectRatio newFocus) {

    }

    /**
     * A later call replaces both the control and the cached flow listener.
     */
    @Override
    public void onMeteringUpdated(CameraFocusControl control) {
        this.focusControl = control;
        this.focusStateListener = control.getFocusFlow();
    }

    @Override
    public void setTransitioning(boolean transitioning) {
        frozen = transitioning;
    }

    @Override
    public void onPreviewStarted() {

    }

    public void onPreviewPause() {

    }

    public void onPreviewStopped() {

    }

    public void onFocusModeChanged(String focusMode) {
    }

    public void onCaptureStarted() {

    }

    public void onCaptureStopped() {

    }

    public void onCameraClosed(String cameraId) {

    }

    /**
     * Does nothing while no flow listener has been cached by onMeteringUpdated.
     */
    public void stopFocusFlow() {
        if (focusStateListener != null) {
            focusStateListener.onCameraClosed();
        }
    }

    public void onSwitchCamera() {

    }

    public void onSceneChanged() {

    }

    /**
     * After this, triggerFocus and runOnCameraThread return early, and every listener receives
     * null for both focus and metering areas.
     */
    public void onRelease() {
        camera = null;
        cameraInfo = null;
        notifyListeners(true, null, true, null);

    }
    /**
     * Only the callbacks whose flag is set are called, and the lists are passed as given, null
     * included; for example (true, list, false, x) calls onFocusAreasChanged alone.
     */
    public void notifyListeners(final boolean isFocusAreaChanged,
                                final List<CropInfo> focusAreas,
                                final boolean isMeteringAreaChanged,
                                final List<CropInfo> meteringAreas) {
        if (listeners.isEmpty()) {
            return;
        }

        for (FocusResultListener listener : listeners) {
            if (isFocusAreaChanged) {
                listener.onFocusAreasChanged(focusAreas);
            }
            if (isMeteringAreaChanged) {
                listener.onMeteringAreasChanged(meteringAreas);
            }
        }
    }

    /**
     * The runnable is silently dropped when the camera has been released or the controller has no
     * handler, so callers get no sign that it did not run.
     */
    public void runOnCameraThread(Runnable runnable) {
        final MTCamera camera = this.camera;
        if (camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(getTag(), "runOnCameraThread camera is null");
            }
            return;
        }
        CameraImpl cameraImpl = (CameraImpl) camera;
        Handler handler = cameraImpl.controller.getCameraHandler();
        if (handler == null) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(getTag(), "runOnCameraThread cameraHandler is null");
            }
            return;
        }
        handler.post(runnable);
    }

    /**
     * The capabilities object must also be a ChannelHandler, or the cast throws
     * ClassCastException.
     */
    public List<CropInfo> computeAreas(int focalX, int focalY, Rect areas, int halfWidth, int halfHeight, int rotationDegree, CameraCapabilities info) {
        return ((ChannelHandler) info).calculateFocusArea(focalX, focalY, areas, halfWidth, halfHeight, rotationDegree);
    }

    /**
     * 统一管理 Manual 聚焦参数链的装入和发送
     * @param lockAeAf AeAfLock
     * @param hasFocusArea BooleanLock for :focusAreas
     * @param focusAreas Object :focusAreas
     * @param hasMeteringArea BooleanLock for :meteringAreas
     * @param meteringAreas Object :meteringAreas
     */
    public boolean applyFocus(boolean lockAeAf, boolean hasFocusArea, List<CropInfo> focusAreas, boolean hasMeteringArea, List<CropInfo> meteringAreas, boolean switchAuto, String focusMode) {
        // A failed apply notifies no listener, so listeners keep the previous areas; if both
        // has-flags are false, nothing is notified even on success.
        final boolean applied = focusControl.applyFocusParams(lockAeAf, hasFocusArea, focusAreas, hasMeteringArea, meteringAreas, switchAuto, focusMode);
        if (applied) {
            notifyListeners(hasFocusArea, focusAreas, hasMeteringArea, meteringAreas);
        }
        return applied;
    }
}
