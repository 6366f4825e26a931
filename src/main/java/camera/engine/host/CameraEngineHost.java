/*
 * Contract for the host that runs the engines. It exposes the camera id and mode, the input and
 * output EGL contexts and a Handler, together with listener registration and lifecycle checks. Its
 * postTask is what CameraInputEngine calls, with gl false, to queue orientation changes and
 * texture updates.
 */
package camera.engine.host;

import android.os.Handler;

import app.camera.thread.NamedTask;
import app.egl.core.EglCore;
import app.egl.engine.EngineListener;

public interface CameraEngineHost {

    String getCameraId();

    void setCameraId(String cameraId);

    void stop();

    String getMode();

    EglCore getInput();

    void removeListener(EngineListener listener);

    Handler getHandler();

    EglCore getOutput();

    boolean isReady();

    boolean isBusy(NamedTask task);

    void setListener(EngineListener listener);

    boolean isPrepared();

    boolean canProcess(NamedTask task);

    boolean isRunning();

    boolean postTask(NamedTask task, boolean gl);
}
