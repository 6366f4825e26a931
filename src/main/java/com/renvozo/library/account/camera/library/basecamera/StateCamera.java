/*
 * Wraps a CameraBase in a state machine. Commands go to the device only when a compareAndSet or
 * state check on the shared AtomicReference allows them, and device reports update that state
 * before being passed to every registered StateCallback. The usual path runs: openCamera
 * IDLE→OPENING, onCameraOpened→OPENED, onCameraPrepared→PREPARED, startPreview→STARTING_PREVIEW,
 * onPreviewStarted→PREVIEWING, takePicture→CAPTURING, onCaptureDone→PREVIEWING,
 * closeCamera→CLOSING, onCameraClosed→IDLE. Runnables given to execute are queued under this
 * object's monitor and drained one at a time by ActionExecutor on the device's handler.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.MeltaZaLog;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.camera.device.CameraBase;
import app.camera.device.CameraCallback;

/**
 * A camera device behind a state machine: each call is passed on only in the states that allow it,
 * and the device's reports move the state on before they reach the callbacks added here.
 */
public class StateCamera extends MTCamera.CameraCallback implements CameraCallback, CameraCallback.StateCallback {

    /**
     * Lifecycle states. The command methods only move between them in the pairs shown in their own
     * checks.
     */
    public enum State {
        IDLE,
        OPENING,
        OPENED,
        PREPARED,
        STARTING_PREVIEW,
        PREVIEWING,
        STOPPING_PREVIEW,
        CAPTURING,
        CLOSING
    }

    public final CameraBase baseCamera;
    /**
     * Starts at IDLE. It is atomic so that compareAndSet lets exactly one of two racing commands
     * win the move out of a state.
     */
    public final AtomicReference<State> state = new AtomicReference<>(State.IDLE);
    /**
     * The report loops iterate a snapshot of this list, so a callback added during dispatch does
     * not break the loop.
     */
    public final List<StateCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * ArrayDeque is not thread-safe. It is touched only while holding the StateCamera monitor, in
     * execute and in ActionExecutor.run.
     */
    public final ArrayDeque<Runnable> pendingActions = new ArrayDeque<>();
    public final ActionExecutor actionExecutor = new ActionExecutor();
    public final Handler cameraHandler;

    public StateCamera(CameraBase baseCamera) {
        this.baseCamera = baseCamera;
        this.cameraHandler = baseCamera.handler;
        // Registers for the device's reports. Without this the overrides below are never called
        // and the state would stay at OPENING after the first open.
        baseCamera.addStateCallback(this);
    }

    public void addStateCallback(StateCallback callback) {
        // The contains check keeps the same callback from being told about each report twice.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public Handler getCameraHandler() {
        return cameraHandler;
    }

    /** Queues an action; queued actions run one after another on the camera thread. */
    public synchronized void execute(Runnable action) {
        pendingActions.add(action);
        // Posts only if no run is already pending, so actions queued while a run is looping are
        // picked up by that same loop.
        actionExecutor.schedule();
    }

    /**
     * Reads the state once and compares it against each argument; with no arguments it returns
     * false.
     */
    public boolean isInStates(State... states) {
        State current = state.get();
        for (State s : states) {
            if (s == current) {
                return true;
            }
        }
        return false;
    }

    public boolean tryTransition(State from, State to) {
        // Succeeds only if the state is exactly from. For example, openCamera while OPENED fails
        // and leaves OPENED in place.
        return state.compareAndSet(from, to);
    }

    public String getFrontCameraId() {
        return baseCamera.getFrontCameraId();
    }

    public String getBackCameraId() {
        return baseCamera.getBackCameraId();
    }

    public boolean isAvailable() {
        return baseCamera.isCameraOpened();
    }

    public boolean isOpened() {
        return baseCamera.isCameraOpened();
    }

    public boolean canStartPreview() {
        return state.get() == State.PREPARED;
    }

    public boolean canSetSurface() {
        return isInStates(State.OPENED, State.PREPARED, State.PREVIEWING);
    }

    public boolean canTakePicture() {
        return state.get() == State.PREVIEWING;
    }

    /** A builder for the opened camera's parameters. */
    public CameraCallback.Builder getDevice() {
        return baseCamera.createParamsBuilder();
    }

    @Override
    public CameraCallback.Builder createParamsBuilder() {
        return baseCamera.createParamsBuilder();
    }

    @Override
    public boolean isCameraOpened() {
        return baseCamera.isCameraOpened();
    }

