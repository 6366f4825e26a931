/*
 * Wraps a CameraApi and keeps a string state that decides which calls may reach the base camera.
 * Open, close, start and stop preview, cancelAutoFocus, autoFocus and release are wrapped as
 * CameraAction objects and posted through ActionPoster to the camera handler. There ActionExecutor
 * takes them from actionQueue in order, running each once its onCameraOpened check passes or
 * dropping it once its onCaptureStarted check reports a timeout. The base camera reports back
 * through the listener methods that changeBaseCamera registers, and these move the state on so
 * that waiting actions can run. Queries, listener registration and the remaining calls are
 * forwarded directly, some guarded by the current state.
 */
package app.camera.base;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.camera.facefocus.CameraFocusControl;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.params.CameraCapabilities;
import camera.params.CropInfo;
import camera.params.PictureInfo;
import camera.params.PictureSize;
import camera.params.PreviewSize;
import camera.sdk.device.PictureUtils;

/**
 * 支持状态管理的相机控制类
 * 相机控制接口扩展类，给相机控制的各项操作添加状态控制
 */
public class StateCamera implements CameraApi, CameraApi.StateListener, CameraApi.TextListener, CameraApi.FrameListener, CameraApi.PreviewStateListener {

    /**
     * Current state name, written through setState and compared by value in isInState and
     * isNotInState. It starts at IDLE, where only the open, release and change-base-camera actions
     * can run.
     */
    public volatile AtomicReference<String> state = new AtomicReference<>(IDLE);
    /**
     * Wrapper around the base camera's focus control; it is rebuilt by changeBaseCamera and
     * returned by getCameraInfo, so callers reach lockAeAf only through its state check.
     */
    public volatile AeAfDelegate aeAfController;
    /**
     * Camera that every call and action is forwarded to; set by changeBaseCamera, which also
     * registers this object as its listener.
     */
    public CameraApi baseCamera;

    /**
     * States are compared with equals, so each value must stay distinct; IDLE and STARTING_PREVIEW
     * are package-visible because the separate action classes use them.
     */
    static final String IDLE = "IDLE";
    private static final String OPENING = "OPENING";
    private static final String CLOSING = "CLOSING";
    private static final String OPENED = "OPENED";
    static final String STARTING_PREVIEW = "STARTING_PREVIEW";
    private static final String STOPPING_PREVIEW = "STOPPING_PREVIEW";
    private static final String PREPARED = "PREPARED";
    private static final String PREVIEWING = "PREVIEWING";
    private static final String FOCUSING = "FOCUSING";
    private static final String CAPTURING = "CAPTURING";
    //关闭失败
    private static final String STOPPING_PREVIEW_ERROR = "STOP_PREVIEW_ERROR";
    //打开失败
    private static final String STARTING_PREVIEW_ERROR = "START_PREVIEW_ERROR";

    static final String TAG = "StateCamera";

    /**
     * The base camera must be non-null, because changeBaseCamera calls getCameraInfo on it at
     * once; that registration is what routes the base camera's callbacks into the state methods
     * below.
     */
    public StateCamera(CameraApi baseCamera) {
        changeBaseCamera(baseCamera);
    }

    @Override
    public CameraFocusControl getCameraInfo() {
        return aeAfController;
    }

    // 相机未打开时拦截锁定AE/AF操作，其余调用直接转发
    public class AeAfDelegate implements CameraFocusControl {

        public final CameraFocusControl delegate;

        public AeAfDelegate(CameraFocusControl delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean applyFocusParams(boolean requestAeToggle, boolean requestAeLock, List<CropInfo> focusCrops,
                                        boolean requestAfToggle, List<CropInfo> meteringCrops,
                                        boolean useOperationId, String modeCustomInfo) {
            return delegate.applyFocusParams(requestAeToggle, requestAeLock, focusCrops, requestAfToggle, meteringCrops, useOperationId, modeCustomInfo);
        }

        @Override
        public void lockAeAf(boolean willLock) {
            // IDLE, OPENING and CLOSING drop the request with only a debug log and no signal to
            // the caller; every other state, including OPENED and PREPARED, forwards it.
            if (isInState(IDLE, OPENING, CLOSING)) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(TAG, "lockAeAf operation is not supported in the current state," + state);
                }
            } else {
                delegate.lockAeAf(willLock);
            }
        }

