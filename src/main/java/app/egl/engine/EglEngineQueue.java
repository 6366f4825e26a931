/*
 * Manages an ordered chain of EGL engine threads: a primary engine always, plus render, record and
 * resource engines unless single-thread mode is set. setPaused builds the chain, attaches one
 * EngineSlot listener per engine and starts a HandlerThread for each engine whose state is
 * THREAD_QUITED. isRunning prepares the primary engine; its slot then prepares the others with the
 * primary's context and fires the registered callbacks once every secondary engine reports ready.
 * isAlive counts down the references and, at zero, releases from the last engine backwards, each
 * slot releasing the engine before it, until the primary's slot meets the caller at
 * releaseBarrier. start quits every thread and empties the chain, so setPaused can build it again.
 */
package app.egl.engine;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import app.camera.nodes.CallbackSink;
import app.media.camera.kit.core.render.node.PreviewListener;
import app.render.callback.ElementBase;
import i.a.c.g.a.camera.util.CameraLogger;
import app.egl.core.EglCore;
import camera.engine.host.CameraEngineHost;
import app.render.monitor.SizeErrorReporter;

public class EglEngineQueue
        implements EngineController {
    public static final String TAG = "MTEngineQueueImpl";
    /**
     * Engines in chain order, with index 0 the primary; filled by setPaused and emptied by start.
     */
    public final List<BaseEglThread> engines;
    /**
     * Parallel to engines: the slot at index i listens to the engine at index i.
     */
    public final List<EngineSlot> engineSlots;
    /**
     * Set from the argument of setPaused and read when the chain is built; decides whether the
     * resource engine joins.
     */
    public boolean resourceEnabled;
    public boolean recordEnabled;
    /**
     * Tasks that run once the engine at index 1 shares the master thread; access is guarded by
     * this list's own monitor.
     */
    public final List<BaseEglThread.Task> pendingListeners = new ArrayList<>();
    /**
     * Two parties: the thread inside isAlive and the thread running the primary slot's
     * onEngineStopped.
     */
    public final CyclicBarrier releaseBarrier = new CyclicBarrier(2);
    /**
     * Fixed at construction; when true the chain holds only the primary engine and every queue
     * getter returns it.
     */
    public final boolean singleThread;
    public volatile List<Callback> prepareCallbacks;
    public BaseEglThread.Task shareListener;
    public SizeErrorReporter reporter;
    /**
     * Secondary engines still preparing; guarded by countLock.
     */
    public int pendingPrepareCount = 0;
    public long prepareStartNanos;
    public final Object countLock = new Object();
    public final PrimaryEglEngine primaryEngine;
    public final RenderEglEngine renderEngine;
    public final RecordEglEngine recordEngine;
    public final ResourceEglEngine resourceEngine;
    public CallbackSink renderSession;
    /**
     * Cleared together with detachRequested and renderSession only after both have been requested.
     */
    public boolean releaseRequested;
    public boolean detachRequested;
    /**
     * Balance of isRunning calls over isAlive calls; release only starts when it drops to zero.
     */
    public int refCount;

    public EglEngineQueue(EngineController.Options options) {
        engines = new ArrayList<>();
        engineSlots = new ArrayList<>();
        resourceEnabled = true;
        recordEnabled = true;
        primaryEngine = new PrimaryEglEngine();
        singleThread = options.enabled;
        if (CameraLogger.enabled) CameraLogger.debug(TAG, "isForceSingleThread:" + singleThread);
        renderEngine = new RenderEglEngine();
        recordEngine = new RecordEglEngine();
        resourceEngine = new ResourceEglEngine();
    }

    @Override
    public boolean isRunning() {
        if (CameraLogger.enabled) CameraLogger.debug(TAG, "[EGLLifecycle]prepareEglCore start");
        // Counted even when the chain is empty and nothing gets prepared.
        ++refCount;
        if (engines.size() > 0) {
            BaseEglThread firstThread = engines.get(0);
            // Only the first engine is prepared here, with no shared context; its slot starts the
            // remaining engines once it is ready.
            firstThread.prepareEglCore(null);
        } else {
            if (CameraLogger.enabled)
                CameraLogger.error(TAG, "prepare egl error,queue size is zero");
            if (reporter != null) {
                reporter.reportSizeError("prepare");
            }
        }
        return false;
    }

    @Override
    public boolean isAlive() {
        // Preview listeners are told on every call, before the reference count decides whether
        // anything is released.
        if (renderSession != null) {
            ArrayList<ElementBase> list = renderSession.getElements();
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i) instanceof PreviewListener) {
                    PreviewListener previewListener = (PreviewListener) list.get(i);
                    previewListener.onReleaseEglCore();
                }
            }
        }
        --refCount;
        // Example: two isRunning calls give 2; the first isAlive leaves 1 and returns here, the
        // second reaches 0 and releases; a third would give -1, which is clamped back to 0.
        if (refCount > 0) {
            return false;
        }
        if (refCount < 0) {
            this.refCount = 0;
            return false;
        }
        if (CameraLogger.enabled) CameraLogger.debug(TAG, "[EGLLifecycle]releaseEglCore start");
        // A fresh barrier generation before the release chain starts, so the caller and the
        // primary slot meet on this round.
        releaseBarrier.reset();
        if (engines.size() > 0) {
            // Release runs backwards from the last engine; each slot's onEngineStopped releases
            // its predecessor until index 0 is reached.
            engines.get(engines.size() - 1).releaseEglCore();
        } else {
            if (CameraLogger.enabled)
                CameraLogger.error(TAG, "release eglCore error,queue size is zero");
            if (reporter != null) {
                reporter.reportSizeError("release");
            }
            return false;
        }
        // Wait until the release chain has reached the primary engine.
        try {
            // Exceptions are only printed, so the method returns whether or not the primary slot
            // arrived.
            releaseBarrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void start() {
        // Torn down from last to first, mirroring the release order.
        for (int i = engines.size() - 1; i >= 0; --i) {
            BaseEglThread engine = engines.get(i);
            if (CameraLogger.enabled)
                CameraLogger.debug(engine.getCameraId(), "[EGLLifecycle]release egl thread start");
            if (!"THREAD_RUNNING".equals(engine.state) && CameraLogger.enabled) {
                CameraLogger.error(engine.getCameraId(),
                        "[EGLLifecycle]try release egl thread error, current state is " + engine.state);
            }
            // Marked quit whatever the previous state; a wrong state is only logged.
            engine.state = "THREAD_QUITED";
            MessageThread eglThread = engine.thread;
            if (eglThread != null) {
                // Pending messages are dropped before quitting, so queued work on this thread
                // never runs.
                eglThread.handler.removeCallbacksAndMessages(null);
                eglThread.thread.quitSafely();
                eglThread.handler = null;
                eglThread.thread = null;
                engine.thread = null;
            }
            engine.handler = null;
            synchronized (engine.listeners) {
                List<EngineListener> listeners = engine.listeners;
                int size = listeners.size();
                for (int j = 0; j < size; j++) {
                    if (listeners.get(j) instanceof EngineEglListener) {
                        ((EngineEglListener) listeners.get(j)).onEglRelease();
                    }
                }
            }
            if (CameraLogger.enabled)
                CameraLogger.debug(engine.getCameraId(), "[EGLLifecycle]release egl thread end");
            // Each engine drops its slot listener before both lists are cleared together.
            engines.get(i).removeListener(engineSlots.get(i));
        }
        engineSlots.clear();
        engines.clear();
    }

    @Override
    public void setPaused(boolean paused) {
        if (CameraLogger.enabled) CameraLogger.debug(TAG, "[EGLLifecycle]prepareEglThread start");
        // The chain is built only once; start must empty it before it can be rebuilt.
        if (!engines.isEmpty()) {
            CameraLogger.error(TAG, "eglEngineQueue is not empty!");
            return;
        }
        this.resourceEnabled = paused;
        // Order is primary, render, record, resource; for example, with singleThread false,
        // recordEnabled true and paused false the chain is primary, render and record at indices 0
        // to 2.
        engines.add(primaryEngine);
        if (!singleThread) {
            engines.add(renderEngine);
        }
        boolean addRecord = !singleThread && recordEnabled;
        if (addRecord) {
            engines.add(recordEngine);
        }
        // The same local is reused for the resource check.
        addRecord = !singleThread && resourceEnabled;
        if (addRecord) {
            engines.add(resourceEngine);
        }
        for (int i = 0; i < engines.size(); ++i) {
            // The slot holds the live engines list, so later changes to the chain, such as start
            // clearing it, are seen by the slot.
            EngineSlot slot = new EngineSlot(engines, i);
            engineSlots.add(slot);
            engines.get(i).addListener(slot, true);
        }
        for (int i = 0; i < engines.size(); ++i) {
            BaseEglThread engine = engines.get(i);
            String state = engine.state;
            // Only engines in the quit state get a new thread; any other state is logged and the
            // engine is left as it is.
            if ("THREAD_QUITED".equals(state)) {
                MessageThread eglThread = new RunnableLogHandler(engine, engine.name);
                engine.thread = eglThread;
                // Priority -2: slightly above normal, like a foreground thread.
                eglThread.thread = new HandlerThread(eglThread.threadName, -2);
                MessageThread startedThread = engine.thread;
                startedThread.thread.start();
                // The handler is made after start because a looper exists only once the
                // HandlerThread is running.
                startedThread.handler = startedThread.new MessageHandler(startedThread.thread.getLooper());
                engine.handler = engine.thread.handler;
                engine.changeState("THREAD_RUNNING");
                // Every EGL listener, this queue's slot among them, receives the new handler.
                synchronized (engine.listeners) {
                    List<EngineListener> listeners = engine.listeners;
                    int size = listeners.size();
                    for (int j = 0; j < size; j++) {
                        if (listeners.get(j) instanceof EngineEglListener) {
                            ((EngineEglListener) listeners.get(j)).attachHandler(engine.handler);
                        }
                    }
                }
                if (CameraLogger.enabled)
                    CameraLogger.debug(engine.getCameraId(), "[EGLLifecycle]thread started");
            } else if (CameraLogger.enabled) {
                CameraLogger.error(engine.getCameraId(), "[EGLLifecycle]onCreate,but state is " + state);
            }
        }
        if (CameraLogger.enabled) CameraLogger.debug(TAG, "[EGLLifecycle]prepareEglThread end");
    }

    /**
     * The render session is dropped only once both a release, from setCallbackSink(null), and a
     * detach, from the primary slot stopping, have been seen, in either order; both flags then
     * reset for the next round.
     */
    public synchronized void updateReleaseState(boolean release, boolean detach) {
        if (release) releaseRequested = true;
        if (detach) detachRequested = true;
        if (releaseRequested && detachRequested) {
            renderSession = null;
            releaseRequested = false;
            detachRequested = false;
        }
    }

    @Override
    public void addTask(BaseEglThread.Task task) {
        synchronized (pendingListeners) {
            // A task already queued is not added twice.
            if (pendingListeners.contains(task)) {
                return;
            }
            pendingListeners.add(task);
        }
    }

    @Override
    public boolean isReady() {
        return singleThread;
    }

    @Override
    public void removeTask(BaseEglThread.Task task) {
        synchronized (pendingListeners) {
            pendingListeners.remove(task);
        }
    }

    @Override
    public void addListener(Callback callback) {
        // Created lazily on first add.
        if (prepareCallbacks == null) {
            prepareCallbacks = new ArrayList<>();
        }
        prepareCallbacks.add(callback);
    }

    @Override
    public CameraEngineHost getEngineQueue() {
        // In multi-thread mode the resource engine is returned.
        if (singleThread) {
            return primaryEngine;
        }
        return resourceEngine;
    }

    @Override
    public void setConfig(SizeErrorReporter expcetion) {
        reporter = expcetion;
    }

    @Override
    public void setCallbackSink(CallbackSink sink) {
        this.renderSession = sink;
        // A null sink counts as the release half of updateReleaseState.
        if (sink == null) {
            updateReleaseState(true, false);
        }
    }

    @Override
    public CameraEngineHost getSyncQueue() {
        return primaryEngine;
    }

    @Override
    public void removeListener(Callback callback) {
        if (prepareCallbacks != null) {
            prepareCallbacks.remove(callback);
        }
    }

    @Override
    public boolean isPaused() {
        // True exactly when setPaused would add the resource engine, given the current
        // resourceEnabled.
        return !singleThread && resourceEnabled;
    }

    @Override
    public CameraEngineHost getAsyncQueue() {
        if (singleThread) {
            return primaryEngine;
        }
        return renderEngine;
    }

    /**
     * Listener bound to one chain position; the slot at index 0 fans out preparation, and the
     * release of each slot's engine hands off to the previous position.
     */
    public class EngineSlot implements EngineEglListener {
        public int index;
        public List<BaseEglThread> slots;

        public EngineSlot(List<BaseEglThread> engines, int index) {
            this.index = index;
            this.slots = engines;
        }

        public final void onEnginePrepared(EglCore eglCore) {
            // The master is ready and other engines exist, so start them all sharing its EGL
            // context.
            if (this.index == 0 && this.slots.size() > 1) {
                prepareStartNanos = System.nanoTime();
                int length = slots.size();
                synchronized (countLock) {
                    // Set before any secondary starts, so no early completion decrements a stale
                    // count.
                    pendingPrepareCount = length - 1;
                }
                for (int i = 1; i < length; ++i) {
                    BaseEglThread engine = slots.get(i);
                    engine.prepareEglCore(eglCore.getEglContext());
                }
            } else {
                boolean done;
                synchronized (countLock) {
                    // Example: with four engines the count starts at 3 and the third secondary to
                    // finish brings it to 0 and fires the callbacks; a lone primary lands here
                    // too, taking 0 to -1, so the callbacks fire at once.
                    --pendingPrepareCount;
                    done = pendingPrepareCount <= 0;
                    if (CameraLogger.enabled) {
                        CameraLogger.error(TAG,
                                "sub engine prepare wait count:" + pendingPrepareCount + " curr:" + Thread.currentThread().getName());
                    }
                }
                if (done) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(TAG, "sub engine prepare cost time:"
                                + (System.nanoTime() - prepareStartNanos) / 1_000_000L);
                    }
                    // The volatile field is read once into a local for the loop.
                    List<Callback> callbacks = prepareCallbacks;
                    if (callbacks != null) {
                        for (int i = 0; i < callbacks.size(); ++i) {
                            Callback cb = callbacks.get(i);
                            cb.onComplete();
                        }
                    }
                }
            }
        }

        @Override
        public void onEglCreate() {
        }

        @Override
        public void onEglReady(EglCore eglCore) {
            onEnginePrepared(eglCore);
        }

        @Override
        public void onEglRelease() {
        }

        @Override
        public void onReleaseRequested() {
        }

        /**
         * Returns null after reporting when the chain is empty.
         */
        public final BaseEglThread currentSlot() {
            BaseEglThread engine = null;
            if (slots.size() > 0) {
                engine = slots.get(index);
            } else {
                if (CameraLogger.enabled) {
                    CameraLogger.error(TAG, "get curr engine error,queue size is zero");
                }
                if (reporter != null) {
                    reporter.reportSizeError("getCurrEngine");
                }
            }
            return engine;
        }

        public final BaseEglThread masterSlot() {
            BaseEglThread engine = null;
            if (slots.size() > 0) {
                engine = slots.get(0);
            } else {
                if (CameraLogger.enabled)
                    CameraLogger.error(TAG, "get master eglCore error,queue size is zero");
                if (reporter != null) {
                    reporter.reportSizeError("getMasterEngine");
                }
            }
            return engine;
        }

        public final void onEngineStopped() {
            if (CameraLogger.enabled)
                CameraLogger.debug(TAG, "engine egl stopped:" + Thread.currentThread().getName());
            BaseEglThread prevEngine = null;
            // Index 0 has no predecessor and falls through to the barrier.
            if (this.index - 1 >= 0) {
                if (slots.size() > 0) {
                    prevEngine = slots.get(this.index - 1);
                } else {
                    if (CameraLogger.enabled) {
                        CameraLogger.error(TAG, "get pre engine error,queue size is zero");
                    }
                    if (reporter != null) {
                        reporter.reportSizeError("getPreEngine");
                    }
                }
            }
            if (prevEngine != null) {
                // Continues the backward release chain.
                prevEngine.releaseEglCore();
            } else {
                // The primary has stopped: record the detach, then meet the isAlive caller at the
                // barrier, blocking here until it arrives.
                updateReleaseState(false, true);
                try {
                    releaseBarrier.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPrepareStarted() {
            // The engine gives up its own thread and runs on the master's handler and EGL core.
            BaseEglThread engine = currentSlot();
            Handler handler = masterSlot().handler;
            EglCore eglCore = masterSlot().eglCore;
            if (CameraLogger.enabled)
                CameraLogger.debug(engine.getCameraId(), "[EGLLifecycle]shareThreadAndEglCore");
            // Drop this engine's own thread and run on the master's thread and EGL core.
            MessageThread eglThread = engine.thread;
            if (eglThread != null) {
                eglThread.handler.removeCallbacksAndMessages(null);
                eglThread.thread.quitSafely();
                eglThread.handler = null;
                eglThread.thread = null;
            }
            engine.state = "THREAD_RUNNING";
            // Stored as the fallback core that onPrepareSkipped uses when the engine has none of
            // its own.
            engine.defaultEglCore = eglCore;
            engine.thread = null;
            engine.handler = handler;
            // Only index 1 runs the share listener and queued tasks, so they run once however many
            // engines share.
            if (index == 1) {
                BaseEglThread.Task listener = shareListener;
                if (listener != null) {
                    listener.run();
                }
                synchronized (pendingListeners) {
                    for (int i = 0, size = pendingListeners.size(); i < size; i++) {
                        pendingListeners.get(i).run();
                    }
                }
            }
        }

        @Override
        public void onPrepareSkipped() {
            BaseEglThread engine = currentSlot();
            // The engine's own core is preferred, then the shared default.
            EglCore core = engine.eglCore;
            if (core == null) {
                core = engine.defaultEglCore;
            }
            onEnginePrepared(core);
        }

        @Override
        public void onResumed() {
            // Reports this engine as stopped, continuing the release chain.
            onEngineStopped();
        }

        @Override
        public void onPauseSkipped() {
            // Reports this engine as stopped, continuing the release chain.
            onEngineStopped();
        }

        @Override
        public void attachHandler(Handler handler) {
        }
    }
}
