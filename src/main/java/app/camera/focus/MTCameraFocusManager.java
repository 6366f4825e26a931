/*
 * Drives tap and long-press focus for a camera preview and reports focus progress to an optional
 * FocusView. Touch gestures go through focusOnTouch into autoFocus. autoFocus stores the focus
 * rect and a normalised, rotated focus point, then hands the request to every FaceFocusCallbacks
 * listener on the camera, or to the camera controller when there is none. A priority value plus a
 * timed lock in mFocusLocked stop lower-priority requests, such as the preview-ready focus, from
 * overriding a touch focus. The inner AeAfLock turns a long press into an exposure and focus lock,
 * applied once the camera reports focus done and released by the next tap, an aspect ratio change
 * or onFocusRelease. Focus callbacks post their FocusView updates to a main-looper Handler, which
 * also delivers the lock timeout.
 */
package app.camera.focus;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.media.camera.MTCameraLayout;

import app.camera.impl.CameraContext;
import app.camera.impl.CameraImpl;
import app.camera.facefocus.FaceFocusCallbacks;
import app.camera.facefocus.ManualFocusFeature;
import app.camera.nodes.CallbackSink;
import app.camera.impl.feature.listener.AutoFocusListener;
import app.camera.impl.feature.listener.CameraDeviceEventListener;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.feature.listener.FocusAreaListener;
import app.camera.impl.feature.listener.StartListener;
import app.feature.RenderBinderBase;
import app.media.camera.sdk.core.plugin.callback.CameraDataReceiver;
import app.media.capture.sdk.camera.node.listener.GestureListener;
import app.media.capture.sdk.camera.node.listener.LayoutListener;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import app.render.callback.ElementBase;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理触屏对焦。
 */
