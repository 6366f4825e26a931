/*
 * Stores the facing flag in displayInfo.flipped and recomputes the orientation. updateFrame uses
 * the inverse of flipped as snapshot.enabled and ANDs flipped with mirrored for capture.
 */
package app.media.camera.core.render.producer.input;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.camera.input.engine.PreviewInfoManager;

public class SetCameraFacingTask extends NamedTask {
    public final CameraInputEngine engine;
    public final boolean facing;

    public SetCameraFacingTask(CameraInputEngine engine, String name, boolean facing) {
        super(name);
        this.engine = engine;
        this.facing = facing;
    }

    @Override
    public void execute() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "setCameraFacing:" + facing);
        }
        PreviewInfoManager displayInfo = engine.frameInfo.displayInfo;
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraPreviewInfoManager", "setCameraFacing");
        }
        displayInfo.flipped = facing;
        // Runs after the flag is written, the same step processOrientation takes after changing
        // displayOrientation.
        displayInfo.correctOrientation();
    }
}