    @Override
    public void openCamera(String cameraId, long timeout) {
        // Only from IDLE. A second open while OPENING is logged and dropped; a failed open returns
        // to IDLE through onOpenError.
        if (tryTransition(State.IDLE, State.OPENING)) {
            baseCamera.openCamera(cameraId, timeout);
        } else {
            MeltaZaLog.warn("Current state " + state.get() + " does not allow to open camera.");
        }
    }

    @Override
    public void closeCamera() {
        // OPENING is not in the list, so a close during opening does nothing. CLOSING is set
        // without compareAndSet.
        if (isInStates(State.OPENED, State.PREPARED, State.STARTING_PREVIEW, State.PREVIEWING,
                State.STOPPING_PREVIEW, State.CAPTURING)) {
            state.set(State.CLOSING);
            baseCamera.closeCamera();
        }
    }

    @Override
    public void startPreview() {
        // The state stays STARTING_PREVIEW until the device reports onPreviewStarted.
        if (tryTransition(State.PREPARED, State.STARTING_PREVIEW)) {
            baseCamera.startPreview();
        }
    }

    @Override
    public void stopPreview() {
        // Only from PREVIEWING, so a stop requested while CAPTURING is ignored.
        if (tryTransition(State.PREVIEWING, State.STOPPING_PREVIEW)) {
            baseCamera.stopPreview();
        }
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) {
        // The surface and orientation setters pass through in every state; callers can check
        // canSetSurface first.
        baseCamera.setPreviewDisplay(holder);
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        baseCamera.setPreviewTexture(surfaceTexture);
    }

    @Override
    public void setDisplayOrientation(int displayOrientation) {
        baseCamera.setDisplayOrientation(displayOrientation);
    }

    @Override
    public void triggerAutoFocus(List<MTCamera.Area> focusAreas, List<MTCamera.Area> meteringAreas) {
        // Checks the state but does not change it; focus is dropped while CAPTURING.
        if (state.get() == State.PREVIEWING) {
            baseCamera.triggerAutoFocus(focusAreas, meteringAreas);
        }
    }

    @Override
    public void takePicture(int pictureRotation, boolean muteShutter, boolean needShutter) {
        // While CAPTURING, further pictures, stopPreview and autofocus are refused until
        // onCaptureDone or onTakePictureFailed returns the state to PREVIEWING.
        if (tryTransition(State.PREVIEWING, State.CAPTURING)) {
            baseCamera.takePicture(pictureRotation, muteShutter, needShutter);
        }
    }

    // Reports from the device: move the state on, then pass them to the callbacks.

    @Override
    public void onCameraOpened(MTCamera.CameraCallback camera, CameraInfoImpl cameraInfo) {
        // OPENED is set whatever the prior state. Listeners receive this wrapper rather than the
        // device.
        state.set(State.OPENED);
        for (StateCallback callback : callbacks) {
            callback.onCameraOpened(this, cameraInfo);
        }
    }

    @Override
    public void onOpenError(MTCamera.CameraCallback camera, MTCamera.CameraError error) {
        // Returning to IDLE lets openCamera be tried again.
        state.set(State.IDLE);
        for (StateCallback callback : callbacks) {
            callback.onOpenError(this, error);
        }
    }

    @Override
    public void onCameraError(MTCamera.CameraError error) {
        // Camera errors are only passed on; the state is left as it is.
        for (StateCallback callback : callbacks) {
            callback.onCameraError(error);
        }
    }

    @Override
    public void onCameraClosed(MTCamera.CameraCallback camera) {
        // IDLE again, so the next openCamera passes its transition.
        state.set(State.IDLE);
        for (StateCallback callback : callbacks) {
            callback.onCameraClosed(this);
        }
    }

    /** Surface and preview size are set: the preview may start now. */
    @Override
    public void onCameraPrepared(MTCamera.CameraCallback camera) {
        // PREPARED only from OPENED or PREPARED; a report arriving during preview or capture keeps
        // the current state.
        if (isInStates(State.OPENED, State.PREPARED)) {
            state.set(State.PREPARED);
        }
        for (StateCallback callback : callbacks) {
            callback.onCameraPrepared(this);
        }
        // Every callback also gets onCameraStarted once all prepared calls have been made, in
        // addition to any started report from the device itself.
        for (StateCallback callback : callbacks) {
            callback.onCameraStarted(this);
        }
    }

    @Override
    public void onCameraStarted(MTCamera.CameraCallback camera) {
        for (StateCallback callback : callbacks) {
            callback.onCameraStarted(this);
        }
    }