public class MTCameraFocusManager extends RenderBinderBase implements
        CameraDeviceEventListener,
        GestureListener,
        LifecycleListener,
        CameraDataReceiver,
        AutoFocusListener,
        StartListener,
        Handler.Callback,
        FocusAreaListener,
        LayoutListener,
        CameraLifecycle {
    private static final String TAG = "MTCameraFocusManager";

    /**
     * What code of the delayed Message sent by lockFocus; handleMessage reacts to it and onDestroy
     * removes pending ones by it.
     */
    private static final int MSG_FOCUS_LOCK_TIMEOUT = 23424;

    /**
     * Degrees by which updateFocusPoint rotates the normalised focus point around the preview
     * centre.
     */
    public int mSensorRotation;
    /**
     * Read by PreviewFocusTask: FOCUS_ONLY, METERING_ONLY or FOCUS_AND_METERING pick which areas
     * the preview-ready focus sets; any other value, such as NONE, leaves both area flags false.
     */
    public String mConfigPreviewFocusMode = "NONE";
    /**
     * Passed by PreviewFocusTask as the showFocusView argument, so it decides whether the
     * preview-ready focus draws a rect and gets FocusView callbacks.
     */
    public boolean mConfigLockOnPreview = true;

    /**
     * Looked up in onActivityCreated by mFocusViewId; null before that, and each FocusView call
     * checks for null.
     */
    public FocusView mFocusView;
    public int mFocusViewId;
    /**
     * Set by each accepted autoFocus from its showFocusView argument; the posted start, success,
     * failure and lock callbacks reach the FocusView only while it is true.
     */
    public boolean mFocusViewShown;

    public CameraCapabilities mSettings;
    /**
     * When false, autoFocus refuses every request.
     */
    public boolean mFocusEnabled = true;

    /**
     * Set when a start callback reaches a shown view, cleared on cancel; lets a cancel reach the
     * FocusView after mFocusViewShown has turned false.
     */
    public boolean mAutoFocusRunning;
    public boolean mAutoFocusSucceeded;
    /**
     * Focus position as fractions of mPreviewRect, rotated by mSensorRotation; written by
     * updateFocusPoint.
     */
    public final PointF mFocusPoint = new PointF(0, 0);

    public MTCamera mCamera;

    /**
     * Area size used by both touch and preview-ready focus, and the size of the drawn mFocusRect.
     */
    public int mFocusAreaWidth;
    public int mFocusAreaHeight;

    /**
     * Filled by onValidRectChange; mPreviewRect is the reference for normalising the focus point
     * and its centre is the preview-ready target, while mSurfaceRect is handed to the focus
     * handlers.
     */
    public final Rect mPreviewRect = new Rect();
    public final Rect mSurfaceRect = new Rect();
    /**
     * 用于点击屏幕对焦的方框。
     */
    public final Rect mFocusRect = new Rect();
    /**
     * focus mode for real focus when touch on the preview.
     */
    public String mTouchFocusMode = "FOCUS_AND_METERING";
    /**
     * Decides whether a touch focus is drawn; the preview-ready focus uses mConfigLockOnPreview
     * instead.
     */
    public boolean mShowFocusView = true;
    /**
     * Gates both tap focus and long-press locking.
     */
    public boolean mFocusOnTouchEnabled = true;
    /**
     * Node list that onPreviewStarted scans for face focus and binds ManualFocusFeature into.
     */
    public CallbackSink mEventDispatcher;
    /**
     * Priority of the last accepted autoFocus call. While mFocusLocked is set, lower priorities
     * are refused, so a touch focus (4) blocks the preview-ready focus (1) until the lock times
     * out.
     */
    public int priority = 0;

    /**
     * FocusConfig.autoLockOnLongPress is copied into mAeAfLock.aeAfLocked, which gates long-press
     * locking and every unlock.
     */
    public MTCameraFocusManager(FocusConfig c) {
        new Rect();
        mFocusViewId = c.viewId;
        mFocusAreaWidth = c.areaWidth;
        mFocusAreaHeight = c.areaHeight;
        mConfigPreviewFocusMode = c.focusMode;
        mConfigLockOnPreview = c.lockOnPreview;
        mTouchFocusMode = c.meteringMode;
        mShowFocusView = c.showFocusView;
        mFocusLockTimeoutDuration = c.focusLockTimeout;
        mAeAfLock.aeAfLocked = c.autoLockOnLongPress;
    }

    @Override
    public void onPreviewParamsChanged(CallbackSink listener) {
        mEventDispatcher = listener;
    }

    /**
     * Binding to a node list hands it the list, as onPreviewParamsChanged does.
     */
    @Override
    public void setCallbackSink(CallbackSink callbackSink) {
        super.setCallbackSink(callbackSink);
        onPreviewParamsChanged(callbackSink);
    }

    @Override
    public void onLayoutAttached(MTCameraLayout layout) {
        // Kept for onLongPress, which accepts only presses inside its displayRect.
        mLayout = layout;
    }

    @Override
    public void setDisplayRotation(int rotation) {
        mSensorRotation = rotation;
    }

    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public void onCreate(CameraContext context, Bundle savedState) {
        //
    }

    @Override
    public void onActivityCreated(CameraContext context, Bundle savedState) {
        // The id must resolve to a FocusView, or the cast throws ClassCastException.
        mFocusView = (FocusView) context.get(mFocusViewId);
    }

    @Override
    public void onSaveInstanceState(CameraContext context, Bundle outState) {
        //
    }

    public void onResume() {
        //
    }

    public void onPause() {
        //
    }

    public void onStart() {
        //
    }

    public void onStop() {
        //
    }

    @Override
    public void onDestroy(CameraContext context) {
        // Removes a queued lock timeout so none is delivered after destroy.
        mHandler.removeMessages(MSG_FOCUS_LOCK_TIMEOUT);
    }

    @Override
    public void onStart(CameraContext context) {
        //
    }

    @Override
    public void onStop(CameraContext context) {
        //
    }

    @Override
    public void onPause(CameraContext context) {
        //
    }

    @Override
    public void onResume(CameraContext context) {
        //
    }

    @Override
    public void afterCameraStartPreview() {
        //
    }

    @Override
    public void onCameraClosed() {
        //
    }

    @Override
    public void onPreviewStarted() {
        // The scan does not stop at the first match; ManualFocusFeature is bound only when no
        // element is a FaceFocusCallbacks.
        boolean hasFaceFocus = false;
        // mEventDispatcher must have been set by setCallbackSink before the preview starts.
        ArrayList<ElementBase> mist = mEventDispatcher.getElements();
        for (int i = 0; i < mist.size(); ++i) {
            if (mist.get(i) instanceof FaceFocusCallbacks) {
                hasFaceFocus = true;
            }
        }

        if (!hasFaceFocus) {
            ManualFocusFeature feature = new ManualFocusFeature();
            mEventDispatcher.onSourceBound(feature);
            // Bound after the camera opened, so it gets the opened camera here.
            feature.onCameraOpened(mCamera, mSettings);
        }
    }

    public void onPreviewFrameDone(int flow) {
        //
    }

    @Override
    public void onSwitchCameraSuccess() {
        //
    }

    @Override
    public void onCameraOpened(MTCamera camera, CameraCapabilities cameraSettings) {
        mCamera = camera;
        // mCamera and mSettings are set together here, and autoFocus and setAeAfLock return early
        // until then.
        mSettings = cameraSettings;
    }

    @Override
    public void onCameraReleased() {
        //
    }

    @Override
    public void onOpenCameraError(String m) {
        //
    }

    @Override
    public void onCameraInfoError(String m) {
        //
    }

    public void onZoomChanged(float zoom) {
        //
    }

    @Override
    public void onCameraOpenSuccess() {
    }

    @Override
    public void onCameraPreviewStarted() {
    }

    @Override
    public void onCameraRestart() {
    }

    @Override
    public void onReleaseHook() {
    }

    /**
     * Posting to the main-looper Handler keeps every FocusView call on the main thread, whichever
     * thread reports the change.
     */
    public void onAeAfLockChanged(final boolean locked) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFocusView != null && mFocusViewShown) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(TAG, "Callback FocusView.onAeAfAutoLockStateChanged:" + locked);
                    }
                    mFocusView.onAeAfAutoLockStateChanged(locked);
                }
            }
        });
    }

    @Override
    public void onAutoFocusStart(MTCamera camera, final boolean continuous) {
        // mAutoFocusRunning is set here only when the view exists and is shown.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFocusView != null && mFocusViewShown) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(TAG, "Callback FocusView.onAutoFocusStart()");
                    }
                    mAutoFocusRunning = true;
                    mFocusView.onAutoFocusStart(mFocusRect, continuous);
                }
            }
        });
    }

    @Override
    public void onAutoFocusFailed(MTCamera camera) {
        // The pending long-press lock runs first, on the calling thread, so a failed focus still
        // leads to a lock.
        mAeAfLock.runPendingAction();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAutoFocusSucceeded = false;
                if (mFocusView != null && mFocusViewShown) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(TAG, "Callback FocusView.onAutoFocusFailed()");
                    }
                    mFocusView.onAutoFocusFailed(mFocusRect);
                }
            }
        });
    }

    @Override
    public void onAutoFocusSuccess(MTCamera camera) {
        // As with failure, the pending long-press lock is released before the success state is
        // posted.
        mAeAfLock.runPendingAction();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAutoFocusSucceeded = true;
                if (mFocusView != null && mFocusViewShown) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(TAG, "Callback FocusView.onAutoFocusSuccess()");
                    }
                    mFocusView.onAutoFocusSuccess(mFocusRect);
                }
            }
        });
    }

    @Override
    public void onAutoFocusCanceled(MTCamera camera) {
        // A cancel also triggers the pending lock; the view hears of it when shown or when a start
        // was seen, and only then is the running flag cleared.
        mAeAfLock.runPendingAction();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFocusView != null && (mFocusViewShown || mAutoFocusRunning)) {
                    mAutoFocusRunning = false;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(TAG, "Callback FocusView.onAutoFocusCanceled()");
                    }
                    mFocusView.onAutoFocusCanceled();
                }
            }
        });
    }

    @Override
    public void onValidRectChange(RectF zoomPosition, final boolean previewChanged, final Rect oldPreviewRect, final boolean surfaceChanged, final Rect oldSurfaceRect) {
        // Each rect is copied only when its flag is set, so an unchanged preview or surface keeps
        // its earlier value.
        if (previewChanged) {
            mPreviewRect.set(oldPreviewRect);
        }
        if (surfaceChanged) {
            mSurfaceRect.set(oldSurfaceRect);
        }
    }

    @Override
    public void onLayoutCompleted(MTCameraLayout layout, Rect left, Rect current) {
    }

    @Override
    public void beforeAspectRatioChanged(AspectRatio o, AspectRatio newRatio) {
        // A long-press lock still in effect turns mAutoLockEnabled back on before the unlock.
        if (!mAutoLockEnabled && mAeAfLock.pendingUnlock) {
            mAutoLockEnabled = true;
        }

        // force=false skips the mCamera.isCameraOpened() check, so the unlock is attempted regardless.
        mAeAfLock.unlockAeAf(false);
    }

    @Override
    public void onAspectRatioSwitched(AspectRatio ratio) {
        //
    }


    public boolean isGestureBlocked() {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Called when a long press ends
     *
     * @param e The up event that ended the long press
     * @return true if the long press is consumed, false if not  the event will fall through to other gestures
     */
    @Override
    public boolean onLongPressUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onCancel(PointF scrollLength, MotionEvent lastMotionEvent) {
    }

    @Override
    public boolean onTap(MotionEvent e, MotionEvent last) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e, MotionEvent last, MotionEvent current) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    /**
     * Returns true only when a touch focus was issued and a PendingLockAction armed; the next
     * focus callback then applies the lock through runPendingAction.
     */
    @Override
    public boolean onLongPress(MotionEvent e) {
        MTCameraLayout layout = mLayout;
        if (layout != null) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            // Only presses inside layout.displayRect are handled. Presses outside it, or a null layout,
            // reach the error log below.
            if (layout.displayRect.contains(x, y)) {
                if (mFocusOnTouchEnabled && mCamera != null && mCamera.isCameraOpened()) {
                    // Forced unlock first, so a new long press starts unlocked and drops any lock
                    // still waiting.
                    mAeAfLock.unlockAeAf(true);
                    // Holding the AeAfLock monitor makes a fast focus callback wait in
                    // runPendingAction until the new pendingAction is in place.
                    synchronized (mAeAfLock) {
                        if (mAeAfLock.aeAfLocked) {
                            MTCamera camera = mCamera;
                            if (camera != null && camera.isCameraOpened()) {
                                CameraCapabilities settings = mSettings;
                                if (settings != null) {
                                    // The result of focusOnTouch is not checked, so the UI lock
                                    // state and pending lock are set even when autoFocus refuses.
                                    focusOnTouch(e, true);
                                    onAeAfLockChanged(true);
                                    // With HDR off the lock is posted 500 ms after the focus
                                    // callback; with HDR on it is applied at once inside
                                    // runPendingAction.
                                    mAeAfLock.pendingAction = mAeAfLock.new PendingLockAction(!settings.isHdrEnabled());
                                    // Read by onTouchMove and beforeAspectRatioChanged; cleared
                                    // only by a successful unlock.
                                    mAeAfLock.pendingUnlock = true;
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }
        }
        CameraLogger.error(TAG, "onLongPress: camera layout is null");
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent event, MotionEvent last, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent last, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent event, MotionEvent last, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent event, MotionEvent last, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent event, MotionEvent last, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent event, MotionEvent last, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent last, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onPinchBegin() {
        return false;
    }

    @Override
    public void onPinch(float scale) {
    }

    @Override
    public void onPinchEnd() {
    }

    /**
     * Same as {@link #autoFocus} without the long press flag.
     *
     * @param priority      priority of this auto focus.
     * @param x             x position of the focus on the preview.
     * @param y             y position of the focus on the preview.
     * @param fw            focus area width.
     * @param fh            focus area height.
     * @param focusMode     true to set the focus area.
     * @param meteringMode  true to set the metering area.
     * @param showFocusView true if it shall display some view in the ui.
     */
    public synchronized boolean autoFocusSilently(int priority, int x, int y, int fw, int fh, boolean focusMode, boolean meteringMode, boolean showFocusView) {
        return autoFocus(priority, x, y, fw, fh, focusMode, meteringMode, showFocusView, false);
    }

    /**
     * Settings read by the manager constructor; only the area size is required, other fields keep
     * the defaults shown.
     */
    public static class FocusConfig {
        public String focusMode = "NONE";
        public boolean lockOnPreview = true;
        public String secondaryMode = "NONE";
        public boolean hasAutoLock = false;
        public String meteringMode = "FOCUS_AND_METERING";
        public boolean showFocusView = true;
        /**
         * Milliseconds a touch focus blocks lower-priority requests.
         */
        public long focusLockTimeout = 3000;
        public int viewId;
        public int areaWidth;
        public int areaHeight;
        public long longPressLockTimeout = 5000;
        public boolean autoLockOnLongPress = false;

        public FocusConfig(int areaWidth, int areaHeight) {
            this.areaWidth = areaWidth;
            this.areaHeight = areaHeight;
        }
    }

    /**
     * Returns false and changes nothing without capabilities, with focus disabled or the camera
     * closed, or when a lower priority meets an active lock; otherwise records the request and
     * returns true, even when the camera is not previewing and no area is sent.
     */
    public synchronized boolean autoFocus(int priority, int x, int y, int fw, int fh, boolean focusMode, boolean meteringMode, boolean showFocusView, boolean autoLockOnLongPress) {
        // Equal priority passes even while locked. A non-null mSettings implies mCamera was set in
        // onCameraOpened, so the isCameraOpened() call does not see null.
        if (mSettings == null || !(mFocusEnabled && mCamera.isCameraOpened()) || (priority < this.priority && mFocusLocked.get())) {
            return false;
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "autoFocus() called with: " + "priority = [" + priority + "], viewX = [" + x + "], viewY = [" + y + "], width = [" + fw + "], height = [" + fh + "], setFocusArea = [" + focusMode + "], setMeteringArea = [" + meteringMode + "], showFocusView = [" + showFocusView + "]");
        }
        // Clears the timed lock before taking the new priority; focusOnTouch sets it again
        // afterwards, while the preview-ready focus leaves it off.
        unlockFocus();
        this.priority = priority;
        if (showFocusView) {
            // Integer halves: x=300 and fw=101 give hfw=50 and a rect from 250 to 350, 100 wide.
            // With showFocusView false the rect keeps its previous value.
            int hfw = fw / 2;
            int hfh = fh / 2;
            mFocusRect.left = x - hfw;
            mFocusRect.top = y - hfh;
            mFocusRect.right = x + hfw;
            mFocusRect.bottom = y + hfh;
        }
        mFocusViewShown = showFocusView;

        // The handlers below receive view coordinates and mSurfaceRect, not mFocusPoint.
        updateFocusPoint(x, y);
        Rect surfaceRect = mSurfaceRect;
        // mCamera must be a CameraImpl, or the cast throws.
        CameraImpl camera = (CameraImpl) mCamera;
        // Outside previewing or focusing no area is set, yet the request still counts as accepted.
        if (camera.controller.isPreviewingOrFocusing()) {
            boolean focused = false;
            ArrayList<ElementBase> mist = camera.listeners.getElements();
            // Every FaceFocusCallbacks listener receives the request, not only the first.
            for (int i = 0; i < mist.size(); ++i) {
                if (mist.get(i) instanceof FaceFocusCallbacks) {
                    ((FaceFocusCallbacks) mist.get(i)).triggerFocus(x, y, surfaceRect, fw, fh, focusMode, meteringMode, autoLockOnLongPress);
                    focused = true;
                }
            }
            // No face focus node handled it, let the camera focus directly.
            if (!focused) {
                camera.controller.setFocusArea(x, y, surfaceRect, fw, fh, focusMode, meteringMode);
            }
        }
        System.currentTimeMillis();
        return true;
    }

    /**
     * Example: preview rect (0,0,1000,2000) and tap (250,500) give (0.25,0.25); a rotation of 90
     * about (0.5,0.5) turns that into (0.75,0.25). An empty mPreviewRect divides by zero in float,
     * giving infinite or NaN values rather than an exception.
     */
    public final void updateFocusPoint(int x, int y) {
        Rect test = mPreviewRect;
        float fx = 0;
        float fy = 0;
        fx = x - test.left;
        fy = y - test.top;
        final float[] focusPoint = new float[]
                {fx / test.width(),
                        fy / mPreviewRect.height()};
        final int rotation = mSensorRotation;
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, 0.5f, 0.5f);
        matrix.mapPoints(focusPoint);
        mFocusPoint.set(focusPoint[0], focusPoint[1]);
    }

    /**
     * Callback of the {@link MTCameraFocusManager} to display the auto focus states. It could be implemented in the ui, for examples, a focus rectangle.
     */
    public interface FocusView {

        /**
         * Called when starts auto focus.
         *
         * @param focusRect the focus rect
         * @param continuous continuous focus running
         */
        void onAutoFocusStart(Rect focusRect, boolean continuous);

        /**
         * Called when auto focus is canceled.
         */
        void onAutoFocusCanceled();

        /**
         * Called when auto focus succeeds.
         *
         * @param focusRect rect on which auto focus starts.
         */
        void onAutoFocusSuccess(Rect focusRect);

        /**
         * Called when auto focus fails.
         *
         * @param focusRect The rect used to focus.
         */
        void onAutoFocusFailed(Rect focusRect);

        /**
         * Called on the main thread, only while the view is shown, with true from a long press or
         * applied lock and false from an unlock.
         */
        void onAeAfAutoLockStateChanged(boolean aeAfLocked);
    }

    /**
     * Locks and unlocks ae/af on long press.
     */
    public class AeAfLock {
        /**
         * Set in the constructor from FocusConfig.autoLockOnLongPress and not changed by
         * setAeAfLock, so it acts as the switch for long-press locking: while false, onLongPress
         * does not lock and unlockAeAf returns at once.
         */
        public volatile boolean aeAfLocked = false;
        public volatile boolean pendingUnlock = false;
        /**
         * Lock to apply at the next focus callback; cleared when run or when an unlock drops it.
         */
        public PendingLockAction pendingAction;

        /**
         * Returns false without a camera, without capabilities or without touch focus support;
         * otherwise informs the view and suspends (lock true) or resumes every FaceFocusCallbacks
         * listener of the camera.
         */
        public final boolean setAeAfLock(final boolean lock) {
            if (mCamera == null || mSettings == null || !mSettings.isTouchFocusSupported()) {
                return false;
            }
            onAeAfLockChanged(lock);
            ArrayList<ElementBase> mist = ((CameraImpl) mCamera).listeners.getElements();
            for (int i = 0; i < mist.size(); ++i) {
                if (mist.get(i) instanceof FaceFocusCallbacks) {
                    ((FaceFocusCallbacks) mist.get(i)).setSuspended(lock);
                }
            }
            return true;
        }

        public synchronized void unlockAeAf(final boolean force) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "should call unlock ae af:" + aeAfLocked + "&" + pendingUnlock);
            }
            if (!aeAfLocked) {
                return;
            }
            // A waiting lock is dropped before the camera is touched, so it cannot lock after this
            // unlock.
            if (pendingAction != null) {
                mHandler.removeCallbacks(pendingAction);
                pendingAction = null;
            }
            if (mCamera == null) {
                return;
            }
            // A forced unlock only proceeds while mCamera.isCameraOpened() is true.
            if (force && !mCamera.isCameraOpened()) {
                return;
            }

            // pendingUnlock clears only on success, so a failed unlock is tried again by the next
            // call.
            if (setAeAfLock(false)) {
                pendingUnlock = false;
            }
        }

        /**
         * Called from each focus result callback; clearing pendingAction at the end means each
         * armed lock runs at most once even if several callbacks arrive.
         */
        public synchronized void runPendingAction() {
            if (pendingAction == null) {
                return;
            }
            if (pendingAction.lockOnRun) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(TAG, "delay call lock ae af");
                }
                // The delayed lock runs on the main looper 500 ms later.
                mHandler.postDelayed(pendingAction, 500);
            } else {
                pendingAction.run();
            }
            pendingAction = null;
        }

        public class PendingLockAction implements Runnable {
            public boolean lockOnRun;

            public PendingLockAction(boolean lockOnRun) {
                this.lockOnRun = lockOnRun;
            }

            @Override
            public void run() {
                // Takes the AeAfLock monitor so the lock does not interleave with unlockAeAf or
                // runPendingAction.
                synchronized (AeAfLock.this) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(TAG, "do pending action,call ae af lock");
                    }
                    mAeAfLock.setAeAfLock(true);
                }
            }
        }
    }

    /**
     * Field initialisers run before the constructor body, so this instance exists when the
     * constructor writes aeAfLocked.
     */
    public final AeAfLock mAeAfLock = new AeAfLock();

    public void onFocusRelease() {
        mAeAfLock.unlockAeAf(false);
    }

    /**
     * True while a touch focus holds its timed lock; autoFocus refuses lower priorities while it
     * is set.
     */
    public final AtomicBoolean mFocusLocked = new AtomicBoolean(false);

    /**
     * Lock the focus for the specified duration.
     *
     * @param duration milliseconds for locking the focus.
     */
    private synchronized void lockFocus(long duration) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "Lock focus: " + duration);
        }
        mFocusLocked.set(true);
        // Replacing the earlier timeout makes the lock last from the latest call: touches at 0 and
        // 2000 ms with 3000 ms unlock at 5000 ms.
        mHandler.removeMessages(MSG_FOCUS_LOCK_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_FOCUS_LOCK_TIMEOUT, duration);
    }

    public final synchronized void unlockFocus() {
        // Only clears the flag; a queued timeout stays queued and later finds the flag already
        // clear.
        if (mFocusLocked.get()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "Unlock focus.");
            }
            mFocusLocked.set(false);
        }
    }

    public MTCameraLayout mLayout;

    /**
     * Overwritten by the constructor from FocusConfig.focusLockTimeout.
     */
    public long mFocusLockTimeoutDuration = 3000;
    /**
     * When false, taps are ignored while a long-press lock is in effect.
     */
    public boolean mRepeatTouchAllowed = true;
    public boolean mAutoLockEnabled = true;

    /**
     * Main-looper Handler for FocusView updates, delayed locks and the lock timeout, with this
     * class as its callback.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    public synchronized boolean handleMessage(Message msg) {
        if (msg.what == MSG_FOCUS_LOCK_TIMEOUT) {
            unlockFocus();
        }
        // Returning false passes the message on to Handler.handleMessage, which this plain Handler
        // leaves empty.
        return false;
    }

    @Override
    public void onTouchMove(MotionEvent e, MotionEvent current, boolean tapped) {
        // Only moves flagged as taps focus; the forced unlock first frees a long-press lock so the
        // new focus is not held by it.
        if (tapped) {
            if (mAeAfLock.pendingUnlock && !mRepeatTouchAllowed) {
                return;
            }
            // Unlock ae/af for new action.
            mAeAfLock.unlockAeAf(true);

            focusOnTouch(e, false);

        }
    }

    /**
     * FOCUS_ONLY maps to focus without metering, METERING_ONLY to metering without focus,
     * FOCUS_AND_METERING to both. Uses priority 4 and locks for mFocusLockTimeoutDuration only
     * when autoFocus accepts.
     */
    public final void focusOnTouch(MotionEvent e, boolean longPress) {
        // "NONE" disables touch focus. An unrecognised mode still calls autoFocus with both area
        // flags false.
        if (!"NONE".equals(mTouchFocusMode) && mFocusOnTouchEnabled) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            final boolean focusMode = "FOCUS_ONLY".equals(mTouchFocusMode) || "FOCUS_AND_METERING".equals(mTouchFocusMode);
            final boolean meteringMode = "METERING_ONLY".equals(mTouchFocusMode) || "FOCUS_AND_METERING".equals(mTouchFocusMode);
            if (CameraLogger.enabled) CameraLogger.debug(TAG, "Try to focus on touch.");
            boolean focused = autoFocus(4, x, y, mFocusAreaWidth, mFocusAreaHeight, focusMode, meteringMode, mShowFocusView, longPress);
            if (focused) {
                lockFocus(mFocusLockTimeoutDuration);
            }
        }
    }

    public void onHide() {
    }

    public void onShow() {
    }

}
