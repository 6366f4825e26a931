/*
 * Finishes a switch to targetType after a source closes, then restarts the current source
 * depending on the UI lifecycle state.
 */
package camera.input.source;

import camera.sdk.device.PictureUtils;
import app.camera.impl.CameraImpl;
import app.camera.render.CameraController;
import i.a.c.g.a.camera.util.CameraLogger;

public class InputSourceClosedTask implements Runnable{

    public final InputSourceManager manager;

    public InputSourceClosedTask(InputSourceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        InputSourceManager.changeSourceType(manager, "handleInputSourceClosed", manager.targetType);
        // Only STARTED or RESUMED go on. This check runs even when changeSourceType ignored the
        // switch, so the current source may be the previous one.
        boolean enableSource = "STARTED".equals(manager.previewSource.state) || "RESUMED".equals(manager.previewSource.state);
        if (!enableSource) {
            return;
        }
        CameraController controller = (CameraController)manager.currentSource;
        // The new source's camera opens as on a host start, and the binder listens for the
        // input engine's texture again.
        controller.cameraEventListener.delegate.onStart(null);
        controller.sensorRelay.addSurfaceTextureListener(null, null);
        // STARTED stops here; only RESUMED also starts the camera preview.
        if (!"RESUMED".equals(manager.previewSource.state)) {
            return;
        }
        if (CameraLogger.enabled) {
            PictureUtils.logLifecycle("CameraInputSource", "camera startPreview", null);
        }
        ((CameraImpl) controller.camera).startPreview();
    }

}
