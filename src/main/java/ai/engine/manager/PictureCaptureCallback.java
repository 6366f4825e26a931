/*
 * Receives capture events and hands each captured picture to a PictureProcessor run on the
 * controller's executor, so decoding and bitmap work run on that executor. The before, after and
 * failed hooks only log, and the camera lifecycle hooks do nothing.
 */
package ai.engine.manager;

import com.blankj.utilcode.util.LogUtils;
import app.feature.RenderBinderBase;
import lib.camera.kit.core.capture.feature.listener.CaptureCallback;
import camera.params.PictureInfo;

import org.jetbrains.annotations.Nullable;

public final class PictureCaptureCallback extends RenderBinderBase implements CaptureCallback {
    public final CameraController controller;

    public PictureCaptureCallback(CameraController controller) {
        this.controller = controller;
    }

    public void beforeTakePicture() {
        LogUtils.d("beforeTakePicture");
    }

    public void afterTakePicture() {
        LogUtils.d("afterTakePicture");
    }

    public void onTakePictureFailed() {
        LogUtils.d("onTakePictureFailed");
    }

    @Override
    public void onCameraStarted() {
    }

    @Override
    public void onCameraPaused() {
    }

    @Override
    public void onCameraResumed() {
    }

    @Override
    public void onPictureCaptured(@Nullable PictureInfo pictureInfo) {
        // Each field is null-checked, so a null pictureInfo still logs and is still passed to a
        // PictureProcessor.
        LogUtils.d(new Object[]{"onJpegPictureTaken.p1 = " + (pictureInfo != null ? pictureInfo.data : null) + ",cropRect=" + (pictureInfo != null && pictureInfo.cropRect != null ? pictureInfo.cropRect.toString() : null)
                + ",deviceOrientation="
                + (pictureInfo != null ? pictureInfo.deviceOrientation : null) + ",exif="
                + (pictureInfo != null ? pictureInfo.exif : null) + ",exifRotation="
                + (pictureInfo != null ? pictureInfo.exifRotation : null) + ",facing="
                + (pictureInfo != null ? pictureInfo.filePath : null) + ",needMirror="
                + (pictureInfo != null ? pictureInfo.needMirror : null) + ",rotation="
                + (pictureInfo != null ? pictureInfo.rotation : null) + ",textureOrientation="
                + (pictureInfo != null ? pictureInfo.displayRotation : null) + ",aspectRatio.value="
                + (pictureInfo != null && pictureInfo.aspectRatio != null ? pictureInfo.aspectRatio.getRatio() : null)
        });
        // A null pictureInfo is passed on unchanged, and PictureProcessor then reports a null
        // bitmap. With no executor the picture is dropped and the listener is never called.
        PictureProcessor pictureProcessor = new PictureProcessor(controller, pictureInfo);
        if (controller.executor != null) {
            controller.executor.execute(pictureProcessor);
        }

    }
}
