/*
 * Switches one hub's camera pipeline between active and inactive, taking requests from two
 * sources: the app lifecycle and explicit calls. activePipeline unpauses the producer cache and AI
 * detectors, then either starts the camera preview or resumes it. It prepares the render partner
 * when the engine is already running, records the new status and dispatches onActive.
 * inactivePipeline pauses the producer, waits on prepareLock until the prepare round has finished,
 * stops the camera and releases the render partner, then dispatches onInactive and onRelease. The
 * four prepare flags and activeActionFinish are state shared across threads under prepareLock. The
 * EGL listeners and onRenderPartnerStateChange set the flags, and tryNotifyPrepareLock wakes the
 * waiter.
 */
package app.camera.input.engine;

import app.camera.feature.AiProviderBase;
import app.camera.nodes.CallbackSink;
import app.camera.feature.PipelineStateListener;
import app.camera.feature.RenderNode;
import app.camera.feature.render.RenderElement;
import app.camera.impl.CameraImpl;
import app.camera.producer.Detector;
import app.camera.producer.ProducerManager;
import app.camera.render.CameraController;
import app.camera.render.CameraPipelineBuilder;
import app.preview.texture.ScreenTextureOutputReceiver;
import i.a.c.g.a.camera.util.BusyLogger;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.ListenerRegistry;
import app.egl.core.EglCore;
import app.egl.engine.EngineController;
import app.egl.engine.EngineListener;
import i.a.c.g.b.a.share.ShareCallback;
import app.render.callback.ElementBase;
import app.render.monitor.BuglyLogHelper;
import app.render.monitor.SizeErrorReporter;
import camera.input.source.SourceUnit;
import camera.sdk.device.PictureUtils;
import java.util.ArrayList;

/**
 * Drives one hub's pipeline between active and inactive and keeps the two lifecycle sources from
 * overriding each other. inputSource must be a CameraController, or the casts below throw.
 */
public class PipelineActiveManager {

    /**
     * Built as the constructor's prefix plus "PipelineActiveManager"; logTag sends it with every
     * message.
     */
    public final String tag;

    public final ActiveListener activeListener;

    public final EngineController engine;

    public final CameraPreviewEngine.PreviewPreparer pipelineHost;

    /**
     * Both activePipeline and inactivePipeline cast this to CameraPipelineBuilder. They then cast
     * its inputSourceHelper.currentSource to CameraController and that controller's camera to
     * CameraImpl.
     */
    public SourceUnit inputSource;

    public final CallbackSink callbackSink;

    /**
     * The constructor reads this to choose where renderListener goes: the engine queue when true,
     * the async queue when false.
     */
    public boolean useMainRender;

    public final String hubId;

    /**
     * Set only through onRenderPartnerStateChange. It is one of the four flags that must all be
     * true before tryNotifyPrepareLock releases the waiter.
     */
    public boolean cameraInputPrepared;

    public boolean producerPrepared;

    public boolean consumerPrepared;

    /**
     * Written by setEnginePrepared from the EGL listeners. It becomes true when the render queue
     * reports EGL ready, and false when either queue reports release.
     */
    public boolean mtEnginePrepared;

    /**
     * Cleared at the start of each activation and set by tryNotifyPrepareLock when all four flags
     * are true. inactivePipeline blocks while it is false, and it keeps tryNotifyPrepareLock from
     * notifying twice in one round.
     */
    public boolean activeActionFinish;

    /**
     * Handed to BuglyLogHelper.configure for the duration of inactivePipeline.
     */
    public SizeErrorReporter pipelineConfig;

    /**
     * Starts as isActive false, statusCourse 3, defaultActive FALSE, so the first lifecycle
     * activation is refused.
     */
    public ActiveStatus status = new ActiveStatus(null);

    public final Object prepareLock = new Object();

