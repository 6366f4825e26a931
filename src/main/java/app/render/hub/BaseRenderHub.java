/*
 * Base class for render hubs that take their EglContext from a HubConfig and treat it as a
 * CameraSupportChecker. Tasks go to that checker's engine queue, which also reports whether
 * rendering is ready. The hub keeps a Handler for thread checks and a ListenerRegistry that is
 * emptied whenever a different callback sink is installed.
 */
package app.render.hub;

import android.os.Handler;

import i.a.c.g.a.v.policy.CameraSupportChecker;
import app.camera.thread.NamedTask;
import i.a.c.g.a.camera.util.ListenerRegistry;
import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import app.render.egl.EglContext;

public abstract class BaseRenderHub extends RenderBinderBase implements RenderProtocol {
    public final EglContext eglContext;
    public final ListenerRegistry actionQueue = new ListenerRegistry();
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the hub, and isOnHandlerThread compares against that thread.
     */
    public Handler mainHandler = new Handler();

    public BaseRenderHub(HubConfig config) {
        config.getContext().getApplicationContext();
        this.eglContext = config.getRenderEglContext();
        new Handler();
    }

    // posts the task only while the GL thread is alive
    public boolean postTask(NamedTask task) {
        // The EglContext from the config must be a CameraSupportChecker, or this cast throws
        // ClassCastException.
        CameraSupportChecker checker = (CameraSupportChecker) this.eglContext;
        // Returns false without posting while the queue is not running; otherwise it returns the
        // queue's own result.
        return !checker.engine.getEngineQueue().isRunning() ? false : checker.engine.getEngineQueue().postTask(task, false);
    }

    public boolean isRenderReady() {
        return ((CameraSupportChecker) this.eglContext).engine.getEngineQueue().isReady();
    }

    public boolean isOnHandlerThread() {
        return Thread.currentThread() == mainHandler.getLooper().getThread();
    }

    public boolean dispatchMaterial(NamedTask task) {
        return ((CameraSupportChecker) this.eglContext).isSupported(task);
    }


    @Override
    public void setCallbackSink(CallbackSink callbackSink) {
        this.sink = callbackSink;
        ListenerRegistry registry = this.actionQueue;
        // Setting the same sink again keeps the registered entries; only a change of owner clears
        // them.
        if (callbackSink != registry.owner) {
            registry.owner = callbackSink;
            registry.registry.clear();
        }
    }
}
