/*
 * Sets displayInfo.sampleMode; updateFrame maps the valid rect one way for 2, and for any other
 * value as if the orientation were 90 degrees less.
 */
package app.media.camera.core.render.producer.input;

import app.camera.thread.NamedTask;

public class SetDisplayRotationTask extends NamedTask {
    public final CameraInputEngine engine;
    public final int mode;

    public SetDisplayRotationTask(CameraInputEngine engine, String name, int mode) {
        super(name);
        this.engine = engine;
        this.mode = mode;
    }

    @Override
    public void execute() {
        engine.frameInfo.displayInfo.sampleMode = mode;
    }
}
