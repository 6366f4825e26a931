/*
 * Stores a timestamp in the shared frame state; updateFrame stamps it on every track until the
 * next such task, so frames between two updates share it.
 */
package app.media.camera.core.render.producer.input;

import app.camera.thread.NamedTask;

public class SetFrameTimestampTask extends NamedTask {

    public final FrameEngine engine;
    public final long timestamp;

    public SetFrameTimestampTask(FrameEngine engine, String name, long timestamp) {
        super(name);
        this.engine = engine;
        this.timestamp = timestamp;
    }

    @Override
    public void execute() {
        engine.frameInfo.timestamp = timestamp;
    }
}
