/*
 * Camera implementation that forwards camera, preview, focus and host-lifecycle callbacks to the
 * feature objects held by featureManager. Most overrides walk one of the two lists from
 * featureManager and call the method of whichever listener interface an entry implements, so one
 * entry can receive several kinds of callback. Where an override both calls super and notifies
 * listeners, the CameraImpl handling runs first. Within this class cameraReady is read only by
 * setDisplayRects, and it is set or cleared by the constructor, onCreateCamera, openCamera,
 * releaseCamera and onStopHook. isCameraOpened and onPreviewFrame let marker callbacks report open
 * state and consume frames.
 */
package app.camera.impl;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.account.camera.library.MTCamera.SecurityProgram;

import app.camera.base.CameraApi;
import app.camera.base.StateCamera;
import app.camera.nodes.CallbackSink;
import app.feature.CameraFeature;
import app.camera.impl.feature.listener.AutoFocusListener;
import app.camera.impl.feature.listener.CameraDeviceEventListener;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.feature.listener.CameraLifecycleListener;
import app.camera.impl.feature.listener.CameraHostLifecycleListener;
import app.camera.impl.feature.listener.CameraParamListener;
import app.camera.impl.feature.listener.CameraParamsListener;
import app.camera.impl.feature.listener.CameraStateListener;
import app.camera.impl.feature.listener.CameraSwitchListener;
import app.camera.impl.feature.listener.CaptureStateListener;
import app.camera.impl.feature.listener.CropRectListener;
import app.camera.impl.feature.listener.FocusAreaListener;
import app.camera.impl.feature.listener.ParamChangeListener;
import app.camera.impl.feature.listener.ParamsChangeListener;
import app.camera.impl.feature.listener.PermissionListener;
import app.camera.impl.feature.listener.PreviewListener;
import app.camera.impl.feature.listener.ShutterListener;
import app.camera.impl.feature.listener.StartListener;
import app.render.callback.ElementBase;
import app.render.callback.ElementHolder;
import app.render.callback.MarkerCallback;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import camera.params.PictureInfo;
import camera.params.PictureSize;
import camera.params.PreviewParams;
import camera.params.PreviewSize;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要特效框架，主要使用回调来分发给各个特效
 */

public class CameraFeatureDispatcher extends CameraImpl {

    /**
     * Source of both dispatch lists. Most callbacks walk getElements(); open state, frame and
     * capture callbacks walk getMarkerCallbacks(). Each walk goes in list order and calls only
     * entries that implement the matching listener interface. It is assigned from options.settings in the
     * constructor and must be non-null before any callback arrives.
     */
    public CallbackSink featureManager;

    /**
     * 为 false 时，{@link #setDisplayRects} 遇到 {@link ElementHolder} 即停止分发
     */
    public boolean cameraReady = false;

    /**
     * With low latency off, the gate opens at once. With it on, cameraReady stays false until
     * onCreateCamera or openCamera sets it, and releaseCamera clears it again.
     */
    public CameraFeatureDispatcher(StateCamera context, MTCamera.CameraOptions options) {
        // super runs before featureManager is assigned, so nothing reached from the CameraImpl
        // constructor may call a dispatch method that reads featureManager.
        super(context, options);
        featureManager = options.settings;
        // With lowLatencyEnabled false, nothing in this class clears cameraReady afterwards, so
        // setDisplayRects never stops early.
        if (!super.lowLatencyEnabled) {
            cameraReady = true;
        }
    }

