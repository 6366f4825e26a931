/*
 * Sets up tap focus and face-driven focus and hands the parts to the render hub. The constructor
 * builds an MTCameraFocusManager, wraps it in a FaceMeteringController, and links that controller
 * both ways with a ShakenFocusController. An anonymous FaceDetectorReceiver turns each face result
 * into an onFaceDetected call on the metering controller. Of the camera callbacks, only
 * onCameraRestart and onCameraReleased act: restart re-arms mAutoLockEnabled, and released posts
 * one center-focus task and then disarms the flag.
 */
package app.camera.render;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;

import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

import bradeVia.FaceDetectorReceiver;
import app.ai.engine.cache.DetectorFrameData;
import app.camera.focus.MTCameraFocusManager;
import app.camera.focus.PreviewFocusTask;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.facefocus.FaceMeteringController;
import app.camera.facefocus.ShakenFocusController;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import app.camera.nodes.CallbackSink;
import app.feature.CameraFeature;
import app.feature.RenderBinderBase;
import app.camera.impl.feature.listener.CameraDeviceEventListener;
import app.render.callback.ElementListCallback;

import java.util.List;

public class FocusFaceManager extends RenderBinderBase implements ElementListCallback, CameraDeviceEventListener {

    public MTCameraFocusManager focusManager;
    public FaceMeteringController faceController;
    public ShakenFocusController faceOverlay;
    public FaceDetectorReceiver faceListener;

    public FocusFaceManager(final Context context, final boolean needFaceDetect, int focusViewId, int focusAreaWidth, boolean autoFocusDuringTouchEnabled) {
        // The focus area is square: focusAreaWidth is used for both sides.
        MTCameraFocusManager.FocusConfig options = new MTCameraFocusManager.FocusConfig(focusAreaWidth, focusAreaWidth);
        options.viewId = focusViewId;
        options.focusMode = "FOCUS_ONLY"; //聚焦
        options.lockOnPreview = false;
        options.meteringMode = "FOCUS_AND_METERING";
        options.showFocusView = true; //展示框
        options.autoLockOnLongPress = autoFocusDuringTouchEnabled; //长按锁定
        this.focusManager = new MTCameraFocusManager(options);

        faceController = new FaceMeteringController(focusManager, new FocusCallbackStub());
        faceController.brightnessMin = 80;
        faceController.brightnessMax = 170;
        faceController.focusEnabled = false;

        faceOverlay = new ShakenFocusController(context);
        // A two-way link: the shake controller notifies faceController, and faceController sends
        // focus events back to faceOverlay.
        faceOverlay.listeners.add(faceController);
        faceController.focusListener = faceOverlay;

        faceListener = new FaceDetectorReceiver() {

            // One rect is reused for every result, so the rect passed on is overwritten by the
            // next face result.
            public RectF faceRect = new RectF();

            @Override
            public boolean isFaceDetectionRequired() {
                // The value comes from the constructor argument, so it is fixed for this
                // instance's lifetime.
                return needFaceDetect;
            }

            public void onPreviewParamsChanged(CallbackSink builder) {
            }

            @Override
            public void runFaceDetection(MTFaceOption option, DetectorFrameData buffer) {
            }

            @Override
            public void onFaceResult(MTFaceResult faceResult) {
                // Only the first face drives metering. A null result, a null face array and an
                // empty array all report zero faces with null bounds.
                if (faceResult != null && faceResult.faces != null && faceResult.faces.length > 0) {
                    MTAiEngineSize size = faceResult.size;
                    int width = size.width;
                    int height = size.height;

                    //将第一张人脸归一化的 bound 换算为像素坐标
                    faceRect.set(faceResult.faces[0].faceBounds.left * width,
                            faceResult.faces[0].faceBounds.top * height,
                            faceResult.faces[0].faceBounds.right * width,
                            faceResult.faces[0].faceBounds.bottom * height
                    );
                    // Example: a left bound of 0.25 on a 640-wide frame gives 160 px. The count,
                    // the normalized bounds and the pixel rect are passed together.
                    faceController.onFaceDetected(faceResult.faces.length, faceResult.faces[0].faceBounds, faceRect);
                } else {
                    faceController.onFaceDetected(0, null, null);
                }
            }
        };

        // Armed at construction, so the first released callback can post the initial focus.
        focusManager.mAutoLockEnabled = true;
    }

    @Override
    public void onCameraOpenSuccess() {
        // nothing
    }

    @Override
    public void onCameraPreviewStarted() {
        // nothing
    }

    public void onPreviewSizeChanged() {
        // nothing
    }

    public void onCaptureStarted() {
        // nothing
    }


    public void onCaptureFinished() {
        // nothing
    }

    public void onEffectChanged(String newEffectId) {
        // nothing
    }

    public void onAspectRatioSelected(AspectRatio ratio) {
        // nothing
    }

    @Override
    public void onCameraClosed() {
        // nothing
    }

    @Override
    public void beforeAspectRatioChanged(AspectRatio previous, AspectRatio next) {
        // nothing
    }

    @Override
    public void onCameraRestart() {
        // Re-arms the first-frame focus after the preview stopped.
        focusManager.mAutoLockEnabled = true;
    }

    public void attachCamera(MTCamera camera, CameraCapabilities params) {
        // nothing
    }

    public void onFocusStarted() {
        // nothing
    }

    @Override
    public void onCameraReleased() {
        // 第一帧到达时执行默认对焦，部分机型延迟执行
        MTCameraFocusManager manager = focusManager;
        // This starts true and is cleared only when no task is posted. The auto-lock flag is
        // therefore used up exactly when a focus task is queued.
        boolean focusPosted = true;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraFocusManager",
                    "tryFocusCenterOnFirstFrame:" + manager.mAutoLockEnabled + " , has action:" + !"NONE".equals(manager.mConfigPreviewFocusMode));
        }
        if (!"NONE".equals(manager.mConfigPreviewFocusMode) && manager.mAutoLockEnabled) {
            // The delay is 300 on two specific board and manufacturer pairs and 0 elsewhere. The
            // task runs on the manager's handler, not inline.
            manager.mHandler.postDelayed(new PreviewFocusTask(manager),
                    "msm8994".equalsIgnoreCase(Build.BOARD) && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                    || "msm8916".equalsIgnoreCase(Build.BOARD) && "motorola".equalsIgnoreCase(Build.MANUFACTURER) ? 300
                    : 0);
        } else {
            focusPosted = false;
        }
        if (focusPosted) {
            // After this, later released callbacks skip the focus until onCameraRestart sets the
            // flag again.
            focusManager.mAutoLockEnabled = false;
        }
    }

    public void onFlashModeChanged(String newMode) {
        // nothing
    }

    public void onPreviewResumed() {
        // nothing
    }

    @Override
    public void afterCameraStartPreview() {
    }

    @Override
    public void onAspectRatioSwitched(AspectRatio ratio) {
    }

    @Override
    public void onCameraInfoError(String error) {
    }

    @Override
    public void onOpenCameraError(String error) {
    }

    @Override
    public void onReleaseHook() {
    }

    @Override
    public void onSwitchCameraSuccess() {
    }

    @Override
    public void onElementsChanged(List<CameraFeature> overlayList) {
        // All four parts are registered, including the anonymous receiver. Repeated calls append
        // them again.
        overlayList.add(focusManager);
        overlayList.add(faceController);
        overlayList.add(faceOverlay);

        overlayList.add(faceListener);
    }
}
