/*
 * Posted task that turns on the preview frame callback of the binder's camera, read when it runs,
 * and does nothing if that camera is null.
 */
package app.camera.render;

import com.renvozo.library.media.camera.MTCamera;

public class CameraStartTask implements Runnable {
    public final CameraSourceRenderBinder binder;

    public CameraStartTask(CameraSourceRenderBinder binder) {
        this.binder = binder;
    }

    @Override // java.lang.Runnable
    public void run() {
        MTCamera camera = this.binder.camera;
        if (camera != null) {
            camera.enablePreviewFrameCallback();
        }
    }
}