    /**
     * Rects are copied into previewRect and displayRect before dispatch. Only FocusAreaListener
     * elements are considered. While cameraReady is false, the first one that is also an
     * ElementHolder ends the whole dispatch, so it and every later listener miss this change.
     * Earlier non-holder listeners have already been notified by then.
     */
    @Override
    public void setDisplayRects(RectF rectF, boolean rectFChanged, Rect rect, boolean rectChanged, Rect otherRect) {
        this.previewRect.set(rectF);
        this.displayRect.set(rect);
        // Example: focus listeners [A, B (also an ElementHolder), C] with cameraReady false. A is
        // notified, the walk returns at B, and C misses the change. An ElementHolder that is not a
        // FocusAreaListener does not stop the walk.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof FocusAreaListener) {
                CameraFeature feature = elements.get(i);
                // Equivalent to stopping when cameraReady is false and the feature is an
                // ElementHolder.
                if (!(this.cameraReady || !(feature instanceof ElementHolder))) {
                    return;
                }
                ((FocusAreaListener) elements.get(i)).onValidRectChange(rectF, rectFChanged, rect, rectChanged, otherRect);
            }
        }
    }

    @Override
    public void onCameraPermissionDenied() {
        if (CameraLogger.enabled) {
            // The log line depends on CameraLogger.enabled; PermissionListener elements are
            // notified either way.
            CameraLogger.error("MTCameraImpl", "Camera permission denied by unknown security programs.");
        }
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof PermissionListener) {
                ((PermissionListener) elements.get(i)).onCameraPermissionDenied();
            }
        }
    }

    @Override
    public void onCameraClosing(CameraApi cameraApi) {
        // Any message with what value 0 that is queued at this moment is dropped before listeners
        // are told, so it cannot be delivered after this closing callback.
        this.handler.removeMessages(0);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).onCameraOpenSuccess();
                }
            }
        }
    }

    @Override
    public void onCreateCamera(Bundle savedInstanceState) {
        // super.onCreateCamera finishes before the flag is set, so any rect update made inside it
        // still sees the previous cameraReady value.
        super.onCreateCamera(savedInstanceState);
        if (this.lowLatencyEnabled) {
            this.cameraReady = true;
        }
    }

    @Override
    public void openCamera() {
        // The flag is set before super.openCamera, so rect changes arriving during the open are
        // not stopped at ElementHolder entries.
        if (super.lowLatencyEnabled) {
            this.cameraReady = true;
        }
        super.openCamera();
    }

    @Override
    public boolean isCameraOpened() {
        // Starts from this instance's own flag and ORs in each marker's answer. Because |= does
        // not short-circuit, every CameraLifecycleListener marker is queried even after one
        // returns true. Example: own flag false, markers answering false then true gives true.
        boolean cameraOpened = this.cameraOpened;
        ArrayList<MarkerCallback> markers = this.featureManager.getMarkerCallbacks();
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i) instanceof CameraLifecycleListener) {
                cameraOpened |= ((CameraLifecycleListener) markers.get(i)).isCameraOpened();
            }
        }
        return cameraOpened;
    }

    @Override
    public void releaseCamera() {
        // Clearing happens before super.releaseCamera, so rect changes raised while releasing stop
        // at the first focus listener that is an ElementHolder.
        if (this.lowLatencyEnabled) {
            this.cameraReady = false;
        }
        super.releaseCamera();
    }

    @Override
    public void onCameraInfoError(String err) {
        // Only this exact string triggers checkSecurityPrograms, and it runs before any listener
        // sees the error. Other strings, null included, are only forwarded.
        if ("FAILED_TO_GET_CAMERA_INFO".equals(err)) {
            this.checkSecurityPrograms();
        }
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof CameraDeviceEventListener) {
                ((CameraDeviceEventListener) elements.get(i)).onCameraInfoError(err);
            }
        }
    }

    @Override
    public void setPictureSize(PictureSize size) {
        // pictureSize is stored first, so a listener that reads it back from this camera during
        // its setPictureSize call already sees the new size.
        this.pictureSize = size;
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof CameraParamsListener) {
                ((CameraParamsListener) elements.get(i)).setPictureSize(size);
            }
        }
    }

    @Override
    public void onOpenCameraError(CameraApi cameraApi, String err) {
        // After the base handling, CameraDeviceEventListener entries get only the error string.
        // The CameraApi argument is not passed on.
        super.onOpenCameraError(cameraApi, err);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).onOpenCameraError(err);
                }
            }
        }
    }

    @Override
    public void onPreviewFrameDisabled() {
        // Only the marker list is walked here, so a CaptureStateListener held only in
        // getElements() is not told.
        ArrayList<MarkerCallback> markers = this.featureManager.getMarkerCallbacks();
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i) instanceof CaptureStateListener) {
                ((CaptureStateListener) markers.get(i)).onPreviewFrameDisabled();
            }
        }
    }

    @Override
    public void onPreviewStarted() {
        // No super call is made, so only StartListener elements react. When the camera is this
        // dispatcher, the onPreviewStarted calls posted by AspectRatioChangedTask land here.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof StartListener) {
                ((StartListener) elements.get(i)).onPreviewStarted();
            }
        }
    }

    @Override
    public void onStopHook() {
        // Opens the gate even with low latency on and notifies no listener. A later releaseCamera
        // clears it again only when lowLatencyEnabled is true.
        this.cameraReady = true;
    }

    @Override
    public void onCameraOpened(CameraApi cameraApi, CameraCapabilities capabilities) {
        super.onCameraOpened(cameraApi, capabilities);
        // These asserts run after super.onCameraOpened and only when Java assertions are enabled.
        // With assertions off, null modes or sizes reach CameraLifecycle entries unchecked.
        assert capabilities.getFlashMode() != null : "Current flash mode must not be null on camera opened.";
        assert capabilities.getFocusMode() != null : "Current focus mode must not be null on camera opened.";
        assert capabilities.getAspectRatio() != null : "Current preview ratio must not be null on camera opened.";
        assert capabilities.getPreviewSize() != null : "Current preview size must not be null on camera opened.";
        // CameraLifecycle entries receive this dispatcher as the camera, not the CameraApi that
        // reported the open.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraLifecycle) {
                    ((CameraLifecycle) elements.get(i)).onCameraOpened(this, capabilities);
                }
            }
        }
    }

    @Override
    public void onSecurityProgramsDoubtful(List<SecurityProgram> doubtfulPrograms) {
        super.onSecurityProgramsDoubtful(doubtfulPrograms);
        // The same list object given to super is passed to every PermissionListener, so if one
        // listener changes it, later listeners see the change.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof PermissionListener) {
                ((PermissionListener) elements.get(i)).onSecurityProgramsDoubtful(doubtfulPrograms);
            }
        }
    }

    @Override
    public void onPreviewParamsChanged(PreviewParams oldParams, PreviewParams newParams) {
        // PermissionListener, ParamsChangeListener and the others are chosen purely by instanceof,
        // so an element implementing no matching interface is silently skipped.
        super.onPreviewParamsChanged(oldParams, newParams);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof ParamsChangeListener) {
                ((ParamsChangeListener) elements.get(i)).onPreviewParamsChanged(oldParams, newParams);
            }
        }
    }

    @Override
    public void onAspectRatioSwitched(AspectRatio ratio) {
        super.onAspectRatioSwitched(ratio);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).onAspectRatioSwitched(ratio);
                }
            }
        }
    }

    @Override
    public void onCameraStateChanged(boolean present) {
        // There is no base handling here. PreviewListener entries get the present flag, and they
        // are also the targets of onPreviewPause, onPreviewResume and onPreviewReleased.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof PreviewListener) {
                ((PreviewListener) elements.get(i)).onCameraStateChanged(present);
            }
        }
    }

    @Override
    public void onCameraClosed(CameraApi cameraApi) {
        // This is the CameraApi overload. The no-argument onCameraClosed further down reports to
        // AutoFocusListener entries instead.
        super.onCameraClosed(cameraApi);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).onCameraClosed();
                }
            }
        }
    }

    @Override
    public void onPauseHook() {
        // CameraHostLifecycleListener entries get the pause, hide, destroy and preview-cover-hide
        // hooks, each with this dispatcher as argument. None of these four hooks calls super.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraHostLifecycleListener) {
                    ((CameraHostLifecycleListener) elements.get(i)).onPauseHook(this);
                }
            }
        }
    }

    @Override
    public void resumePreview() {
        // Listeners hear onResumeHook only after super.resumePreview returns. The target type here
        // is CameraParamListener, not CameraHostLifecycleListener as for the other host hooks.
        super.resumePreview();
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraParamListener) {
                    ((CameraParamListener) elements.get(i)).onResumeHook(this);
                }
            }
        }
    }

    @Override
    public void onCameraReleasing() {
        // No super call is made. Elements that are CameraLifecycleListener get their own
        // onCameraReleasing from onFirstFrameAvailable, not from here.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraParamListener) {
                    ((CameraParamListener) elements.get(i)).onCameraReleasing(this);
                }
            }
        }
    }

    @Override
    public void afterCameraStartPreview(CameraApi cameraApi) {
        // Paired with beforeCameraStartPreview, which sends onCameraPreviewStarted. In both cases
        // CameraDeviceEventListener entries are called after super.
        super.afterCameraStartPreview(cameraApi);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).afterCameraStartPreview();
                }
            }
        }
    }

    @Override
    public void onHideHook() {
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraHostLifecycleListener) {
                    ((CameraHostLifecycleListener) elements.get(i)).onHideHook(this);
                }
            }
        }
    }

    @Override
    public void onDestroyHook() {
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraHostLifecycleListener) {
                    ((CameraHostLifecycleListener) elements.get(i)).onDestroyHook(this);
                }
            }
        }
    }

    @Override
    public void onSaveStart() {
        // CameraParamListener entries receive onSaveStart, onResumeHook, onCameraReleasing and
        // onPictureTaken, each with this dispatcher as the camera.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraParamListener) {
                    ((CameraParamListener) elements.get(i)).onSaveStart(this);
                }
            }
        }
    }

    @Override
    public void onPreviewPause() {
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof PreviewListener) {
                ((PreviewListener) elements.get(i)).onPreviewPause();
            }
        }
    }

    @Override
    public void onPreviewRectChanged(RectF rectF, Rect rectF2, AspectRatio ratio) {
        // Forwarded unchanged to CropRectListener entries. Unlike setDisplayRects, this stores
        // nothing and ignores cameraReady.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof CropRectListener) {
                ((CropRectListener) elements.get(i)).onPreviewRectChanged(rectF, rectF2, ratio);
            }
        }
    }

    @Override
    public void onSwitchCameraSuccess() {
        super.onSwitchCameraSuccess();
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).onSwitchCameraSuccess();
                }
            }
        }
    }

    @Override
    public void onPreviewResume() {
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof PreviewListener) {
                ((PreviewListener) elements.get(i)).onPreviewResume();
            }
        }
    }

    @Override
    public void onFirstFrameAvailable() {
        // size is read once, only to guard both walks; the loops reread elements.size(). The
        // PreviewListener walk starts after the first walk ends, so an element of both kinds gets
        // its first-walk call before onPreviewReleased.
        super.onFirstFrameAvailable();
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        int size = elements.size();
        if (size > 0) {
            for (int i = 0; i < elements.size(); i++) {
                // An element implementing both CameraDeviceEventListener and CameraLifecycleListener
                // receives only onCameraReleased, because of the else-if.
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).onCameraReleased();
                } else if (elements.get(i) instanceof CameraLifecycleListener) {
                    ((CameraLifecycleListener) elements.get(i)).onCameraReleasing();
                }
            }
        }
        if (size > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof PreviewListener) {
                    ((PreviewListener) elements.get(i)).onPreviewReleased();
                }
            }
        }
    }

    @Override
    public void onReleaseHook() {
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).onReleaseHook();
                }
            }
        }
    }

    @Override
    public void beforeCameraStartPreview(final CameraApi cameraApi) {
        super.beforeCameraStartPreview(cameraApi);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        // The loop bound is the size captured before the walk, so elements appended during it are
        // not visited.
        int size = elements.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).onCameraPreviewStarted();
                }
            }
        }
    }

    @Override
    public void onParamChanged(final String paramKey) {
        // ParamChangeListener entries receive both onParamChanged and onFlashChanged. The string
        // is passed through as is, null included.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof ParamChangeListener) {
                    ((ParamChangeListener) elements.get(i)).onParamChanged(paramKey);
                }
            }
        }
    }

    @Override
    public void onPreviewCoverHide(final boolean showAnim) {
        // showAnim is passed through untouched. This method does not itself hide anything.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraHostLifecycleListener) {
                    ((CameraHostLifecycleListener) elements.get(i)).onPreviewCoverHide(this, showAnim);
                }
            }
        }
    }

    @Override
    public void onShutter() {
        // Only the element list is walked, so a ShutterListener held only among marker callbacks
        // is not told.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof ShutterListener) {
                ((ShutterListener) elements.get(i)).onShutter();
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame, int width, int height) {
        // The walks happen in two separate passes. Every marker whose isCameraOpened returns true
        // receives the frame before any CaptureStateListener marker is asked shouldCapture. All of
        // them share the same byte array, so a listener that writes into it changes what later
        // ones see.
        super.onPreviewFrame(frame, width, height);
        ArrayList<MarkerCallback> markers = this.featureManager.getMarkerCallbacks();
        if (markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i) instanceof CameraLifecycleListener) {
                    CameraLifecycleListener listener = (CameraLifecycleListener) markers.get(i);
                    if (listener.isCameraOpened()) {
                        listener.onPreviewFrame(frame, width, height);
                    }
                }
            }
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i) instanceof CaptureStateListener) {
                    CaptureStateListener listener = (CaptureStateListener) markers.get(i);
                    if (listener.shouldCapture()) {
                        listener.captureFrame();
                    }
                }
            }
        }
    }

    @Override
    public void closeCamera() {
        // No super call is made. Closing is handed entirely to CameraSwitchListener entries, so
        // with none present this method does nothing.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraSwitchListener) {
                    ((CameraSwitchListener) elements.get(i)).closeCamera();
                }
            }
        }
    }

    @Override
    public void onPictureTaken(PictureInfo info) {
        super.onPictureTaken(info);
        // As in onCameraOpened, these checks exist only with assertions enabled. They run after
        // super.onPictureTaken has already received the same PictureInfo.
        assert info.data != null : "Jpeg picture data must not be null on jpeg picture taken.";
        assert info.aspectRatio != null : "Jpeg picture ratio must not be null on jpeg picture taken.";
        assert info.cropRect != null : "Jpeg picture crop rect must not be null on jpeg picture taken.";
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraParamListener) {
                    ((CameraParamListener) elements.get(i)).onPictureTaken(this, info);
                }
            }
        }
    }

    @Override
    public void onPreviewSizeChanged(PreviewSize size) {
        // CameraParamsListener entries receive both setPictureSize and onPreviewSizeChanged. This
        // path calls super first, while setPictureSize has no super call.
        super.onPreviewSizeChanged(size);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof CameraParamsListener) {
                ((CameraParamsListener) elements.get(i)).onPreviewSizeChanged(size);
            }
        }
    }

    @Override
    public void afterCameraStopPreview(CameraApi cameraApi) {
        // After the base stop handling, CameraDeviceEventListener entries are told through
        // onCameraRestart.
        super.afterCameraStopPreview(cameraApi);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).onCameraRestart();
                }
            }
        }
    }

    @Override
    public void beforeAspectRatioChanged(AspectRatio oldRatio, AspectRatio newRatio, boolean ratioChanged, boolean cameraChanged) {
        super.beforeAspectRatioChanged(oldRatio, newRatio, ratioChanged, cameraChanged);
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                // An element implementing both interfaces receives both calls,
                // CameraDeviceEventListener first. Only the CameraStateListener call carries the two
                // change flags.
                if (elements.get(i) instanceof CameraDeviceEventListener) {
                    ((CameraDeviceEventListener) elements.get(i)).beforeAspectRatioChanged(oldRatio, newRatio);
                }
                if (elements.get(i) instanceof CameraStateListener) {
                    ((CameraStateListener) elements.get(i)).beforeAspectRatioChanged(oldRatio, newRatio, ratioChanged, cameraChanged);
                }
            }
        }
    }

    @Override
    public void onFlashChanged(final String flashMode) {
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof ParamChangeListener) {
                    ((ParamChangeListener) elements.get(i)).onFlashChanged(flashMode);
                }
            }
        }
    }
    // The device's focus pass (CameraApi.PreviewStateListener): start, success, failure, cancel.
    @Override
    public void onPreviewStateChanged(boolean continuous) {
        // continuous is the only data forwarded. The next three no-argument methods send success,
        // failure and cancel to the same AutoFocusListener entries, each with this dispatcher.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof AutoFocusListener) {
                ((AutoFocusListener) elements.get(i)).onAutoFocusStart(this, continuous);
            }
        }
    }

    @Override
    public void onCameraOpened() {
        // This no-argument overload reports focus success. The CameraApi overload above handles
        // the open itself.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof AutoFocusListener) {
                ((AutoFocusListener) elements.get(i)).onAutoFocusSuccess(this);
            }
        }
    }

    @Override
    public void onCameraClosed() {
        // This no-argument overload reports focus failure, separately from the CameraApi
        // onCameraClosed above.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof AutoFocusListener) {
                ((AutoFocusListener) elements.get(i)).onAutoFocusFailed(this);
            }
        }
    }

    @Override
    public void onCameraError() {
        // No error detail is forwarded: AutoFocusListener entries only learn the focus pass was
        // canceled.
        ArrayList<ElementBase> elements = this.featureManager.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof AutoFocusListener) {
                ((AutoFocusListener) elements.get(i)).onAutoFocusCanceled(this);
            }
        }
    }
}