    /**
     * Registered on the engine's sync queue. Only its release callback acts, clearing the engine
     * flag.
     */
    public final EngineListener inputListener = new EngineListener() {
        @Override
        public void onEglCreate() {
        }

        @Override
        public void onEglReady(EglCore egl) {
        }

        @Override
        public void onEglRelease() {
            setEnginePrepared(PipelineActiveManager.this, false);
        }
    };

    /**
     * Unlike inputListener, this listener also reports EGL ready, so it is the only path that can
     * set mtEnginePrepared to true.
     */
    public final EngineListener renderListener = new EngineListener() {
        @Override
        public void onEglCreate() {
        }

        @Override
        public void onEglReady(EglCore egl) {
            setEnginePrepared(PipelineActiveManager.this, true);
        }

        @Override
        public void onEglRelease() {
            setEnginePrepared(PipelineActiveManager.this, false);
        }
    };

    /**
     * Starts the "render_partner_prepare" stats event and prepares the render partner.
     * tryNotifyPrepareLock ends that event once all flags are set.
     */
    public EngineController.Callback renderPartnerCallback = new EngineController.Callback() {
        @Override
        public void onComplete() {
            if (CameraLogger.enabled) {
                PipelineActiveManager.this.logTag("onPrepareFinish, prepareRenderPartner");
            }
            PictureUtils.getFactory().getStatsSource().startEvent("render_partner_prepare");
            if (CameraLogger.enabled) {
                PipelineActiveManager.this.logTag("start to active render partner");
            }
            PipelineActiveManager.this.pipelineHost.prepare();
        }
    };

    public interface ActiveListener {
    }

    /**
     * statusCourse records who last changed the state: 3 means nobody yet, 1 the lifecycle, 2 an
     * explicit call. defaultActive is consulted only while statusCourse is 3, and every transition
     * sets it to null.
     */
    public static class ActiveStatus {
        public boolean isActive;
        public int statusCourse;
        public Boolean defaultActive;

        /**
         * The argument is ignored.
         */
        public ActiveStatus(Object obj) {
            this.statusCourse = 3;
            this.defaultActive = Boolean.FALSE;
        }

        @Override
        public String toString() {
            return "ActiveStatus{isActive=" + this.isActive + ", statusCourse=" + this.statusCourse + ", defaultActive=" + this.defaultActive + '}';
        }
    }

    /**
     * Updates the engine flag and re-checks the prepare condition in one critical section, so a
     * waiter cannot miss the last flag turning true.
     */
    public static void setEnginePrepared(PipelineActiveManager inputSrcAndiList, boolean ready) {
        synchronized (inputSrcAndiList.prepareLock) {
            inputSrcAndiList.mtEnginePrepared = ready;
            inputSrcAndiList.tryNotifyPrepareLock();
        }
    }

    public final void logTag(String msg) {
        if (CameraLogger.enabled) {
            PictureUtils.logLifecycle(this.tag, msg + ",hub:" + this.hubId, null);
        }
    }

