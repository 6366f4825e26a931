/*
 * Extends the engine host with per-task checks for recording and capture and a scheduleTask entry
 * point.
 */
package camera.engine.host;

import app.camera.thread.NamedTask;

public interface CaptureEngineHost extends CameraEngineHost {

    boolean canRecord(NamedTask task);

    boolean canCapture(NamedTask task);

    void scheduleTask(NamedTask task);
}
