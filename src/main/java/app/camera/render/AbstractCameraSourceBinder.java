/*
 * Connects camera lifecycle callbacks to a frame input source. It keeps the attached camera, its
 * capabilities, the current surface texture and a FrameInfo that describes the preview. When the
 * camera opens while a surface texture is already set, the texture is handed to the camera on the
 * camera's own thread through runOnCameraThread. Starting the preview refreshes the process
 * orientation, records the camera facing and bumps the FrameInfo start count. Most other lifecycle
 * callbacks are empty hooks.
 */
package app.camera.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.impl.CameraImpl;
import app.camera.impl.feature.listener.CameraDeviceEventListener;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.feature.listener.FocusAreaListener;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import i.a.c.g.a.camera.util.CameraLogger;
import app.media.camera.core.render.producer.input.CameraInputEngine;
import app.camera.input.engine.FrameInfo;
import camera.input.source.SimpleInputSource;

public abstract class AbstractCameraSourceBinder extends SimpleInputSource<CameraInputEngine> implements CameraLifecycle, FocusAreaListener, CameraDeviceEventListener {
    public CameraCapabilities cameraInfo;
    public SurfaceTexture surfaceTexture;
    public MTCamera camera = null;
    public FrameInfo previewParams = new FrameInfo();

    @Override
    public void onOpenCameraError(String feature) {
    }

    @Override
    public void onCameraInfoError(String feature) {
    }

    @Override
    public void onValidRectChange(RectF rect, boolean mirrorH, Rect clipRight, boolean falsePtional, Rect clipLeft) {
        // Only the crop rect is kept. The mirror flag and both clip rects are ignored.
        this.previewParams.cropRect.set(rect);
    }

    /**
     * Runs the task at once when the caller is already on the camera handler's looper, and posts
     * it otherwise. If the camera or its handler is null, the task is dropped, and it is logged
     * only when logging is enabled. The camera must be a CameraImpl because of the cast.
     */
    public final void runOnCameraThread(Runnable run) {
        MTCamera mTCamera = this.camera;
        if (mTCamera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("CameraSourceRenderBinder", "runOnCameraThread camera is null!!");
                return;
            }
            return;
        }
        Handler handler = ((CameraImpl) mTCamera).controller.getCameraHandler();
        if (handler == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("CameraSourceRenderBinder", "runOnCameraThread cameraHandler is null!!");
            }
        } else if (Looper.myLooper() == handler.getLooper()) {
            run.run();
        } else {
            handler.post(run);
        }
    }

    @Override
    public void onCameraPreviewStarted() {
        settings.updateProcessOrientation();
        FrameInfo frameInfo = this.previewParams;
        frameInfo.label = this.cameraInfo.getFacing();
        "BACK_FACING".equals(frameInfo.label);
        int i = frameInfo.frameIndex;
        // The count goes up once per preview start. CameraSourceRenderBinder reads it right after
        // this call as the stream data id.
        frameInfo.count++;
    }

    @Override
    public void onCameraOpened(MTCamera camera, CameraCapabilities capabilities) {
        this.cameraInfo = capabilities;
        // frameIndex holds the orientation reported by the capabilities, not a frame number.
        this.previewParams.frameIndex = capabilities.getOrientation();
        "BACK_FACING".equals(this.previewParams.label);
        FrameInfo frameInfo = this.previewParams;
        int i = frameInfo.frameIndex;
        // This covers a surface that arrived before the camera opened. If the surface comes later,
        // the surface listener posts the same task.
        if (this.surfaceTexture != null) {
            runOnCameraThread(new SurfaceCreatedTask(this));
        }
    }

    @Override
    public void onCameraOpenSuccess() {
    }

    @Override
    public void onAspectRatioSwitched(AspectRatio ratio) {
    }

    @Override
    public void afterCameraStartPreview() {
    }

    @Override
    public void onCameraRestart() {
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onSwitchCameraSuccess() {
    }

    @Override
    public void onCameraReleased() {
    }

    @Override
    public void onReleaseHook() {
    }
}
