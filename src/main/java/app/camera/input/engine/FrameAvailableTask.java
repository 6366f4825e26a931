package app.camera.input.engine;

import app.camera.thread.NamedTask;
import app.media.camera.core.render.producer.input.CameraInputEngine;

/**
 * Posted when the producer hands a track back while a camera frame waits: the engine draws the
 * latched frame into that track and sends it on.
 */
public class FrameAvailableTask extends NamedTask {
    public final CameraInputEngine engine;

    public FrameAvailableTask(CameraInputEngine engine, String name) {
        super(name);
        this.engine = engine;
    }

    @Override
    public void execute() {
        engine.handleFrameAvailable();
    }
}
