/*
 * Declares engine controls: alive, paused, ready and running queries, start, pausing, task and
 * completion-callback registration, and config and callback-sink setters, plus QueueProvider's
 * three queues.
 */
package app.egl.engine;

import app.camera.nodes.CallbackSink;
import app.render.monitor.SizeErrorReporter;

public interface EngineController extends QueueProvider {
    interface Callback {
        void onComplete();
    }

    boolean isAlive();
    boolean isPaused();
    boolean isReady();
    boolean isRunning();
    void start();
    void addTask(BaseEglThread.Task task);
    void setPaused(boolean paused);
    void addListener(Callback callback);

    void removeListener(Callback callback);
    void removeTask(BaseEglThread.Task task);

    void setConfig(SizeErrorReporter config);

    void setCallbackSink(CallbackSink callbackSink);


    /**
     * The enabled flag defaults to false; Builder adds no fields of its own.
     */
    abstract class Options<T extends Options> {
         public boolean enabled = false;
    }
    class Builder extends Options<Builder> {


        public Builder() {
        }

    }
}
