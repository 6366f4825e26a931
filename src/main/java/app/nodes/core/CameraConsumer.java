/*
 * Render-side consumer that owns the shader programs, the framebuffer pool and a
 * TextureDispatcher, and passes GL lifecycle events on to the dispatcher's receivers and effect
 * listeners. prepare builds the programs and a new pool and gives the program set to the
 * dispatcher. release tears both down, so it must come after prepare. onEglReady and onEglRelease
 * prepare or free receiver GL state while holding the dispatcher's lock. Receiver removal, cache
 * clearing and FBO recycling first check whether the host is ready and otherwise post the work.
 * Removal can block the caller until it is done.
 */
package app.nodes.core;

import app.camera.nodes.CallbackSink;
import media.library.camera.engine.base.nodes.effect.EffectFrameListener;
import app.render.callback.ElementBase;
import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.camera.BaseProducer;
import i.a.c.g.b.a.frame.FrameData;
import app.camera.media.kit.render.core.GlConstants;
import app.media.camera.render.engine.nodes.RenderFrame;
import app.egl.engine.EngineListener;
import camera.engine.host.CaptureEngineHost;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.ProgramKey;
import i.a.c.g.b.a.frame.state.RenderRequest;
import i.a.c.g.b.a.frame.state.ViewState;
import app.camera.input.engine.PreviewCallback;
import media.library.camera.engine.render.arch.output.RenderOutputReceiver;
import app.egl.core.EglCore;
import app.fbo.cache.FboPool;
import app.fbo.cache.TextureFboCache;

