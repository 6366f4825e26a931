package app.camera.input.engine;

import app.camera.thread.NamedTask;
import app.media.camera.core.render.producer.input.CameraInputEngine;

/**
 * Posted to the input engine's host when the camera has a new frame: latches it into the camera
 * texture and sends it on.
 */
public class UpdateTextureTask extends NamedTask {
    public final CameraInputEngine engine;

    public UpdateTextureTask(CameraInputEngine engine, String name) {
        super(name);
        this.engine = engine;
    }

    @Override
    public void execute() {
        engine.updateTexImage();
    }
}
