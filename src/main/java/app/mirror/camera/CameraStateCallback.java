/*
 * Reacts to detection completion on the camera mirror screen by taking a picture through the
 * fragment's camera controller. The branch depends on the controller's facing value, and any
 * exception during capture is logged rather than thrown.
 */
package app.mirror.camera;

import com.blankj.utilcode.util.LogUtils;

import ai.engine.manager.CameraController;
import ai.engine.manager.DetectStateHolder;
import app.media.camera.core.render.producer.input.EngineTypes.FrameParams;
import app.camera.render.CameraHub;

import kotlin.jvm.internal.Intrinsics;

/**
 * 照片识别完成拍照回调
 */
public final class CameraStateCallback implements DetectStateHolder.OnDetectDoneListener {
    public final CameraMirrorFragment owner;

    public CameraStateCallback(CameraMirrorFragment rearMirrorFragment) {
        this.owner = rearMirrorFragment;
    }

    @Override
    public void onDetectDone() {
        CameraController cameraController = owner.getController();
        // With no controller, nothing is captured.
        if (cameraController != null) {
            // The try covers both branches, so a failure in either camera call is logged and
            // onDetectDone returns normally.
            try {
                // The front camera takes the original picture with autofocus on. Any
                // other facing value uses captureFrame and sets the flash mode first.
                if (Intrinsics.areEqual(cameraController.facing, "FRONT_FACING")) {
                    // A null hub on the front branch skips the capture without any log.
                    CameraHub cameraHub = cameraController.cameraControl;
                    if (cameraHub != null) {
                        FrameParams.FrameOptions frameOptions = new FrameParams.FrameOptions();
                        frameOptions.autoFocus = true;
                        // flag: the original picture (the hub's captureOriginal)
                        frameOptions.flag = true;
                        cameraHub.captureAndStopPreview(new FrameParams(frameOptions), false);
                    }
                } else {
                    CameraHub cameraHub2 = cameraController.cameraControl;
                    if (cameraHub2 != null) {
                        cameraHub2.supportsFeature(cameraController.flashMode);
                    }
                    // The hub is read from the controller again before capture rather than reused
                    // from the previous step, and each read is null-checked on its own.
                    CameraHub cameraHub3 = cameraController.cameraControl;
                    if (cameraHub3 != null) {
                        cameraHub3.captureFrame(false, true);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }
}