import java.util.ArrayList;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class CameraConsumer extends BaseProducer
        implements EngineListener, NodeObserver {

    public final String tag;

    public volatile boolean prepared;

    public final TextureDispatcher consumerDispatcher;

    public RenderFrame textureProgramSet;

    public PixelBuffer frameDispatch;

    /** While set, each drawn frame's pixels stay in frameDispatch (the last frame for sharing). */
    public volatile boolean keepPreviewRgba;

    public FboPool frameOutput;

    public RenderRequest frameData = new RenderRequest();

    public boolean frameReady;

    public PreviewCallback renderCallback;

    public ProgramKey renderer;

    public boolean enabled = true;

    public volatile boolean released = false;

    public CameraConsumer(String tag, CaptureEngineHost host) {
        super(host);
        this.tag = tag + "_MTCameraConsumer";

        // Each consumer builds its own dispatcher on the same engine host.
        consumerDispatcher = new TextureDispatcher(host);
        // textureProgramSet is still null here, so the dispatcher has no renderer until prepare
        // assigns it.
        consumerDispatcher.rendererConfig.renderer = textureProgramSet;
    }

    /**
     * The listener is registered with the base producer and also with the dispatcher's per-frame
     * output list. It must implement TextureDispatcher.OutputListener, or the cast throws after
     * the base registration has already happened.
     */
    @Override
    public void addOutputReceiver(BaseProducer.Listener receiver) {
        super.addOutputReceiver(receiver);
        consumerDispatcher.outputListeners.add((TextureDispatcher.OutputListener) receiver);
    }

    /**
     * Can run repeatedly: an existing program set is reused, its programs are released and created
     * again, and a fresh TextureFboCache replaces the previous pool.
     */
    @Override
    public void prepare() {
        released = false;
        if (textureProgramSet == null) {
            textureProgramSet = new RenderFrame();
        } else {
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle(tag, "runPrepare mTexturePrograms is " + "not null", null);
            }
        }
        // Assigned on every call so the dispatcher's registry hands the current program set to
        // node listeners.
        consumerDispatcher.rendererConfig.renderer = textureProgramSet;
        textureProgramSet.releasePrograms();
        textureProgramSet.createPrograms();
        frameOutput = new TextureFboCache();
    }

    /**
     * Receiver prepareGl runs under the dispatcher lock, so it cannot interleave with
     * onEglRelease, which holds the same lock. The new ViewState is what lets dispatchTexture feed
     * effect listeners; it skips them while the field is null.
     */
    @Override
    public void onEglReady(EglCore eglCore) {
        TextureDispatcher dispatcher = consumerDispatcher;
        synchronized (dispatcher.lock) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TextureDispatcher.TAG, "start onEnginePrepareAfter");
            }
            int receiverSize = dispatcher.outputReceivers.size();

            PictureUtils.getFactory().getStatsSource().startEvent("internal_init");
            for (int i = 0; i < receiverSize; i++) {
                dispatcher.outputReceivers.get(i).prepareGl(eglCore);
            }
            PictureUtils.getFactory().getStatsSource().endEvent("internal_init");
        }

        dispatcher.mEffectFrameData = new ViewState();
        CallbackSink effectEngine = dispatcher.effectEngine;
        if (effectEngine != null) {
            ArrayList<ElementBase> features = effectEngine.getElements();
            for (int i = 0; i < features.size(); i++) {
                ElementBase feature = features.get(i);
                if (feature instanceof EffectFrameListener) {
                    ((EffectFrameListener) feature).onGlPrepared();
                }
            }
        }

        if (CameraLogger.enabled) {
            CameraLogger.debug(TextureDispatcher.TAG, "end onEnginePrepareAfter");
        }
    }

    /**
     * Writes fromTexture into slot 0 of the shared texture array, so it needs prepare first;
     * after release the set is null.
     */
    public final void bindTexture(int fromTexture, int target) {
        FrameData frameBuffer = this.textureProgramSet.program;
        int[] inputTextures = this.textureProgramSet.textures;
        inputTextures[0] = fromTexture;
        // 3553 = GL_TEXTURE_2D
        frameBuffer.draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_COORD_BUFFER, inputTextures, 3553, target,
                GlConstants.VERTEX_MATRIX, GlConstants.TEXTURE_MATRIX);
    }

    /**
     * Clears the effect frame state first, so later frames skip effect listeners. It then notifies
     * effect listeners before freeing each receiver's GL resources, all under the dispatcher lock.
     */
    @Override
    public void onEglRelease() {
        TextureDispatcher dispatcher = consumerDispatcher;
        synchronized (dispatcher.lock) {
            if (CameraLogger.enabled) {
                CameraLogger.debug(TextureDispatcher.TAG, "start onEngineStopBefore");
            }

            dispatcher.mEffectFrameData = null;
            CallbackSink effectEngine = dispatcher.effectEngine;
            if (effectEngine != null) {
                ArrayList<ElementBase> features = effectEngine.getElements();
                for (int i = 0; i < features.size(); i++) {
                    if (features.get(i) instanceof EffectFrameListener) {
                        ((EffectFrameListener) features.get(i)).onGlReleased();
                    }
                }
            }

            for (RenderOutputReceiver outputReceiver : dispatcher.outputReceivers) {
                outputReceiver.releaseGl();
            }
        }
    }

    /**
     * Only resets released; receiver GL setup waits for onEglReady.
     */
    @Override
    public void onEglCreate() {
        released = false;
    }

    /**
     * There are three paths. If the host reports ready, the receiver is removed right here.
     * Otherwise, if the host is running, a RemoveReceiverTask is handed over; with wait set, this
     * thread blocks on the barrier until the task has removed it. If the host is neither ready nor
     * running, removal happens on the calling thread.
     */
    public void removeOutputReceiver(RenderOutputReceiver outputReceiver, boolean wait) {
        TextureDispatcher dispatcher = consumerDispatcher;

        long t0 = System.nanoTime();
        if (CameraLogger.enabled) {
            CameraLogger.debug(TextureDispatcher.TAG, "[MainLock]removeOutputReceiver begin :" + Thread.currentThread().getName() + " obj:"
                    + outputReceiver);
        }

        if (dispatcher.engineHost.isReady()) {
            dispatcher.removeReceiver(outputReceiver);
            if (CameraLogger.enabled) {
                CameraLogger.debug(TextureDispatcher.TAG, "removed in this render thread");
            }
            if (CameraLogger.enabled) {
                CameraLogger.debug(TextureDispatcher.TAG, "[MainLock]removeOutputReceiver cost time:" + (System.nanoTime() - t0) / 1000000L);
            }
            return;
        }

        boolean posted = false;
        // lets the caller block until the render thread has removed the receiver
        final CyclicBarrier barrier = new CyclicBarrier(2);

        RemoveReceiverTask removeOutputReceiverTask = new RemoveReceiverTask(dispatcher,
                "removeOutputReceiver", outputReceiver, wait, barrier);
        if (dispatcher.engineHost.isRunning()) {
            dispatcher.engineHost.canCapture(removeOutputReceiverTask);
            posted = true;
        }
        // An interrupt or a broken barrier is only logged, so the method can return before the
        // removal has run.
        if (posted) {
            if (wait) {
                try {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(TextureDispatcher.TAG, "[MainLock]removeOutputReceiver wait");
                    }
                    barrier.await();
                } catch (InterruptedException e) {
                    CameraLogger.errorThrowable(TextureDispatcher.TAG, e);
                    e.printStackTrace();
                } catch (BrokenBarrierException e) {
                    CameraLogger.errorThrowable(TextureDispatcher.TAG, e);
                    e.printStackTrace();
                }
            }
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.error(TextureDispatcher.TAG, "remove outputReceiver but gl thread not create, removed in this thread");
            }
            dispatcher.removeReceiver(outputReceiver);
        }

        if (CameraLogger.enabled) {
            CameraLogger.debug(TextureDispatcher.TAG, "[MainLock]removeOutputReceiver cost time:" + (System.nanoTime() - t0) / 1000000L);
        }
    }

    /**
     * Clears only on a ready host; otherwise the same call is posted as a task and checked again
     * there. The pool is emptied only when state is STATE_PREPARE_FINISH and a pool exists, so
     * calls before prepare or after release change nothing.
     */
    public void clearCache() {
        if (!renderHost.isReady()) {
            renderHost.postTask(new NamedTask("clearRenderThreadCache") {
                @Override
                public void execute() {
                    CameraConsumer.this.clearCache();
                }
            }, false);
            return;
        }

        if (CameraLogger.enabled) {
            CameraLogger.error(this.tag, "clear cache");
        }

        FboPool fboPoll = this.frameOutput;

        if (this.state.equals("STATE_PREPARE_FINISH")) {
            if (fboPoll != null) {
                fboPoll.clear();
            }
        }
    }

    /**
     * A null buffer is ignored. If the host is not ready, the call is posted to run again, but
     * only while the host is running; otherwise nothing is done with the buffer. On a ready,
     * prepared host the buffer goes back to the pool when the state is finished and a pool exists,
     * and is released directly otherwise.
     */
    public void recycleFbo(FrameBuffer frameBuffer) {
        if (frameBuffer == null) {
            return;
        }

        if (!renderHost.isReady()) {
            NamedTask task = new NamedTask("recycleRenderThreadFbo") {
                @Override
                public void execute() {
                    CameraConsumer.this.recycleFbo(frameBuffer);
                }
            };

            if (renderHost.isRunning()) {
                renderHost.postTask(task, false);
            }
            return;
        }

        if (renderHost.isPrepared()) {
            FboPool fboPool = frameOutput;
            if (this.state.equals("STATE_PREPARE_FINISH") && fboPool != null) {
                fboPool.recycle(frameBuffer);
            } else {
                frameBuffer.release();
            }
        }
    }

    @Override
    public String getName() {
        return tag;
    }

    /**
     * Must follow prepare: both fields are nulled here, and prepare creates them again.
     */
    @Override
    public void release() {
        textureProgramSet.releasePrograms();
        textureProgramSet = null;

        // After this, recycleFbo finds no pool and releases buffers directly instead of pooling
        // them.
        frameOutput.clear();
        frameOutput = null;
    }
}