    /**
     * Refuses when the pipeline is already active. A lifecycle call is refused while statusCourse
     * is 3 and defaultActive is not TRUE. A call is also refused when the other source made the
     * last change. Example: an explicit inactivePipeline sets statusCourse to 2, so a later
     * lifecycle resume returns at the second gate and the pipeline stays inactive until
     * activePipeline(false, ...) is called.
     */
    public void activePipeline(final boolean fromCameraPause, final int reason) {
        if (CameraLogger.enabled) {
            StringBuilder builder = new StringBuilder("[ActiveLifecycle]-------------------------active pipeline start,from ");
            builder.append(fromCameraPause ? "lifecycle" : "do active");
            builder.append("-------------------------");
            logTag(builder.toString());
        }
        if (this.status.isActive) {
            if (CameraLogger.enabled) {
                StringBuilder builder2 = new StringBuilder("[ActiveLifecycle]active,but current status:");
                builder2.append(this.status.toString());
                logTag(builder2.toString());
            }
            return;
        }
        boolean pauseing = this.status.statusCourse == 3;
        if (pauseing && fromCameraPause) {
            Boolean bool = this.status.defaultActive;
            if (bool == null || !bool.booleanValue()) {
                if (CameraLogger.enabled) {
                    StringBuilder builder3 = new StringBuilder("[ActiveLifecycle]active,but current status:");
                    builder3.append(this.status.toString());
                    logTag(builder3.toString());
                    return;
                }
                return;
            }
        }
        // statusCourse 1 with an explicit call, or 2 with a lifecycle call, means the other source
        // owns the current state, so this source may not undo it.
        if ((this.status.statusCourse == 1 && !fromCameraPause) || (this.status.statusCourse == 2 && fromCameraPause)) {
            if (CameraLogger.enabled) {
                StringBuilder builder4 = new StringBuilder("[ActiveLifecycle]active from lifecycle fail, current status:");
                builder4.append(this.status.toString());
                logTag(builder4.toString());
                return;
            }
            return;
        }
        // Starts a new prepare round, so a following inactivePipeline waits for it instead of
        // passing on the previous round's result.
        this.activeActionFinish = false;
        CameraPreviewEngine owner = this.pipelineHost.owner();
        // Reverses the pausing that inactivePipeline applies to the producer cache and to each
        // AiProviderBase detector. Providers without a detector are skipped.
        owner.producer.cache.paused = false;
        ArrayList<RenderNode> providers = owner.producer.sourceConfig.getNodeProviders();
        if (providers != null) {
            for (int i = 0; i < providers.size(); i++) {
                RenderNode nodeProvider = providers.get(i);
                if (nodeProvider instanceof AiProviderBase && ((AiProviderBase) nodeProvider).detector != null) {
                    ((AiProviderBase) nodeProvider).detector.paused = false;
                }
            }
        }
        if (CameraLogger.enabled) {
            logTag("[ActiveLifecycle]start to active input");
        }
        // An explicit activation only starts the preview and sets displayEnabled. It does not
        // reopen a closed camera as the lifecycle branch can.
        if (!fromCameraPause) {
            CameraController controller = (CameraController) ((CameraPipelineBuilder) this.inputSource).inputSourceHelper.currentSource;
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraControllerImpl", "startPreview");
            }
            CameraController cameraInputSource = controller;
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("CameraInputSource", "camera startPreview", null);
            }
            ((CameraImpl) cameraInputSource.camera).startPreview();
            ScreenTextureOutputReceiver screenRenderer = ((CameraPipelineBuilder) this.inputSource).captureManager.renderPipeline;
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("ScreenTextureOutputReceiver", "resumeRenderToScreen", null);
            }
            // Only the explicit path resumes drawing to screen. The lifecycle path leaves
            // displayEnabled as it was.
            screenRenderer.displayEnabled = true;
        } else {
            CameraController controller = (CameraController) ((CameraPipelineBuilder) this.inputSource).inputSourceHelper.currentSource;
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraControllerImpl", "resumeInput");
            }
            CameraController cameraInputSource = controller;
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("CameraInputSource", "camera onResume", null);
            }
            CameraImpl camera = (CameraImpl) cameraInputSource.camera;
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "onResume() called");
            }
            // Reopen the camera if it was closed while the app was in the background (released on
            // stop: active) and no restart holds the open back.
            if (camera.active && !camera.restartPending.get() && !camera.cameraOpening && !camera.isCameraOpened() && !camera.isBusy()) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraImpl", "app paused->resume, but camera is closed,try open camera");
                }
                camera.active = false;
                camera.openCamera();
            }
            // Cleared whether or not a reopen was attempted.
            camera.restartPending.set(false);
            // The camera's features hear of the resume (onResumeHook) before the preview starts.
            camera.resumePreview();
            camera.startPreview();
        }
        // Only when the engine is already running and also implements ShareCallback is the render
        // partner prepared directly from here.
        boolean isSingleInst = this.engine.isRunning();
        if (CameraLogger.enabled) {
            logTag(isSingleInst ? "[ActiveLifecycle]already prepared eglCore step(1/4)" : "[ActiveLifecycle]use single instance MTEngine now");
        }
        if (isSingleInst && (this.engine instanceof ShareCallback)) {
            if (CameraLogger.enabled) {
                logTag("start to active render partner");
            }
            this.pipelineHost.prepare();
        }
        // The new statusCourse ties this state to its source, and the cleared defaultActive no
        // longer affects the gates.
        this.status.isActive = true;
        this.status.statusCourse = fromCameraPause ? 1 : 2;
        this.status.defaultActive = null;
        // Listeners get the hub id and the caller's reason code after the status is updated.
        this.callbackSink.dispatch(PipelineStateListener.class, new ListenerRegistry.Callback2() {
            @Override
            public void accept(Object obj) {
                ((PipelineStateListener) obj).onActive(PipelineActiveManager.this.hubId, reason);
            }
        });
    }

    /**
     * Registers the EGL listeners on the engine queues at construction, so the engine flag tracks
     * EGL state from the start.
     */
    public PipelineActiveManager(String tagPrefix, CameraPreviewEngine.PreviewPreparer host, EngineController mTEngine, SourceUnit autoInput, String hubId, boolean useMainRender, ActiveListener activeListener, CallbackSink baseFeatureFactory) {
        this.tag = tagPrefix + "PipelineActiveManager";
        this.pipelineHost = host;
        this.activeListener = activeListener;
        this.engine = mTEngine;
        this.inputSource = autoInput;
        this.useMainRender = useMainRender;
        this.hubId = hubId;
        this.engine.getSyncQueue().setListener(this.inputListener);
        (useMainRender ? this.engine.getEngineQueue() : this.engine.getAsyncQueue()).setListener(this.renderListener);
        this.callbackSink = baseFeatureFactory;
    }

    /**
     * Fires at most once per round: all four flags must be true and activeActionFinish false. It
     * then sets activeActionFinish, ends the stats event and calls notifyAll. Callers already
     * holding prepareLock can call it, because the monitor is reentrant.
     */
    public final void tryNotifyPrepareLock() {
        StringBuilder builder;
        synchronized (this.prepareLock) {
            if (this.cameraInputPrepared && this.producerPrepared && this.consumerPrepared && this.mtEnginePrepared && !this.activeActionFinish) {
                this.activeActionFinish = true;
                PictureUtils.getFactory().getStatsSource().endEvent("render_partner_prepare");
                this.prepareLock.notifyAll();
                if (CameraLogger.enabled) {
                    builder = new StringBuilder("tryNotifyPrepareLock success ,this:");
                    builder.append(this);
                } else {
                    return;
                }
            } else if (CameraLogger.enabled) {
                builder = new StringBuilder("tryNotifyPrepareLock but mCameraInputPrepared：");
                builder.append(this.cameraInputPrepared);
                builder.append("，mProducerPrepared：");
                builder.append(this.producerPrepared);
                builder.append("，mConsumerPrepared：");
                builder.append(this.consumerPrepared);
                builder.append("，mMTEnginePrepared：");
                builder.append(this.mtEnginePrepared);
                builder.append("，mActiveActionFinish：");
                builder.append(this.activeActionFinish);
            } else {
                return;
            }
            logTag(builder.toString());
        }
    }

    /**
     * Has no statusCourse gate, so either source can deactivate an active pipeline. fromOwner is
     * passed through to all three release calls.
     */
    public void inactivePipeline(final boolean fromCameraResume, final int reason, boolean fromOwner) {
        if (CameraLogger.enabled) {
            StringBuilder builder = new StringBuilder("[ActiveLifecycle]-------------------------inactive pipeline start,from ");
            builder.append(fromCameraResume ? "lifecycle" : "do active");
            logTag(builder.toString());
        }
        if (!this.status.isActive) {
            if (CameraLogger.enabled) {
                StringBuilder builder2 = new StringBuilder("[ActiveLifecycle]inactive,but current status:");
                builder2.append(this.status.toString());
                logTag(builder2.toString());
                return;
            }
            return;
        }
        // Turns on extra busy and crash logging for the whole teardown; it is turned off again at
        // the end of this method.
        BusyLogger.enabled = true;
        BuglyLogHelper.configure(true, this.engine, this.pipelineConfig);
        this.pipelineHost.owner().resetSamplerState();
        ProducerManager producerManager = this.pipelineHost.owner().producer;
        producerManager.cache.paused = true;
        ArrayList<RenderNode> providers = producerManager.sourceConfig.getNodeProviders();
        // A null provider list is logged as an error, but the teardown still continues.
        if (providers == null) {
            CameraLogger.error(producerManager.name, "resume detect but nodesProviders is null");
        } else {
            for (int i = 0; i < providers.size(); i++) {
                RenderNode nodeProvider = providers.get(i);
                if (nodeProvider instanceof AiProviderBase) {
                    Detector detectorProducerCache = ((AiProviderBase) nodeProvider).detector;
                    if (detectorProducerCache != null) {
                        detectorProducerCache.paused = true;
                    }
                }
            }
        }
        // Each logPauseStart key is closed by a logPauseEndByKey with the same key.
        BuglyLogHelper.logPauseStart("wait_resume");
        if (CameraLogger.enabled) {
            StringBuilder builder3 = new StringBuilder("[ActiveLifecycle]waitPrepared,ActiveActionFinish:");
            builder3.append(this.activeActionFinish);
            logTag(builder3.toString());
        }
        // Wait until the render partner and the engine have finished preparing.
        synchronized (this.prepareLock) {
            if (!this.activeActionFinish) {
                try {
                    this.prepareLock.wait();
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
            }
        }
        if (CameraLogger.enabled) {
            logTag("[ActiveLifecycle]waitPrepared completed.");
        }
        BuglyLogHelper.logPauseEndByKey("wait_resume");
        if (CameraLogger.enabled) {
            logTag("[ActiveLifecycle]start to inactive input");
        }
        CameraController controller = (CameraController) ((CameraPipelineBuilder) this.inputSource).inputSourceHelper.currentSource;
        // Both paths clear frameReceived and stop the preview. The lifecycle path first calls
        // onPauseHook. Neither path touches displayEnabled.
        if (!fromCameraResume) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraControllerImpl", "stopPreview");
            }
            CameraController cameraInputSource = controller;
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("CameraInputSource", "camera stopPreview", null);
            }
            CameraImpl camera = (CameraImpl) cameraInputSource.camera;
            camera.frameReceived.set(false);
            camera.stopPreview();
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraControllerImpl", "pauseInput");
            }
            CameraController cameraInputSource = controller;
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("CameraInputSource", "camera onPause", null);
            }
            CameraImpl camera = (CameraImpl) cameraInputSource.camera;
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "onPause() called");
            }
            // The camera's features hear of the pause (onPauseHook) before the preview stops.
            camera.onPauseHook();
            camera.frameReceived.set(false);
            camera.stopPreview();
        }
        // onInactive goes out after the camera stops and before the render partner is released.
        this.callbackSink.dispatch(PipelineStateListener.class, new ListenerRegistry.Callback2() {
            @Override
            public void accept(Object obj) {
                ((PipelineStateListener) obj).onInactive(PipelineActiveManager.this.hubId, reason);
            }
        });
        if (CameraLogger.enabled) {
            logTag("[ActiveLifecycle]start to inactive render partner");
        }
        PictureUtils.getFactory().getFallbackSource().startEvent("render_partner_release");
        RenderPartner renderPartner = this.pipelineHost.owner().engine;
        if (CameraLogger.enabled) {
            PictureUtils.logLifecycle(renderPartner.tag, "RenderPartner stop star", null);
        }
        // Stops each RenderElement in the render graph. Other element types are skipped, and a
        // null graph skips this step.
        CallbackSink partnerSink = renderPartner.renderGraph;
        if (partnerSink != null) {
            ArrayList<ElementBase> elements = partnerSink.getElements();
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof RenderElement) {
                    ((RenderElement) elements.get(i)).stop();
                }
            }
        }
        // All three parts are marked as stopping before any of them is released. They are then
        // released in this order: dispatcher (consumer), producer, input engine.
        renderPartner.dispatcher.stopping = true;
        renderPartner.producer.prepareStop();
        renderPartner.inputEngine.stopping = true;
        BuglyLogHelper.logPauseStart("release_consumer");
        renderPartner.dispatcher.release(null, fromOwner);
        BuglyLogHelper.logPauseEndByKey("release_consumer");
        BuglyLogHelper.logPauseStart("release_producer");
        renderPartner.producer.release(null, fromOwner);
        BuglyLogHelper.logPauseEndByKey("release_producer");
        BuglyLogHelper.logPauseStart("release_input");
        renderPartner.inputEngine.release(null, fromOwner);
        BuglyLogHelper.logPauseEndByKey("release_input");
        PictureUtils.getFactory().getFallbackSource().endEvent("render_partner_release");
        if (CameraLogger.enabled) {
            logTag("[ActiveLifecycle]start to inactive MTEngine");
        }
        PictureUtils.getFactory().getFallbackSource().startEvent("egl_core_release");
        // The result only chooses which message is logged; nothing is released here.
        boolean releaseEgl = this.engine.isAlive();
        if (CameraLogger.enabled) {
            logTag(releaseEgl ? "release eglCore,but use custom MTEngine, step(1/4)" : "use single instance MTEngine now");
        }
        PictureUtils.getFactory().getFallbackSource().endEvent("egl_core_release");
        // statusCourse is set to 1 for the lifecycle and 2 for an explicit call, which decides
        // which source may reactivate.
        this.status.isActive = false;
        this.status.statusCourse = fromCameraResume ? 1 : 2;
        this.status.defaultActive = null;
        // onRelease follows onInactive, after the render partner has been torn down.
        this.callbackSink.dispatch(PipelineStateListener.class, new ReleaseCallback());
        BuglyLogHelper.configure(false, null, null);
        BusyLogger.enabled = false;
    }

    /**
     * A null argument leaves that flag unchanged; all three null is logged as an error and nothing
     * changes. Example: (true, null, null) sets only cameraInputPrepared and then calls
     * tryNotifyPrepareLock. The "prepare end" message is logged when all three flags are true, and
     * "stop end" when all three are false.
     */
    public void onRenderPartnerStateChange(Boolean cameraInputPrepared, Boolean producerPrepared, Boolean consumerPrepared) {
        synchronized (this.prepareLock) {
            if (cameraInputPrepared == null && producerPrepared == null && consumerPrepared == null) {
                if (CameraLogger.enabled) {
                    String str = this.tag;
                    StringBuilder builder = new StringBuilder("onOneRenderPartnerStateChange error,state all null!,hub:");
                    builder.append(this.hubId);
                    String lifecycleTag = PictureUtils.formatLifecycleTag(str, builder.toString(), null);
                    if (CameraLogger.enabled) {
                        CameraLogger.error(str, lifecycleTag);
                    }
                }
                return;
            }
            if (cameraInputPrepared != null) {
                this.cameraInputPrepared = cameraInputPrepared.booleanValue();
            }
            if (producerPrepared != null) {
                this.producerPrepared = producerPrepared.booleanValue();
            }
            if (consumerPrepared != null) {
                this.consumerPrepared = consumerPrepared.booleanValue();
            }
            tryNotifyPrepareLock();
            if (this.cameraInputPrepared && this.producerPrepared && this.consumerPrepared && CameraLogger.enabled) {
                logTag("RenderPartner prepare end, prepare preview step(2/4)");
            }
            if (!this.cameraInputPrepared && !this.producerPrepared && !this.consumerPrepared) {
                logTag("RenderPartner stop end, stop preview step(2/4)");
            }
        }
    }
}
