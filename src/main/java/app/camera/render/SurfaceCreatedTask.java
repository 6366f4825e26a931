/*
 * Camera-thread task that hands the binder's surface texture to the camera and binds it. It reads
 * binder.surfaceTexture when it runs, not when it is created. A texture that was replaced or
 * cleared in between is therefore what reaches the camera.
 */
package app.camera.render;

import android.graphics.SurfaceTexture;

import app.camera.impl.CameraImpl;
import i.a.c.g.a.camera.util.CameraLogger;

public class SurfaceCreatedTask implements Runnable {
    public final AbstractCameraSourceBinder binder;

    public SurfaceCreatedTask(AbstractCameraSourceBinder binder) {
        this.binder = binder;
    }

    @Override // java.lang.Runnable
    public void run() {
        AbstractCameraSourceBinder binder = this.binder;
        // With no camera attached, the task is dropped and there is no retry. A later camera open
        // posts the task again if a texture is set.
        if (binder.camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("CameraSourceRenderBinder", "onSurfaceTextureCreated mCamera is null!!");
                return;
            }
            return;
        }
        SurfaceTexture surfaceTexture = binder.surfaceTexture;
        CameraImpl cameraImpl = (CameraImpl) binder.camera;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onSurfaceChanged() called with: surface = [" + surfaceTexture + "]");
        }
        // The texture is passed as-is and may be null if it was released after this task was
        // posted.
        cameraImpl.surfaceTexture = surfaceTexture;
        cameraImpl.bindSurface();
    }
}
