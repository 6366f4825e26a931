package app.camera.device;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;

import java.util.List;

/**
 * The camera device contract: what StateCamera drives and Camera1Device implements over
 * android.hardware.Camera. The device reports back through StateCallback on its callback handler
 * and hands preview frames to its FrameListeners.
 */
public interface CameraCallback {

    void openCamera(String cameraId, long timeout);

    void closeCamera();

    void startPreview();

    void stopPreview();

    void setPreviewDisplay(SurfaceHolder holder);

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    void setDisplayOrientation(int displayOrientation);

    void triggerAutoFocus(List<MTCamera.Area> focusAreas, List<MTCamera.Area> meteringAreas);

    void takePicture(int pictureRotation, boolean muteShutter, boolean needShutter);

    Builder createParamsBuilder();

    boolean isCameraOpened();

    /**
     * Collects parameter changes; applyToCamera sends them to the device together.
     */
    interface Builder {
        Builder setFlashMode(MTCamera.FlashMode mode, boolean notify);

        Builder setPreviewSize(MTCamera.PreviewSize size);

        Builder setPictureSize(MTCamera.PictureSize size);

        boolean applyToCamera();
    }

    interface FrameListener {
        void onFrame(byte[] data);
    }

    /**
     * Device events. The first argument is the camera that reports them (the device, or the
     * StateCamera that passes them on).
     */
    interface StateCallback {
        void onCameraOpened(MTCamera.CameraCallback camera, CameraInfoImpl cameraInfo);

        void onOpenError(MTCamera.CameraCallback camera, MTCamera.CameraError error);

        void onCameraError(MTCamera.CameraError error);

        void onCameraClosed(MTCamera.CameraCallback camera);

        void onCameraPrepared(MTCamera.CameraCallback camera);

        void onCameraStarted(MTCamera.CameraCallback camera);

        void onPreviewStarted(MTCamera.CameraCallback camera);

        void onPreviewStopping(MTCamera.CameraCallback camera);

        void onPreviewStopped(MTCamera.CameraCallback camera);

        void onPreviewSizeChanged(MTCamera.PreviewSize previewSize);

        void onPictureSizeChanged(MTCamera.PictureSize pictureSize);

        void onFlashModeChanged(MTCamera.FlashMode flashMode);

        void onFocusModeChanged(MTCamera.FocusMode focusMode);

        void onFocusStart();

        void onFocusSuccess();

        void onFocusFailed();

        void onFocusCanceled();

        void onShutter();

        void onPictureTaken(MTCamera.PictureInfo pictureInfo);

        void onTakePictureFailed();

        void onCaptureDone();
    }
}
