/*
 * Turns the state camera's listener callbacks into the abstract engine hooks that subclasses
 * implement. The constructor registers this object on the given StateCamera under five listener
 * kinds, so events reach it from the moment it is built. Each forwarding callback calls exactly
 * one hook, passing the CameraApi on where the hook takes one. Ten callbacks have empty bodies, so
 * those events stop here unless a subclass overrides them. The other abstract and empty methods
 * are lifecycle, layout and state hooks that callers use directly, such as LayoutManager's calls
 * to setDisplayRects and onPreviewRectChanged.
 */
package app.camera.impl;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.media.camera.MTCameraLayout;
import com.renvozo.library.account.camera.library.MTCamera.SecurityProgram;

import java.util.List;

import app.camera.base.CameraApi;
import app.camera.base.StateCamera;
import app.camera.nodes.CallbackSink;
import app.camera.nodes.listener.StartTimeListener;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import camera.params.PictureInfo;
import camera.params.PictureSize;
import camera.params.PreviewParams;
import camera.params.PreviewSize;

/**
 * The camera engine over the state camera: it listens to the device (registered on the state
 * camera's device when it is made) and turns the device's events into the engine's hooks, which
 * CameraImpl implements and CameraFeatureDispatcher hands on to the bound features.
 */
public abstract class CameraBase extends MTCamera implements CameraApi.StateListener, CameraApi.TextListener,
        CameraApi.FrameListener, CameraApi.PreviewStateListener, CameraApi.ShutterListener, CameraApi.PreviewCallback,
        StartTimeListener {

    /**
     * Registration runs before any subclass field initializer or constructor body, so a callback
     * delivered during registration would find the subclass's fields still unset.
     */
    public CameraBase(StateCamera controller) {
        controller.addTextListener(this);
        controller.addFrameListener(this);
        controller.addStateListener(this);
        controller.addLifecycleListener(this);
        controller.addShutterListener(this);
    }

    // ---------------------------- the device's events ----------------------------

    @Override
    public void onConfigChanged(CameraApi camera, CameraCapabilities config) {
        // A capabilities update is treated as the camera having opened, and the new capabilities
        // go to onCameraOpened.
        onCameraOpened(camera, config);
    }

    @Override
    public void onStringSettingChanged(CameraApi camera, String error) {
        // The string given here reaches onOpenCameraError as the error text.
        onOpenCameraError(camera, error);
    }

    @Override
    public void onFocusStarted(CameraApi camera) {
        onCameraClosed(camera);
    }

    @Override
    public void onAutoFocusDone(CameraApi camera) {
        // beforeCameraStartPreview and afterCameraStartPreview come from two separate events,
        // onAutoFocusDone and onClosing, so their order is the order in which the controller
        // delivers those events.
        beforeCameraStartPreview(camera);
    }

    @Override
    public void onClosing(CameraApi camera) {
        afterCameraStartPreview(camera);
    }

    @Override
    public void onPreviewStopped(CameraApi camera) {
        // This event ends in onCameraClosing; afterCameraStopPreview is reached only through
        // onCameraReady.
        onCameraClosing(camera);
    }

    @Override
    public void onCameraReady(CameraApi camera) {
        afterCameraStopPreview(camera);
    }

    @Override
    public void onPreviewStarted(CameraApi camera) {
        onCameraAvailable(camera);
    }

    @Override
    public void onReset() {
        // The reset carries no camera, so the hook has none either.
        onCameraReset();
    }

    @Override
    public void onSettingsChanged(PictureSize size) {
        // The size is handed on unchanged; setPictureSize is a subclass hook, not a setter on
        // state kept here.
        setPictureSize(size);
    }

    @Override
    public void onSizeChanged(PreviewSize size) {
        onPreviewSizeChanged(size);
    }

    @Override
    public void onSceneChanged(String focusMode) {
        // The scene string arrives at the hook as its param key.
        onParamChanged(focusMode);
    }

    /**
     * Flash changes stop here; no hook receives them.
     */
    @Override
    public void onFlashChanged(String flashMode) {
    }

    @Override
    public void onTextReceived(String error) {
        onCameraInfoError(error);
    }

    /**
     * Text updates are ignored, unlike received text, which goes on as an info error.
     */
    @Override
    public void onTextUpdated(String text) {
    }

    @Override
    public void onFrameDetails(PictureInfo info) {
        // The PictureInfo from frame details goes to onPictureTaken.
        onPictureTaken(info);
    }

    @Override
    public void onCaptureStarted() {
    }

    @Override
    public void onCaptureEnded() {
    }

    @Override
    public void onCaptureFailed() {
    }

    @Override
    public void onPreviewStateChanged(boolean active) {
    }

    /**
     * These no-argument open, close and error callbacks do nothing and are separate from the hooks
     * of the same names that take a CameraApi.
     */
    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onCameraError() {
    }

    @Override
    public void onShutter() {
    }

    // ---------------------------- the engine's hooks ----------------------------

    public abstract void onCameraOpened(CameraApi camera, CameraCapabilities capabilities);

    public abstract void onOpenCameraError(CameraApi camera, String error);

    public abstract void onCameraClosing(CameraApi camera);

    public abstract void onCameraClosed(CameraApi camera);

    public abstract void beforeCameraStartPreview(CameraApi camera);

    public abstract void afterCameraStartPreview(CameraApi camera);

    public abstract void afterCameraStopPreview(CameraApi camera);

    public abstract void onCameraAvailable(CameraApi camera);

    public abstract void onCameraReset();

    public abstract void setPictureSize(PictureSize size);

    public abstract void onPreviewSizeChanged(PreviewSize size);

    public abstract void onCameraInfoError(String error);

    public abstract void onPictureTaken(PictureInfo info);

    /**
     * Empty by default, so scene changes are dropped unless a subclass overrides this.
     */
    public void onParamChanged(String paramKey) {
    }

    /**
     * No callback in this class calls these lifecycle hooks; their callers live elsewhere.
     */
    public abstract void onCreateCamera(Bundle savedInstanceState);

    public abstract void onStartCamera();

    public abstract void resumePreview();

    public abstract void onPauseHook();

    public abstract void onStopHook();

    public abstract void onHideHook();

    public abstract void onReleaseHook();

    public abstract void onDestroyHook();

    /**
     * These hooks have empty defaults, so a subclass overrides only the ones it needs.
     */
    public void onCameraReleasing() {
    }

    public void onSaveStart() {
    }

    public void onPreviewPause() {
    }

    public void onPreviewResume() {
    }

    public void onPreviewCoverHide(boolean showAnim) {
    }

    public void closeCamera() {
    }

    public void onCameraPermissionDenied() {
    }

    public abstract void onSecurityProgramsDoubtful(List<SecurityProgram> programs);

    public abstract void onPreviewParamsChanged(PreviewParams newParams, PreviewParams oldParams);

    /**
     * LayoutManager calls this right after setDisplayRects, with the display rect given as a 0..1
     * part of the surface rect.
     */
    public abstract void onPreviewRectChanged(RectF previewRect, Rect displayRect, AspectRatio aspectRatio);

    /**
     * LayoutManager passes its normalizedRect as previewRect with displayChanged as
     * previewRectChanged, its display rect as displayRect with surfaceChanged as
     * displayRectChanged, and its surface rect as surfaceRect.
     */
    public abstract void setDisplayRects(RectF previewRect, boolean previewRectChanged, Rect displayRect,
                                         boolean displayRectChanged, Rect surfaceRect);

    public abstract void resetLayout(boolean animEnabled);

    public abstract void setCameraLayout(MTCameraLayout layout);

    public abstract void onCameraLayoutResized(MTCameraLayout layout, Rect frame, Rect previousFrame);

    public abstract void setListenerRegistry(CallbackSink callbackSink);

    public abstract void setDisplayRotation(int rotation);

    public abstract void onScreenRotationChanged(int rotation);

    public abstract void onDeviceOrientationChanged(int orientation);

    public abstract void onPreviewVisibleChanged(boolean visible);

    public abstract void onPreviewPaused(boolean cameraIsReady);

    public abstract void dispatchAvailabilityChanged(boolean available);

    public abstract boolean switchFocusMode(String focusMode);

    public abstract void forceStartPreview();

    /**
     * Each subclass decides what counts as ready, previewing, busy, active or ready to capture.
     */
    public abstract boolean isCameraReady();

    public abstract boolean isCamera2();

    public abstract boolean isCameraPreviewing();

    public abstract boolean isBusy();

    public abstract boolean isPreviewActive();

    public abstract boolean isReadyToCapture();
}
