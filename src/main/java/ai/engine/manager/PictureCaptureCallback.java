package ai.engine.manager;

import com.blankj.utilcode.util.LogUtils;
import app.feature.RenderBinderBase;
import lib.camera.kit.core.capture.feature.listener.CaptureCallback;
import camera.params.PictureInfo;

import org.jetbrains.annotations.Nullable;

/**
 * Logs each capture stage and passes the JPEG result on for processing.
 */
public final class PictureCaptureCallback extends RenderBinderBase implements CaptureCallback {
    public final CameraController controller;

    public PictureCaptureCallback(CameraController controller) {
        this.controller = controller;
    }

    public void g() {
        LogUtils.d("beforeTakePicture");
    }

    public void c() {
        LogUtils.d("afterTakePicture");
    }

    public void d() {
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
    public void onPictureCaptured(@Nullable PictureInfo p1) {
        // Handles a possibly null result; a null one still reaches PictureProcessor, which reports
        // a null bitmap.
        LogUtils.d(new Object[]{"onJpegPictureTaken.p1 = " + (p1 != null ? p1.data : null) + ",cropRect=" + (p1 != null && p1.cropRect != null ? p1.cropRect.toString() : null)
                + ",deviceOrientation="
                + (p1 != null ? p1.deviceOrientation : null) + ",exif="
                + (p1 != null ? p1.exif : null) + ",exifRotation="
                + (p1 != null ? p1.exifRotation : null) + ",facing="
                + (p1 != null ? p1.filePath : null) + ",needMirror="
                + (p1 != null ? p1.needMirror : null) + ",rotation="
                + (p1 != null ? p1.rotation : null) + ",textureOrientation="
                + (p1 != null ? p1.displayRotation : null) + ",aspectRatio.value="
                + (p1 != null && p1.aspectRatio != null ? p1.aspectRatio.getRatio() : null)
        });
        PictureProcessor pictureProcessor = new PictureProcessor(controller, p1);
        // With no executor set the picture is dropped and the listener is never called.
        if (controller.executor != null) {
            controller.executor.execute(pictureProcessor);
        }

    }
}
