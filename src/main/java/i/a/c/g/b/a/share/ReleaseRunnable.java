package i.a.c.g.b.a.share;

import com.renvozo.library.media.camera.MTCamera;

/**
 * Main-thread task that turns on its camera's preview frame callback; with a null camera, run does nothing.
 */
public class ReleaseRunnable implements Runnable {
    public final MTCamera camera;

    @Override
    public void run() {
        MTCamera camera = this.camera;
        if (camera != null) {
            camera.enablePreviewFrameCallback();
        }
    }

    public ReleaseRunnable(MTCamera camera) {
        this.camera = camera;
    }
}
