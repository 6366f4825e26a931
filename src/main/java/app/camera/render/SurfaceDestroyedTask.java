/*
 * Camera-thread task that detaches a surface from the camera. Unlike SurfaceCreatedTask, it
 * carries the texture captured when it was posted, because the binder's field is cleared right
 * after posting. If the camera has a surface holder, the holder takes precedence: it is cleared
 * and the preview display is reset. Otherwise a non-null captured texture is cleared and the
 * preview texture is reset. Each reset happens only when the controller's canOpen allows it.
 */
package app.camera.render;

import android.graphics.SurfaceTexture;

import app.camera.impl.CameraImpl;
import i.a.c.g.a.camera.util.CameraLogger;

public class SurfaceDestroyedTask implements Runnable {
    public final AbstractCameraSourceBinder binder;
    public final SurfaceTexture surfaceTexture;

    public SurfaceDestroyedTask(AbstractCameraSourceBinder binder, SurfaceTexture surfaceTexture) {
        this.binder = binder;
        this.surfaceTexture = surfaceTexture;
    }

    @Override // java.lang.Runnable
    public void run() {
        AbstractCameraSourceBinder binder = this.binder;
        if (binder.camera == null) {
            if (CameraLogger.enabled) {
                CameraLogger.error("CameraSourceRenderBinder", "onSurfaceTextureDestroyed mCamera is null!!");
                return;
            }
            return;
        }
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        CameraImpl cameraImpl = (CameraImpl) binder.camera;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onSurfaceDestroyed() called with: surface = [" + surfaceTexture + "]");
        }
        // The captured texture is written first. In the holder branch it stays in place, and only
        // the texture branch sets it back to null.
        cameraImpl.surfaceTexture = surfaceTexture;
        // Returning from this branch means the texture branch never runs when a holder was
        // attached.
        if (cameraImpl.surfaceHolder != null) {
            cameraImpl.surfaceHolder = null;
            if (cameraImpl.controller.canOpen()) {
                cameraImpl.controller.setPreviewDisplay(null);
                return;
            }
            return;
        }
        // A null captured texture leaves only the assignment above, and the controller is not
        // called.
        if (surfaceTexture != null) {
            cameraImpl.surfaceTexture = null;
            if (cameraImpl.controller.canOpen()) {
                cameraImpl.controller.setPreviewTexture(null);
            }
        }
    }
}
