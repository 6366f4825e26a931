/*
 * Runs EGL setup, teardown and listener callbacks on one engine thread by posting NamedTask
 * objects to a Handler. While handler is null, which this class never changes, every posted task
 * is parked in pendingTasks, and tasks posted with gl set are also recorded in glPendingTasks;
 * drainPendingTasks reposts them after any wrapped or inline task finishes. The state string moves
 * from THREAD_RUNNING to GL_CREATED in prepareEglCore and back in releaseEglCore, and a gl task
 * that runs outside GL_CREATED is parked again instead of executed. Listeners are notified in list
 * order while holding the list's own lock.
 */
package app.egl.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import android.opengl.EGLContext;
import app.egl.core.EglCore;
import app.egl.core.OffscreenSurface;
import app.egl.core.impl.EglCoreImpl;
import camera.engine.host.CaptureEngineHost;
import camera.sdk.device.PictureUtils;

public abstract class BaseEglThread implements CaptureEngineHost {

    /**
     * Callback type taken by EngineController's addTask and removeTask; nothing in this class
     * calls it.
     */
    public interface Task {
        void run();
    }

    /**
     * Checked first by isReady: when set, running on its thread is what counts as being on the
     * engine thread.
     */
    public MessageThread thread = null;
    public final String name;
    /**
     * Null means there is no engine queue yet: postTask and scheduleTask park tasks, and
     * drainPendingTasks does nothing.
     */
    public Handler handler = null;
    /**
     * Written only inside tasks that run on the engine thread but read from any caller thread,
     * hence volatile; the values used are THREAD_QUITED, THREAD_RUNNING and GL_CREATED.
     */
    public volatile String state = "THREAD_QUITED";
    public EglCore eglCore;
    /**
     * Fallback core handed to onEglReady when eglCore is null; this class only reads it and clears
     * it on release.
     */
    public EglCore defaultEglCore;
    /**
     * 1x1 surface created from eglCore and made current, so the context is usable without a window
     * surface; it is released before eglCore.
     */
    public OffscreenSurface offscreenSurface;//默认offscreen surface
    /**
     * Guarded by synchronizing on the list itself; list order is callback order, and addListener
     * with front set inserts at index 0 so that listener hears events first. A listener already
     * present is never added twice.
     */
    public final List<EngineListener> listeners = new ArrayList<>();
    public ConcurrentLinkedQueue<NamedTask> pendingTasks = new ConcurrentLinkedQueue<>(); // 在eglcore未创建前执行的任务
    // Tasks in pendingTasks that wrapTask deferred as gl tasks.
    private final Set<NamedTask> glPendingTasks = Collections.newSetFromMap(new ConcurrentHashMap<NamedTask, Boolean>());

    public BaseEglThread(String name) {
        this.name = name;
    }