    @Override
    public void onPreviewStarted(MTCamera.CameraCallback camera) {
        // PREVIEWING is set unconditionally, which also ends STARTING_PREVIEW.
        state.set(State.PREVIEWING);
        for (StateCallback callback : callbacks) {
            callback.onPreviewStarted(this);
        }
    }

    @Override
    public void onPreviewStopping(MTCamera.CameraCallback camera) {
        // No state change here; STOPPING_PREVIEW was already set by stopPreview.
        for (StateCallback callback : callbacks) {
            callback.onPreviewStopping(this);
        }
    }

    @Override
    public void onPreviewStopped(MTCamera.CameraCallback camera) {
        // PREVIEWING is accepted as well, for a stop the device reports without stopPreview.
        // Returning to PREPARED lets startPreview run again.
        if (isInStates(State.STOPPING_PREVIEW, State.PREVIEWING)) {
            state.set(State.PREPARED);
        }
        for (StateCallback callback : callbacks) {
            callback.onPreviewStopped(this);
        }
    }

    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize previewSize) {
        for (StateCallback callback : callbacks) {
            callback.onPreviewSizeChanged(previewSize);
        }
    }

    @Override
    public void onPictureSizeChanged(MTCamera.PictureSize pictureSize) {
        for (StateCallback callback : callbacks) {
            callback.onPictureSizeChanged(pictureSize);
        }
    }

    @Override
    public void onFlashModeChanged(MTCamera.FlashMode flashMode) {
        for (StateCallback callback : callbacks) {
            callback.onFlashModeChanged(flashMode);
        }
    }

    @Override
    public void onFocusModeChanged(MTCamera.FocusMode focusMode) {
        for (StateCallback callback : callbacks) {
            callback.onFocusModeChanged(focusMode);
        }
    }

    @Override
    public void onFocusStart() {
        for (StateCallback callback : callbacks) {
            callback.onFocusStart();
        }
    }

    @Override
    public void onFocusSuccess() {
        for (StateCallback callback : callbacks) {
            callback.onFocusSuccess();
        }
    }

    @Override
    public void onFocusFailed() {
        for (StateCallback callback : callbacks) {
            callback.onFocusFailed();
        }
    }

    @Override
    public void onFocusCanceled() {
        for (StateCallback callback : callbacks) {
            callback.onFocusCanceled();
        }
    }

    @Override
    public void onShutter() {
        for (StateCallback callback : callbacks) {
            callback.onShutter();
        }
    }

    @Override
    public void onPictureTaken(MTCamera.PictureInfo pictureInfo) {
        for (StateCallback callback : callbacks) {
            callback.onPictureTaken(pictureInfo);
        }
    }

    @Override
    public void onTakePictureFailed() {
        // A compareAndSet, so if closeCamera moved the state to CLOSING in the meantime, CLOSING
        // stays.
        tryTransition(State.CAPTURING, State.PREVIEWING);
        for (StateCallback callback : callbacks) {
            callback.onTakePictureFailed();
        }
    }

    @Override
    public void onCaptureDone() {
        // Same return to PREVIEWING as a failed capture, and it likewise leaves CLOSING in place.
        tryTransition(State.CAPTURING, State.PREVIEWING);
        for (StateCallback callback : callbacks) {
            callback.onCaptureDone();
        }
    }

    /** Runs the queued actions in order on the camera thread; busy while a run is posted. */
    public class ActionExecutor implements Runnable {
        /**
         * True from the post until a run finds the queue empty.
         */
        public final AtomicBoolean busy = new AtomicBoolean(false);

        public void schedule() {
            // Only the first caller posts. Three execute calls before the run starts produce one
            // post, and the loop drains all three.
            if (busy.compareAndSet(false, true)) {
                cameraHandler.post(this);
            }
        }

        @Override
        public void run() {
            while (true) {
                Runnable next;
                // Polling the queue and clearing busy happen under the same lock as execute. An
                // action added after an empty poll therefore sees busy false and posts a new run.
                synchronized (StateCamera.this) {
                    next = pendingActions.poll();
                    if (next == null) {
                        busy.set(false);
                        return;
                    }
                }
                // Runs outside the lock so other threads can queue actions while this one works.
                next.run();
            }
        }
    }

    /** Closes the camera and ends the device's camera thread. */
    public static class DestroyAction implements Runnable {
        public final StateCamera camera;

        public DestroyAction(StateCamera camera) {
            this.camera = camera;
        }

        @Override
        public void run() {
            // Close first, then release; closeCamera does nothing in IDLE, OPENING or CLOSING.
            camera.closeCamera();
            camera.baseCamera.release();
        }
    }
}