        @Override
        public void cancelFocus() {
            delegate.cancelFocus();
        }

        @Override
        public void resetFocus() {
            delegate.resetFocus();
        }

        @Override
        public PreviewStateListener getFocusFlow() {
            return delegate.getFocusFlow();
        }

        @Override
        public void setFocusCallback(FocusApplyCallback callback) {
            delegate.setFocusCallback(callback);
        }

    }

    //相机处于已打开状态
    public synchronized boolean canOpen() {
        // True in every state except IDLE, OPENING and CLOSING, for example OPENED, PREPARED or
        // PREVIEWING; the close action and both preview-surface setters use it as their gate.
        return isNotInState(IDLE, OPENING, CLOSING);
    }

    @Override
    public synchronized boolean hasActiveConfig() {
        return baseCamera.hasActiveConfig();
    }

    @Override
    public synchronized boolean hasBackupConfig() {
        return baseCamera.hasBackupConfig();
    }

    @Override
    public synchronized String getActiveConfigName() {
        return baseCamera.getActiveConfigName();
    }

    @Override
    public synchronized boolean isSameAsPrimary() {
        return baseCamera.isSameAsPrimary();
    }

    @Override
    public synchronized String getBackupConfigName() {
        return baseCamera.getBackupConfigName();
    }

    @Override
    public synchronized boolean isSameAsBackup() {
        return baseCamera.isSameAsBackup();
    }

    //是否在预览或者正在聚焦
    public synchronized boolean isPreviewingOrFocusing() {
        return isInState(PREVIEWING, FOCUSING);
    }

    //是否在预览或者正在聚焦
    public synchronized boolean isPreviewing() {
        // Same check as isPreviewingOrFocusing: FOCUSING counts as previewing, so stop preview,
        // capture and both preview-callback actions also run while focusing.
        return isInState(PREVIEWING, FOCUSING);
    }

    @Override
    public synchronized boolean isOpened() {
        return baseCamera.isOpened();
    }

    //是否处于已准备状态
    public synchronized boolean isPrepared() {
        return isInState(PREPARED);
    }

    //是否正在处于正在改变中的状态
    public synchronized boolean isBusy() {
        return isInState(OPENING, STARTING_PREVIEW, STOPPING_PREVIEW, CAPTURING, CLOSING);
    }

    @Override
    public SettingsBuilder newSettingsBuilder() {
        return baseCamera.newSettingsBuilder();
    }

    @Override
    public int getCameraId() {
        return baseCamera.getCameraId();
    }

    @Override
    public Camera.Parameters getParameters() {
        return baseCamera.getParameters();
    }

    //设置相机预览视窗
    @SuppressLint("WrongThread")
    @Override
    public synchronized void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        // Ignored until the state leaves IDLE, OPENING and CLOSING. Clearing the surface with null
        // while PREPARED drops back to OPENED, so a queued StartPreviewAction waits until the
        // state is PREPARED again.
        if (canOpen()) {
            baseCamera.setPreviewDisplay(surfaceHolder);
            if (surfaceHolder == null && isInState(StateCamera.PREPARED)) {
                setState(StateCamera.OPENED);
            }
        }
    }

    //设置相机展示的显示界面
    @SuppressLint("WrongThread")
    @Override
    public synchronized void setPreviewTexture(SurfaceTexture surfaceTexture) {
        // A null texture while PREPARED returns the state to OPENED, the same rule
        // setPreviewDisplay follows.
        if (canOpen()) {
            baseCamera.setPreviewTexture(surfaceTexture);
            if (surfaceTexture == null && isInState(StateCamera.PREPARED)) {
                setState(StateCamera.OPENED);
            }
        }
    }

    @Override
    public Handler getCameraHandler() {
        return baseCamera.getCameraHandler();
    }

    @Override
    public void runOnCameraThread(Runnable runnable) {
        baseCamera.runOnCameraThread(runnable);
    }

    @Override
    public void addPreviewCallback(PreviewCallback previewCallback) {
        baseCamera.addPreviewCallback(previewCallback);
    }

    @Override
    public boolean removePreviewCallback(PreviewCallback previewCallback) {
        return baseCamera.removePreviewCallback(previewCallback);
    }

    @Override
    public synchronized void addTextListener(TextListener textListener) {
        baseCamera.addTextListener(textListener);
    }

    @Override
    public synchronized void addLifecycleListener(PreviewStateListener stateListener) {
        baseCamera.addLifecycleListener(stateListener);
    }

    @Override
    public void addExposureListener(BoolListener boolListener) {
        baseCamera.addExposureListener(boolListener);
    }

    @Override
    public synchronized void addStateListener(StateListener stateListener) {
        baseCamera.addStateListener(stateListener);
    }

    @Override
    public synchronized void addFrameListener(FrameListener stateListener) {
        baseCamera.addFrameListener(stateListener);
    }

    @Override
    public void setPreviewFormat(int value) {
        baseCamera.setPreviewFormat(value);
    }

    @Override
    public void setDisplayOrientation(int rotateDegrees) {
        baseCamera.setDisplayOrientation(rotateDegrees);
    }

    // 仅在相机已打开的状态下生效
    @Override
    public synchronized void setRotation(int value) {
        // PREPARED is not in this list, so a rotation set while PREPARED is dropped silently, just
        // as it is in IDLE, OPENING and CLOSING.
        if (isInState(OPENED, STARTING_PREVIEW, PREVIEWING, CAPTURING, FOCUSING, STOPPING_PREVIEW)) {
            baseCamera.setRotation(value);
        }
    }

    @Override
    public void addShutterListener(ShutterListener shutterListener) {
        baseCamera.addShutterListener(shutterListener);
    }

    /**
     * takePicture, stopPreview, stop and onStart go to the base camera at once, bypassing both the
     * state checks and the action queue; only a null baseCamera is guarded.
     */
    @Override
    public void takePicture() {
        if (baseCamera != null) {
            baseCamera.takePicture();
        }
    }

    @Override
    public void stopPreview() {
        if (baseCamera != null) {
            baseCamera.stopPreview();
        }
    }

    @Override
    public void stop() {
        if (baseCamera != null) {
            baseCamera.stop();
        }
    }

    @Override
    public void onStart() {
        if (baseCamera != null) {
            baseCamera.onStart();
        }
    }

    //从已准备状态回到已打开状态
    @Override
    public void onReset() {
        // Only PREPARED moves back to OPENED; any other state is left unchanged and logged as an
        // error.
        if (isInState(StateCamera.PREPARED)) {
            setState(OPENED);
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.error(TAG, "try to back to opened,but current state is " + state.get());
            }
        }
    }

    /**
     * The queue is not thread-safe. ActionPoster and ActionExecutor both touch it from runnables
     * posted to getCameraHandler().
     */
    public ArrayDeque<CameraAction> actionQueue = new ArrayDeque<>();
    public ActionExecutor actionExecutor = new ActionExecutor();

    /**
     * 执行操作队列中的操作
     */
    public class ActionExecutor implements Runnable {
        /**
         * Set by ActionPoster before the first run and cleared when run finds the queue empty or
         * no handler; while it is true, new actions are only appended.
         */
        public volatile AtomicBoolean running = new AtomicBoolean(false);

        @Override
        public void run() {
            try {
                long startExecute = PictureUtils.currentTimeMillis();
                boolean perform = false;
                // Only the head is examined, so a later action that could run now still waits
                // behind a blocked head; this keeps actions in the order they were posted.
                final StateCamera.CameraAction cameraAction = actionQueue.peek();
                if (cameraAction != null) {
                    perform = cameraAction.onCameraOpened();
                    if (CameraLogger.enabled && perform) {
                        CameraLogger.debug(TAG, "check camera action:" + cameraAction.toString() + " enabled is " + perform);
                    }
                    if (perform) {
                        cameraAction.onReset();
                        //操作仍在队列中时才移除
                        if (actionQueue.contains(cameraAction)) {
                            actionQueue.removeFirst();
                        }
                    } else {
                        // A blocked head stays in place while the executor keeps reposting itself,
                        // polling until the state allows it or a timeout is reported. With the
                        // default check, an action built at t=0 that is still blocked at t=1001 ms
                        // is dropped, and the next queued action gets its turn.
                        if (cameraAction.onCaptureStarted()) {
                            if (CameraLogger.enabled) {
                                CameraLogger.warn(TAG, "Action[" + cameraAction + "] timeout.");
                            }
                            if (actionQueue.contains(cameraAction)) {
                                actionQueue.removeFirst();
                            }
                        }
                    }
                }
                final Handler handler = getCameraHandler();
                // Reposting instead of looping keeps each step short and lets other messages on
                // the handler, such as new ActionPosters, run between steps.
                if (handler != null && !actionQueue.isEmpty()) {
                    handler.post(this);
                } else {
                    //当handler不存在或者队列空闲时，状态恢复空闲
                    running.set(false);
                }
                if (CameraLogger.enabled && perform) {
                    CameraLogger.debug(TAG, "run ActionExecutor action name:" + cameraAction + " cost time:" + (PictureUtils.currentTimeMillis() - startExecute));
                }
            } catch (Exception e) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorWithThrowable(TAG, " camera action error:", e);
                }
            }
        }
    }

    /**
     * 变更基础相机，并将自身注册为其监听
     */
    public final void changeBaseCamera(final CameraApi baseCameraLocal) {
        baseCamera = baseCameraLocal;
        // The focus wrapper is rebuilt around the new camera's control, so getCameraInfo hands out
        // a wrapper over the current base camera.
        aeAfController = new AeAfDelegate(baseCameraLocal.getCameraInfo());
        baseCamera.addTextListener(this);
        baseCamera.addStateListener(this);
        baseCamera.addFrameListener(this);
        baseCamera.addLifecycleListener(this);
    }

    //打开相机
    @Override
    public synchronized void setLongParam(final String cameraId, final long timeoutMillis) {
        // Runnable in any state, so it runs as soon as it reaches the head; it sets OPENING before
        // forwarding, and onConfigChanged later moves the state to OPENED.
        final CameraAction action = new CameraAction() {
            @Override
            public boolean onCameraOpened() {

                return true;
            }

            @Override
            public void onReset() {
                setState(OPENING);
                baseCamera.setLongParam(cameraId, timeoutMillis);
            }

            @Override
            public String toString() {
                return "Open Camera";
            }
        };

        Handler handler = getCameraHandler();

        // Without a handler the request is dropped silently and nothing is queued; the same holds
        // for every posting method below.
        if (handler != null) {
            handler.post(new ActionPoster(this, action));
        }
    }

    //关闭相机
    @Override
    public synchronized void close() {
        CameraAction action = new CameraAction() {
            @Override
            public boolean onCameraOpened() {
                // Waits until the state moves past IDLE, OPENING and CLOSING. A close posted right
                // after an open runs once, for example, onConfigChanged sets OPENED, or it is
                // dropped if that takes more than 1000 ms.
                return canOpen();
            }

            @Override
            public void onReset() {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(TAG, "Execute close camera action.");
                }
                setState(CLOSING);
                baseCamera.close();
            }

            @Override
            public String toString() {
                return "Close Camera";
            }
        };

        Handler handler = getCameraHandler();

        if (handler != null) {
            handler.post(new ActionPoster(this, action));
        }
    }

    // 开始预览
    @Override
    public void startPreview() {
        final StartPreviewAction action = new StartPreviewAction(this);

        Handler handler = getCameraHandler();

        if (handler != null) {
            handler.post(new ActionPoster(this, action));
        }
    }

    // 终止预览
    @Override
    public synchronized void open() {
        final CameraAction action = new CameraAction() {
            @Override
            public boolean onCameraOpened() {
                // Runs only while PREVIEWING or FOCUSING. It sets STOPPING_PREVIEW before calling
                // baseCamera.open; onCameraReady then moves the state to PREPARED, or a
                // stop-preview error in onTextReceived restores PREVIEWING.
                return isPreviewing();
            }

            @Override
            public void onReset() {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(TAG, "Execute stop preview action.");
                }
                if (isPreviewing()) {
                    setState(STOPPING_PREVIEW);
                }
                baseCamera.open();
            }

            @Override
            public String toString() {
                return "Stop Preview";
            }
        };

        Handler handler = getCameraHandler();

        if (handler != null) {
            handler.post(new ActionPoster(this, action));
        }
    }

    @Override
    public void setFocusArea(int x, int y, final Rect pictureRect,
                             final int pictureAmplify, final int screenOrientation,
                             final boolean isMirror, final boolean useOperationId) {
        // Posted straight to the handler rather than through the action queue, so it neither waits
        // nor times out: if the state is not PREVIEWING or FOCUSING when it runs, the request is
        // skipped.
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                if (isPreviewingOrFocusing()) {
                    baseCamera.setFocusArea(x, y, pictureRect, pictureAmplify,
                            screenOrientation, isMirror, useOperationId);
                }
            }
        };

        Handler handler = getCameraHandler();

        if (handler != null) {
            handler.post(action);
        }
    }

    /**
     * 拍摄照片，只有在预览状态下拍摄
     */
    @Override
    public synchronized void setCameraFeature(final int orientation, final boolean flipHorizontal, final boolean flipVertical) {
        // Runs at once on the calling thread rather than through the queue; CAPTURING is set
        // before the base call, and the no-argument onCaptureStarted sets PREVIEWING again.
        if (isPreviewing()) {
            setState(CAPTURING);
            baseCamera.setCameraFeature(orientation, flipHorizontal, flipVertical);
        }
    }

    // 开启预览帧回调
    @Override
    public void cancelAutoFocus() {
        // Queued as PreviewCallbackAction, which calls the base camera's cancelAutoFocus once
        // previewing or focusing.
        final PreviewCallbackAction action = new PreviewCallbackAction(this);

        Handler handler = getCameraHandler();

        if (handler != null) {
            handler.post(new ActionPoster(this, action));
        }
    }

    // 关闭预览帧回调
    @Override
    public void autoFocus() {
        // Queued as ClosePreviewCallbackAction, which calls the base camera's autoFocus while
        // previewing and is dropped at once otherwise.
        final ClosePreviewCallbackAction action = new ClosePreviewCallbackAction(this);

        Handler handler = getCameraHandler();

        if (handler != null) {
            handler.post(new ActionPoster(this, action));
        }
    }

    // 释放相机资源
    @Override
    public synchronized void release() {
        final CameraAction action = new CameraAction() {
            @Override
            public boolean onCameraOpened() {
                // Always runnable and leaves the state untouched, yet it still waits until every
                // action ahead of it has run or timed out.
                return true;
            }

            @Override
            public void onReset() {
                baseCamera.release();
            }

            @Override
            public String toString() {
                return "Release Camera";
            }
        };

        Handler handler = getCameraHandler();

        if (handler != null) {
            handler.post(new ActionPoster(this, action));
        }
    }

    /**
     * 相机操作
     */
    public static abstract class CameraAction {

        /**
         * Set when the action object is built, before ActionPoster queues it, so the 1000 ms
         * timeout also counts time spent waiting in the handler's message queue.
         */
        public long startTime = System.currentTimeMillis();

        /**
         * 当前状态下是否可以执行
         */
        public abstract boolean onCameraOpened();

        /**
         * 是否超时
         */
        public boolean onCaptureStarted() {
            // 入队超过1000ms视为超时
            return System.currentTimeMillis() - startTime > 1000L;
        }

        /**
         * 执行操作
         */
        public abstract void onReset();
    }

    public final void setState(String newState) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "Camera state change from " + this.state.get() + " to " + newState);
        }
        this.state.set(newState);
    }

    public boolean isInState(String... expected) {
        for (String entry : expected) {
            // True when the current state equals any argument; with no arguments it returns false.
            if (this.state.get().equals(entry)) {
                return true;
            }
        }
        return false;
    }

    public boolean isNotInState(String... expected) {
        for (String entry : expected) {
            // True when the current state equals none of the arguments; with no arguments it
            // returns true.
            if (entry.equals(this.state.get())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onTextUpdated(String text) {
        // Only the internal start-preview error is handled: from STARTING_PREVIEW it returns to
        // PREPARED, so a later startPreview can run again; in any other state it is ignored.
        switch (text) {
            case "INTERNAL_START_PREVIEW_ERROR":
                if (STARTING_PREVIEW.equals(state.get())) {
                    setState(PREPARED);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSceneChanged(String id) {
    }

    @Override
    public synchronized void onStringSettingChanged(CameraApi cameraApi, String text) {
        // Resets to IDLE from any state, which makes the open and change-base-camera actions
        // runnable again and holds back close.
        setState(IDLE);

    }

    @Override
    public void onFlashChanged(String text) {

    }

    @Override
    public synchronized void onSettingsChanged(PictureSize behavior) {


    }

    @Override
    public synchronized void onTextReceived(String text) {
        // The cases match the constants' values, STOP_PREVIEW_ERROR and START_PREVIEW_ERROR, not
        // their field names; a failed stop returns to PREVIEWING and a failed start to PREPARED,
        // whatever the current state.
        switch (text) {
            case STOPPING_PREVIEW_ERROR:
                setState(PREVIEWING);
                break;
            case STARTING_PREVIEW_ERROR:
                setState(PREPARED);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void onCaptureEnded() {
    }

    @Override
    public synchronized void onCaptureFailed() {

    }

    @Override
    public synchronized void onPreviewStateChanged(boolean active) {
        // Moves PREVIEWING to FOCUSING whatever the active flag is.
        if (PREVIEWING.equals(state.get())) {
            setState(FOCUSING);
        }
    }

    @Override
    public synchronized void onFocusStarted(CameraApi cameraApi) {
        setState(IDLE);
    }

    @Override
    public synchronized void onPreviewStopped(CameraApi cameraApi) {

    }

    @Override
    public synchronized void onAutoFocusDone(CameraApi cameraApi) {


    }

    @Override
    public synchronized void onCameraOpened() {
        // Ends FOCUSING only and leaves any other state alone; onCameraClosed and onCameraError do
        // the same.
        if (FOCUSING.equals(state.get())) {
            setState(PREVIEWING);
        }
    }

    @Override
    public synchronized void onCameraClosed() {
        if (FOCUSING.equals(state.get())) {
            setState(PREVIEWING);
        }
    }

    @Override
    public synchronized void onCameraError() {
        if (FOCUSING.equals(state.get())) {
            setState(PREVIEWING);
        }
    }

    @Override
    public synchronized void onClosing(CameraApi cameraApi) {
        // Sets PREVIEWING unconditionally, whatever the prior state.
        setState(PREVIEWING);
    }

    @Override
    public synchronized void onPreviewStarted(CameraApi cameraApi) {
        // Sets PREPARED unconditionally; this is the state StartPreviewAction waits for.
        setState(PREPARED);
    }

    @Override
    public synchronized void onCameraReady(CameraApi cameraApi) {
        // Completes a stop begun by open(): only STOPPING_PREVIEW becomes PREPARED.
        if (STOPPING_PREVIEW.equals(state.get())) {
            setState(PREPARED);
        }
    }

    @Override
    public synchronized void onConfigChanged(CameraApi cameraApi, CameraCapabilities settings) {
        // Sets OPENED from any state, completing the OPENING set by the setLongParam action.
        setState(OPENED);
    }

    @Override
    public void onSizeChanged(PreviewSize size) {

    }

    @Override
    public synchronized void onCaptureStarted() {
        // Returns to PREVIEWING from any state, ending the CAPTURING set by setCameraFeature.
        setState(PREVIEWING);
    }

    @Override
    public void onFrameDetails(PictureInfo details) {

    }
}
