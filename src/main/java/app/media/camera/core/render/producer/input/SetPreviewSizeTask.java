/*
 * Sets the preview size: keeps it in previewSize and applies it to the texture at once through
 * setPreviewTextureSize.
 */
package app.media.camera.core.render.producer.input;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;

public class SetPreviewSizeTask extends NamedTask {
    public final CameraInputEngine engine;
    public final int width;
    public final int height;

    public SetPreviewSizeTask(CameraInputEngine engine, String name, int width, int height) {
        super(name);
        this.engine = engine;
        this.width = width;
        this.height = height;
    }

    @Override
    public void execute() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "setPreviewTextureSize w,h:" + width + "," + height);
        }
        // kept as the preview size, which the texture gets back after a capture frame
        engine.frameInfo.displayInfo.previewSize.width = width;
        engine.frameInfo.displayInfo.previewSize.height = height;
        // Applied at once, so the next frame's program key already uses the new size.
        engine.frameInfo.displayInfo.setPreviewTextureSize(width, height);
    }
}
