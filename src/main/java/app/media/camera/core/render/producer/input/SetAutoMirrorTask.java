/*
 * Stores a flag in displayInfo.mirrored; updateFrame ANDs it with flipped to set a capture track's
 * crop.ready.
 */
package app.media.camera.core.render.producer.input;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.camera.input.engine.PreviewInfoManager;

public class SetAutoMirrorTask extends NamedTask {
    public final CameraInputEngine engine;
    public final boolean disableAutoMirror;

    /**
     * The enable argument is stored as disableAutoMirror unchanged.
     */
    public SetAutoMirrorTask(CameraInputEngine engine, String name, boolean enable) {
        super(name);
        this.engine = engine;
        this.disableAutoMirror = enable;
    }

    @Override
    public void execute() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "handle setDisableAutoMirrorWhenCapturing");
        }
        PreviewInfoManager displayInfo = engine.frameInfo.displayInfo;
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraPreviewInfoManager", "setDisableAutoMirrorWhenCapturing");
        }
        // Takes effect at the next frame that consumes a capture request.
        displayInfo.mirrored = disableAutoMirror;
    }
}