    /**
     * Posts a non-gl task that proceeds only in THREAD_RUNNING: it sends onEglCreate, builds an
     * EglCoreImpl sharing params plus a 1x1 offscreen surface made current, then switches to
     * GL_CREATED and sends onEglReady. Any other state sends onPrepareSkipped to EGL listeners
     * instead, e.g. a second call without releaseEglCore in between finds GL_CREATED.
     */
    public void prepareEglCore(final EGLContext params) {
        postTask(new NamedTask(getCameraId() + "-prepareEglCore") {
            @Override
            public void execute() {
                if ("THREAD_RUNNING".equals(state)) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(getCameraId(), "[EGLLifecycle]beforeCreateEGLCore");
                    }

                    //callback before
                    synchronized (listeners) {
                        for (EngineListener listener : listeners) {
                            listener.onEglCreate();
                        }
                    }

                    try {
                        eglCore = new EglCoreImpl(params, 0);
                        offscreenSurface = new OffscreenSurface(eglCore, 1, 1);
                        offscreenSurface.makeCurrent();
                    } catch (Exception e) {
                        if (CameraLogger.enabled) {
                            CameraLogger.errorWithThrowable(getCameraId(), "[EGLLifecycle]create eglCore fail", e);
                        }
                        synchronized (listeners) {
                            for (EngineListener listener : listeners) {
                                if (listener instanceof EngineEglListener) {
                                    ((EngineEglListener) listener).onPrepareStarted();
                                }
                            }
                        }
                        return;
                    } finally {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(getCameraId(), "[EGLLifecycle]create eglCore success");
                        }
                        // On the engine thread changeState runs inline, so state is already
                        // GL_CREATED when onEglReady fires and when drained gl tasks are reposted,
                        // letting them execute instead of being parked again.
                        changeState("GL_CREATED");
                        // Also runs inline here; the stats start and end events bracket the
                        // onEglReady callbacks only for the engine whose name matches that
                        // constant.
                        runOrPost(new NamedTask("EnginePrepareAfter") {
                            @Override
                            public void execute() {
                                if ("MTRenderEglEngine".equals(BaseEglThread.this.name)) {
                                    PictureUtils.getFactory().getStatsSource().startEvent("after_render_prepare");
                                }
                                //callback after
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug(getCameraId(), " [EGLLifecycle]prepare eglCore success");
                                }
                                EglCore core = eglCore != null ? eglCore : defaultEglCore;
                                synchronized (listeners) {
                                    for (EngineListener listener : listeners) {
                                        listener.onEglReady(core);
                                    }
                                }
                                if ("MTRenderEglEngine".equals(BaseEglThread.this.name)) {
                                    PictureUtils.getFactory().getStatsSource().endEvent("after_render_prepare");
                                }
                            }
                        }, false);
                    }


                } else {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(getCameraId(), "try to prepare but state is " + state);
                    }
                    synchronized (listeners) {
                        for (EngineListener listener : listeners) {
                            if (listener instanceof EngineEglListener) {
                                ((EngineEglListener) listener).onPrepareSkipped();
                            }
                        }
                    }
                }

            }
        }, false);
    }

    @Override
    public void setCameraId(String cameraId) {
        System.nanoTime();
    }

    /**
     * 在引擎线程中执行一个任务
     *
     * @param task
     */
    @Override
    public void scheduleTask(NamedTask task) {
        Handler handler = this.handler;
        if (handler == null) {
            pendingTasks.add(task);
        } else {
            handler.postAtFrontOfQueue(wrapTask(task, false));
        }
    }

    /**
     * Before the thread runs (THREAD_QUITED) the listener is added directly on the caller's thread
     * with no callbacks. Otherwise the add happens on the engine thread, and a listener joining
     * after GL_CREATED gets onEglCreate then onEglReady at once, so it sees the same sequence as
     * listeners registered before prepare.
     */
    public void addListener(EngineListener listener, boolean front) {
        final EngineListener engineListener = listener;
        if ("THREAD_QUITED".equals(state)) {
            synchronized (listeners) {
                if (!listeners.contains(engineListener)) {
                    if (front) {
                        listeners.add(0, listener);
                    } else {
                        listeners.add(listener);
                    }
                }
            }
        } else {
            postTask(new NamedTask(getCameraId() + "-addEngineListener") {
                @Override
                public void execute() {
                    synchronized (listeners) {
                        if (!listeners.contains(engineListener)) {
                            if (front) {
                                listeners.add(0, engineListener);
                            } else {
                                listeners.add(engineListener);
                            }
                        }
                    }

                    // State is read again inside the task because it can change between posting
                    // and running.
                    if (!"THREAD_QUITED".equals(state)) {
                        if (engineListener instanceof EngineEglListener) {
                            ((EngineEglListener) engineListener).attachHandler(handler);
                        }
                    }

                    if ("GL_CREATED".equals(state)) {
                        engineListener.onEglCreate();
                        engineListener.onEglReady(eglCore != null ? eglCore : defaultEglCore);
                    }
                }
            }, false);
        }
    }

    @Override
    public void removeListener(final EngineListener listener) {
        if (!"THREAD_QUITED".equals(state)) {
            postTask(new NamedTask(getCameraId() + "-removeEngineListener") {
                @Override
                public void execute() {
                    synchronized (listeners) {
                        if (listeners.contains(listener)) {
                            if ("GL_CREATED".equals(state)) {
                                listener.onEglRelease();
                            }
                            if (!"THREAD_QUITED".equals(state) && listener instanceof EngineEglListener) {
                                ((EngineEglListener) listener).onReleaseRequested();
                            }
                            listeners.remove(listener);
                        }
                    }
                }
            }, false);
        } else {
            synchronized (listeners) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }

    /**
     * Posts the teardown, which needs GL_CREATED; in any other state EGL listeners get
     * onPauseSkipped and nothing is released.
     */
    public void releaseEglCore() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(getCameraId(), "trigger releaseEGLCore");
        }
        postTask(new NamedTask(getCameraId() + "-releaseEGLCore") {
            @Override
            public void execute() {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(getCameraId(), "[EGLLifecycle]release eglCore");
                }

                // release eglCore only when GL is created
                if (!"GL_CREATED".equals(state)) {
                    CameraLogger.error(getCameraId(), "[EGLLifecycle]the curr state is " + state + ", try pause error!");
                    synchronized (listeners) {
                        for (EngineListener listener : listeners) {
                            if (listener instanceof EngineEglListener) {
                                ((EngineEglListener) listener).onPauseSkipped();
                            }
                        }
                    }
                    return;
                }

                if ("MTRenderEglEngine".equals(BaseEglThread.this.name)) {

                    PictureUtils.getFactory().getFallbackSource().startEvent("before_render_release");
                }
                // before check
                synchronized (listeners) {
                    for (EngineListener listener : listeners) {
                        listener.onEglRelease();
                    }
                }

                if ("MTRenderEglEngine".equals(BaseEglThread.this.name)) {
                    PictureUtils.getFactory().getFallbackSource().endEvent("before_render_release");
                }

                if (CameraLogger.enabled) {
                    CameraLogger.debug(getCameraId(), "[EGLLifecycle]release eglCore onEngineStopAfter");
                }
                if (offscreenSurface != null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.warn("BaseEglSurface", "[EGLLifecycle] Surface OffscreenSurface release:" + offscreenSurface);
                    }
                    offscreenSurface.release();
                    offscreenSurface = null;
                }
                if (eglCore != null) {
                    eglCore.release();
                    eglCore = null;
                }
                defaultEglCore = null;

                // Set directly rather than through changeState because this already runs on the
                // engine thread; THREAD_RUNNING lets a later prepareEglCore build a new core.
                state = "THREAD_RUNNING";
                if (CameraLogger.enabled) {
                    CameraLogger.debug(getCameraId(), "[EGLLifecycle]release eglCore end");
                }

                // after check
                synchronized (listeners) {
                    for (EngineListener listener : listeners) {
                        if (listener instanceof EngineEglListener) {
                            ((EngineEglListener) listener).onResumed();
                        }
                    }
                }


            }
        }, false);

    }

    /**
     * Returns true when the task is parked, otherwise the result of Handler.post, which is false
     * if the looper is exiting. A parked task keeps its gl flag through glPendingTasks.
     */
    public boolean postTask(NamedTask task, boolean gl) {
        Handler handler = this.handler;
        if (handler == null) {
            if (gl) {
                glPendingTasks.add(task);
            }
            pendingTasks.add(task);
            return true;
        }
        return handler.post(wrapTask(task, gl));
    }

    /**
     * On the engine thread the task runs inline and parked tasks are then reposted with this gl
     * flag; elsewhere it is posted. The inline path does not apply the GL_CREATED check that
     * wrapTask makes, so here gl only shapes how drained tasks are wrapped.
     */
    public boolean runOrPost(NamedTask task, boolean gl) {
        if (isReady()) {
            if (task.name != null) {
                System.nanoTime();
            }
            task.execute();
            drainPendingTasks(gl);
            return true;
        }
        return postTask(task, gl);
    }


    // Whether the caller is running on the engine thread.
    @Override
    public boolean isReady() {
        // Thread identity decides when thread is set; otherwise the handler's looper is compared
        // with the caller's. With neither set this is false, so runOrPost falls back to postTask,
        // which parks the task.
        MessageThread thread = this.thread;
        if (thread != null) {
            return Thread.currentThread() == thread.thread;
        }
        Handler handler = this.handler;
        return handler != null && handler.getLooper() == Looper.myLooper();
    }

    /**
     * No-op until a handler exists. Parked tasks are reposted to the back of the handler queue in
     * arrival order, each wrapped with this gl flag, or as a gl task if it was parked as one.
     */
    public final void drainPendingTasks(boolean gl) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        // Polling continues until the queue is empty, so tasks parked by other threads during the
        // drain are reposted too.
        if (pendingTasks.size() > 0) {
            while (true) {
                NamedTask task = pendingTasks.poll();
                if (task == null) {
                    return;
                }
                // remove returns true only if the task was parked as gl, and it clears that mark.
                // Example: a gl task parked before prepare and drained with gl false is still
                // wrapped as gl; if state is not GL_CREATED when it runs, it is parked again.
                handler.post(wrapTask(task, glPendingTasks.remove(task) || gl));
            }
        }
    }


    /**
     * Inline on the engine thread, otherwise posted behind queued tasks, so the new state takes
     * effect in queue order on the engine thread.
     */
    public void changeState(final String newState) {
        runOrPost(new NamedTask("changeState:" + newState) {
            @Override
            public void execute() {
                CameraLogger.warn(getCameraId(), "[EGLLifecycle]engine state change to " + newState + " from " + state);
                state = newState;
            }
        }, false);
    }

    /**
     * The wrapper keeps the task's name, so anything reading the runnable's name sees the
     * original. A gl wrapper that runs outside GL_CREATED parks the original task again, marked
     * gl, and returns without draining; it is reposted the next time another task completes and
     * drains. Otherwise the task runs and parked tasks are reposted with the same gl flag.
     */
    public final NamedTask wrapTask(final NamedTask task, final boolean gl) {
        return new NamedTask(task.name) {
            @Override
            public void execute() {
                if (gl && !state.equals("GL_CREATED")) {
                    glPendingTasks.add(task);
                    pendingTasks.add(task);
                    return;
                }
                if (task.name != null) {
                    System.nanoTime();
                }
                task.execute();
                drainPendingTasks(gl);
            }
        };
    }


    @Override
    public void stop() {
        if (!"GL_CREATED".equals(state)) {
            CameraLogger.error(getCameraId(), "call syncMakeDefaultEglCurrent, state error! the curr state is " + state);
            return;
        }
        if (offscreenSurface != null) {
            offscreenSurface.makeCurrent();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //////////////////////// start: CaptureEngineHost ////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getMode() {
        return state;
    }

    @Override
    public boolean canCapture(NamedTask action) {
        // Posted as non-gl, so it runs whatever the state is.
        return postTask(action, false);
    }

    @Override
    public EglCore getOutput() {
        return this.eglCore;
    }

    @Override
    public void setListener(EngineListener engineListener) {
        addListener(engineListener, false);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean canRecord(NamedTask task) {
        // Runs inline when already on the engine thread, otherwise posted, as non-gl.
        return runOrPost(task, false);
    }

    @Override
    public EglCore getInput() {
        // Returns the fallback core, not eglCore.
        return defaultEglCore;
    }

    @Override
    public boolean isRunning() {
        // True in THREAD_RUNNING and GL_CREATED.
        return !"THREAD_QUITED".equals(state);
    }

    @Override
    public boolean canProcess(NamedTask action) {
        // Posted as gl, so it is held back until GL_CREATED.
        return postTask(action, true);
    }

    @Override
    public boolean isPrepared() {
        return "GL_CREATED".equals(state);
    }

    @Override
    public boolean isBusy(NamedTask action) {
        // Like canRecord but with the gl flag, which takes effect only when the task is posted
        // rather than run inline.
        return runOrPost(action, true);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //////////////////////// end: CaptureEngineHost ////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
}
