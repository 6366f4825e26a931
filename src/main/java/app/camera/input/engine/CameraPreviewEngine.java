/*
 * Wires a camera preview pipeline: the constructor builds a RenderPartner from a PreviewConfig and
 * hooks listeners onto its producer (detection and data) and dispatcher (render output). Host
 * lifecycle calls are relayed to a PipelineActiveManager, which createEngineHelper must build
 * before onCreate, onResume, onPause, onDestroy or setStatistics run. onPreviewParamsChanged hands
 * the node graph to the producer, dispatcher, controller and partner, and PreviewPreparer.prepare
 * depends on that having happened. Camera events toggle skipFirstFrame, which reaches the producer
 * only on onCameraPreviewStarted. Producer and context-sharing errors go through
 * PreviewErrorNotifier, which for codes 16 and 18 stops ImageReader use and restarts the camera,
 * then forwards the error and reports each code once.
 */
package app.camera.input.engine;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Bundle;

import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.media.renderarch.arch.input.camerainput.FpsSampler;

import analytics.api.AgentFacade;
import i.a.c.d.u.n.intent.RouteInfo;
import app.camera.BaseProducer;
import app.camera.impl.CameraContext;
import camera.sdk.statistics.BaseStatistics;
import camera.sdk.device.PictureUtils;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import app.camera.render.CameraController;
import app.camera.render.CameraSourceRenderBinder;
import app.camera.render.CameraStartTask;
import app.camera.feature.AiProviderBase;
import app.camera.nodes.CallbackSink;
import app.feature.CameraFeature;
import app.camera.feature.RenderNode;
import app.media.library.camera.core.nodes.callback.CameraInputInfoListener;
import app.camera.impl.feature.listener.CameraDeviceEventListener;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.feature.listener.CameraLifecycleListener;
import app.camera.impl.feature.listener.CameraParamListener;
import app.camera.impl.feature.listener.CaptureStateListener;
import app.camera.impl.feature.listener.CropRectListener;
import app.camera.impl.feature.listener.FocusAreaListener;
import app.camera.impl.feature.listener.ShutterListener;
import app.media.capture.sdk.camera.node.listener.OrientationChangeListener;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import app.media.library.camera.core.nodes.callback.RenderPrepareListener;
import app.media.library.camera.core.nodes.callback.SurfaceTextureSizeListener;
import camera.params.CameraCapabilities;
import camera.params.PictureInfo;
import app.render.callback.ElementBase;
import camera.params.AspectRatio;
import camera.params.PreviewSize;
import camera.params.Size2;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.MainThread;
import app.nodes.core.AddReceiverTask;
import app.nodes.core.CameraConsumer;
import app.nodes.core.TextureDispatcher;
import app.egl.engine.EglEngineQueue;
import app.egl.engine.EngineController;
import app.egl.engine.BaseEglThread;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.track.TrackManager;
import app.media.camera.core.render.producer.input.CameraInputEngine;
import app.media.camera.core.render.producer.input.EngineTypes;
import app.media.camera.core.render.producer.input.SetDisplayRotationTask;
import app.media.camera.core.render.producer.input.SetPreviewSizeTask;
import app.media.camera.core.render.producer.input.SetValidRectTask;
import app.media.camera.core.render.producer.input.FrameEngine;
import app.media.camera.core.render.producer.input.VolatileState;
import app.detect.listener.IntStringListener;
import media.library.camera.engine.render.arch.output.RenderOutputReceiver;
import app.camera.producer.Detector;
import app.camera.producer.DetectorProxy;
import app.camera.producer.ProducerManager;
import app.camera.producer.YuvPreviewDataProducer;
import i.a.c.g.b.a.share.ShareCallback;
import camera.input.source.BaseInputSource;
import camera.input.source.InputSourceChangeListener;
import camera.input.source.SourceUnit;
import app.render.monitor.SizeErrorReporter;
import camera.sdk.ReporterOwner;
import lib.media.kit.camera.engine.device.ImageReaderSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** 相机预览处理管线 */
public class CameraPreviewEngine extends EngineTypes implements LifecycleListener, FocusAreaListener,
        CameraLifecycleListener, CameraParamListener, CaptureStateListener, CameraDeviceEventListener, CropRectListener,
        CameraLifecycle, OrientationChangeListener, ShutterListener, InputSourceChangeListener {
    /**
     * Set only by createEngineHelper; onCreate, onDestroy, onPause, onResume and setStatistics
     * dereference it without a check, so that call must come first.
     */
    public PipelineActiveManager engineHelper;
    public CallbackSink renderGraph;
    /**
     * Stays null until setCameraSource runs. updatePreviewSize and onPreviewRectChanged cast it to
     * CameraInputEngine directly, so a source must be set before they are called.
     */
    public volatile FrameEngine renderer;
    public int orientation;
    /**
     * Last scaled size posted by updatePreviewSize, kept so that an unchanged size is not posted
     * again.
     */
    public PreviewSize surfaceTextureSize;
    /**
     * Base size that updatePreviewSize scales; while it is null, no texture size is posted.
     */
    public PreviewSize previewSize;
    public InputContext orientationHelper;
    public SizeErrorReporter statistics;
    public BaseInputSource cameraProvider;
    /**
     * The value -1 means no previous orientation, and updateProcessOrientation then derives its
     * value from orientation.
     */
    public int lastOrientation = -1;
    public PreviewErrorNotifier errorNotifier = new PreviewErrorNotifier();
    /**
     * Only the producer's copy decides detection. This field reaches the producer in the
     * constructor and in onCameraPreviewStarted.
     */
    public volatile boolean skipFirstFrame = true; //是否跳过首帧检测
    /**
     * Applied to both sides of previewSize in updatePreviewSize.
     */
    public float previewScale = 1.0F;
    public boolean enableCropOutput = true;
    public PreviewPreparer preparer = new PreviewPreparer();
    /**
     * Set to true by onCameraReleased and back to false by resetSamplerState.
     */
    public AtomicBoolean firstFrameReady = new AtomicBoolean();
    /**
     * Holds the output-enabled flag (active) and the activity orientation (state), so that a
     * source set later through setCameraSource receives both.
     */
    public final VolatileState orientationState = new VolatileState();
    /**
     * Serializes releaseResources, so recycling the image and clearing the pending frame happen as
     * one step.
     */
    public final Object lock = new Object();

    /**
     * Runs when an engine has to share the master's thread and EGL core instead of its own (the
     * controller's queued tasks): that marks the producer and is reported as code 18.
     * errorNotifier treats 18 like 16: it drops ImageReader and restarts the camera.
     */
    public BaseEglThread.Task sharingTask = new BaseEglThread.Task() {
        @Override
        public void run() {
            // The flag is set before the notifier runs, so it is already in place when the
            // notifier schedules the camera restart.
            producer.modeSwitchPending = true;
            errorNotifier.onResult(18, "Share context error");
        }
    };

    /**
     * When a capture completes, the current cameraProvider is passed to every graph element that
     * implements CameraInputInfoListener. Nothing happens while no graph has been handed over.
     */
    public CaptureDispatcher.CaptureHost consumerCallback = new CaptureDispatcher.CaptureHost() {
        @Override
        public void onCaptureDone() {
            // Reads the field once, so a concurrent onPreviewParamsChanged cannot swap the graph
            // partway through the loop.
            CallbackSink graph = renderGraph;
            if (graph != null) {
                ArrayList<ElementBase> nodesConsumers = graph.getElements();
                for (int i = 0; i < nodesConsumers.size(); i++) {
                    if (nodesConsumers.get(i) instanceof CameraInputInfoListener) {
                        ((CameraInputInfoListener) nodesConsumers.get(i)).onCameraInputInfo(cameraProvider);
                    }
                }
            }
        }
    };

    /**
     * Used as the log tag, e.g. engine "main" gives "main_ProcessPipeline".
     */
    public final String pipelineName;
    public final String engineName;
    public String cameraTag;
    /**
     * Cleared by onDestroy, and onInputSourceChanged dereferences it without a check, so source
     * changes must arrive before destroy.
     */
    public CaptureDispatcher captureDispatcher;
    public IntStringListener errorListener;
    /**
     * Cleared by onDestroy; resetFpsStats, captureFrame and resetSamplerState check it for null,
     * but setCameraSource reads maxFps from it directly.
     */
    public FpsManager samplerChain;
    /**
     * Comes from the config unless an external controller is supplied, in which case the
     * controller's isReady() decides it.
     */
    public boolean syncMode;
    public EngineController engineController;
    public final RenderPartner engine;
    public final ProducerManager producer;
    public final CameraConsumer dispatcher;
    /**
     * Registered on every sub-camera FrameEngine in onInputSourcesReady.
     */
    public BaseProducer.Listener previewHandler;

    /**
     * Everything that the listeners below use (engine, producer, dispatcher, errorNotifier) must
     * exist before they are registered, so the order of steps here matters.
     */
    public CameraPreviewEngine(String engineName, PreviewConfig config) {
        pipelineName = engineName + "_ProcessPipeline";
        this.engineName = engineName;
        cameraTag = config.cameraTag;

        captureDispatcher = new CaptureDispatcher(consumerCallback, config.outputConfig);

        errorListener = config.errorListener;
        skipFirstFrame = config.skipFirstFrameDetect;
        previewScale = config.previewScale;
        enableCropOutput = config.enableCropOutput;

        // A shared FpsManager from the config is used as it is; otherwise a new one is built from
        // the two listeners, with null as its second argument.
        FpsManager fpsManager = config.fpsManager;
        if (fpsManager == null) {
            FpsManager.FpsOptions options = new FpsManager.FpsOptions();
            options.renderFpsListener = config.renderFpsListener;
            options.inputFpsListener = config.inputFpsListener;
            samplerChain = new FpsManager(options, null);
        } else {
            samplerChain = fpsManager;
        }

        syncMode = config.syncMode;
        EngineController controller = config.engineController;
        if (controller == null) {
            // Without an external controller, an EglEngineQueue from a default builder is used,
            // and syncMode keeps the config value.
            EngineController.Builder b = new EngineController.Builder();
            engineController = new EglEngineQueue(b);
        } else { //外部渲染器决定同步方式
            engineController = controller;
            syncMode = controller.isReady();
        }

        // Front-facing maps to 0 and back-facing to 1.
        int type = cameraFacingToId(config.frontFacing);
        // cameraProvider has not been assigned during construction, so the partner starts with a
        // null input engine; setCameraSource sets engine.inputEngine later.
        engine = new RenderPartner(this.engineName, engineController, type, cameraProvider != null ? (FrameEngine) cameraProvider.getEngine() : null);

        producer = engine.producer;
        // The producer starts with the config's detection flag; beforeAspectRatioChanged,
        // onShutter and the other handlers change only the field until the next
        // onCameraPreviewStarted.
        producer.setEnabled(skipFirstFrame);
        boolean dataCallbackEnabled = config.dataCallbackEnabled;
        // The data producer may be absent, in which case dataCallbackEnabled is ignored.
        DetectorProxy dataProducer = producer.producer;
        if (dataProducer != null) {
            dataProducer.setEnabled(dataCallbackEnabled);
        }

        dispatcher = engine.dispatcher;

        boolean outputEnabled = config.outputEnabled;
        // Kept here because the input engine that needs the flag arrives only later, through
        // setCameraSource.
        orientationState.active = outputEnabled;

        // renderer is still null at this point, so this branch does not run here; the flag reaches
        // the engine from orientationState instead.
        FrameEngine current = renderer;
        if (current != null) {
            current.enabledFlag = outputEnabled;
        }

        // Registered for the engine's lifetime; onDestroy removes the same task.
        engineController.addTask(sharingTask);

        producer.errorCallback = new IntStringListener() {
            @Override
            public void onResult(int code, String data) {
                // Code 16 disables ImageReader for this partner, in the process-wide cache, and in
                // the settings preferences, so later sessions also skip it.
                if (code == 16) { //不再使用 ImageReader，并记录到本地
                    engine.useImageReader = false;
                    ImageReaderSupport.cachedSupport = Boolean.FALSE;
                    // The preferences may be unavailable, and then only the in-memory flags
                    // change.
                    SharedPreferences prefs = PictureUtils.getSettingPrefs(AppContextHolder.instance.context);
                    if (prefs != null) {
                        prefs.edit().putBoolean("IMAGE_READER_SUPPORT", false).apply();
                    }
                }
                // Every code, including 16, continues to errorNotifier, which for 16 also restarts
                // the camera and forwards the error to errorListener.
                errorNotifier.onResult(code, data);
            }
        };

        previewHandler = new PreviewFrameListener(this);

        producer.addOutputReceiver(new ProducerFrameListener(this));

        // Render output from the dispatcher goes to RenderFrameListener, and producer output goes
        // to ProducerFrameListener.
        dispatcher.addOutputReceiver(new RenderFrameListener(this));

    }

    /**
     * Called with the engine passed in explicitly. Under its lock, the producer recycles the image
     * tied to owner, and any pixel buffer still waiting in the dispatcher is reset and dropped.
     * code is not read.
     */
    public static void releaseResources(CameraPreviewEngine previewEngine, int code, TrackManager owner) {
        synchronized (previewEngine.lock) {
            previewEngine.producer.recycleImage(owner);
            CameraConsumer consumer = previewEngine.dispatcher;
            PixelBuffer pending = consumer.frameDispatch;
            if (pending != null) {
                // Reset before the reference is cleared, so the buffer is released before the
                // dispatcher forgets it.
                pending.reset();
            }
            // Clearing frameReady together with frameDispatch keeps the dispatcher from treating
            // the dropped frame as ready.
            consumer.frameReady = false;
            consumer.frameDispatch = null;
        }
    }

    /**
     * Aspect ratio changes, camera switches and camera close set this to true. Capture and
     * take-picture set it to false. The producer sees the value only on the next
     * onCameraPreviewStarted.
     */
    @Override
    public void beforeAspectRatioChanged(AspectRatio before, AspectRatio after) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "beforeAspectRatioChanged,reset mSkipFirstFrameDetect to true");
        }
        skipFirstFrame = true;
    }

    /**
     * Clears the render sampler's accumulated time, frame count, report entities and last
     * timestamp, so the next FPS window starts from zero. After onDestroy it does nothing.
     */
    public void resetFpsStats() {
        FpsManager manager = samplerChain;
        if (manager != null) {
            FpsSampler sampler = manager.renderFpsSampler;
            sampler.accumulatedTime = 0L;
            sampler.reportEntities = null;
            sampler.frameCount = 0L;
            sampler.lastNanoTime = null;
        }
    }

    /**
     * Throws ClassCastException unless cameraProvider is a CameraController.
     */
    public void releaseRenderer() {
        ((CameraController) cameraProvider).sensorRelay.input.release();
    }

    /**
     * Pushes the current skipFirstFrame into the producer. This is the point at which the toggles
     * made by camera events take effect.
     */
    @Override
    public void onCameraPreviewStarted() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "onResetFirstFrame, skip first frame detect: " + skipFirstFrame);
        }
        producer.setEnabled(skipFirstFrame);
    }

    public void changeKeepPreviewRgba(boolean keep) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "[ColorCorrect]changeKeepPreviewRGBA :" + keep);
        }
        // Stored on the consumer only; the consumer applies it on its side.
        dispatcher.keepPreviewRgba = keep;
    }

    /**
     * Returns true only when a new texture size was posted. Example: preview 1920x1080 at scale
     * 0.5 gives 960x540; a second call with the same inputs finds it cached and returns false.
     */
    public final boolean updatePreviewSize() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "Set preview size scale to " + previewScale);
        }

        Size2 size = previewSize;
        if (size != null) {
            float scale = previewScale;
            // The cast truncates, e.g. 1081 × 0.75 = 810.75 becomes 810, so odd sizes can lose a
            // pixel.
            int a = (int) ((float) size.width * scale);
            int b = (int) (size.height * scale);
            Size2 cache = surfaceTextureSize;
            if (cache == null || cache.width != a || cache.height != b) {
                CameraLogger.debug(pipelineName, "Set surface texture size: " + a + "x" + b);
                CameraInputEngine inputEngine = (CameraInputEngine) renderer;
                // The size goes to the input engine's render host as a task rather than being set
                // directly from this thread.
                inputEngine.renderHost.postTask(new SetPreviewSizeTask(inputEngine, "setPreviewTextureSize", a, b), false);

                // The cache is updated right after posting and does not wait for the task to run.
                surfaceTextureSize = new PreviewSize(a, b);
                // Graph elements that implement SurfaceTextureSizeListener learn the new size at
                // once.
                CallbackSink graph = renderGraph;
                if (graph != null) {
                    ArrayList<ElementBase> nodesConsumers = graph.getElements();
                    for (int i = 0; i < nodesConsumers.size(); i++) {
                        if (nodesConsumers.get(i) instanceof SurfaceTextureSizeListener) {
                            ((SurfaceTextureSizeListener) nodesConsumers.get(i)).onSurfaceTextureSizeChanged(surfaceTextureSize);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onShutter() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "afterCaptureFrame,reset mSkipFirstFrameDetect to false");
        }
        // Same effect as onPictureTaken: a capture turns off first-frame detection for the next
        // preview start.
        skipFirstFrame = false;
    }

    /**
     * Undoes onCreate and drops the listeners and the sampler chain. Methods that read
     * samplerChain check it for null because it is cleared here.
     */
    @Override
    public void onDestroy(CameraContext cameraSession) {
        // Each removal mirrors a registration done in onCreate or by the helper.
        PipelineActiveManager helper = engineHelper;
        helper.engine.getSyncQueue().removeListener(helper.inputListener);
        helper.engine.removeListener(helper.renderPartnerCallback);
        (helper.useMainRender ? helper.engine.getEngineQueue() : helper.engine.getAsyncQueue()).removeListener(helper.renderListener);

        // 释放资源
        captureDispatcher = null;
        errorListener = null;
        CameraConsumer consumer = dispatcher;
        // The consumer detaches from its render host, and the dispatcher's EGL-listener flag is
        // cleared, as in the reverse of onCreate.
        consumer.renderHost.removeListener(consumer);
        TextureDispatcher consumerDispatcher = consumer.consumerDispatcher;
        consumerDispatcher.hasEglListener = false;
        samplerChain = null;
        // Both pending and active zoom inputs are dropped, so no input survives into a later
        // session.
        producer.zoomState.pendingInputs.clear();
        producer.zoomState.activeInputs.clear();
        // Detaches the graph that onPreviewParamsChanged gave the controller.
        engineController.setCallbackSink(null);
        engineController.removeTask(sharingTask);
    }

    @Override
    public boolean isCameraOpened() {
        // Returns the negation of the partner's ImageReader flag, so after an error 16 or 18 it
        // returns true.
        return !engine.useImageReader;
    }

    /**
     * engineHelper must already exist. The same reporter also becomes the one that
     * PreviewErrorNotifier uses for its once-per-code reports.
     */
    public void setStatistics(SizeErrorReporter statistics) {
        engineController.setConfig(statistics);
        engineHelper.pipelineConfig = statistics;
        this.statistics = statistics;
    }

    /**
     * Each call counts one rendered frame on the render sampler; this does nothing after
     * onDestroy.
     */
    @Override
    public void captureFrame() {
        FpsManager manager = samplerChain;
        if (manager != null) {
            manager.renderFpsSampler.sampleFps(null, null);
        }
    }

    /**
     * Clears the first-frame flag and restarts the input sampler's window, the counterpart of
     * resetFpsStats for input FPS.
     */
    public void resetSamplerState() {
        firstFrameReady.set(false);
        FpsManager manager = samplerChain;
        if (manager != null) {
            FpsSampler sampler = manager.inputFpsSampler;
            sampler.accumulatedTime = 0L;
            sampler.reportEntities = null;
            sampler.frameCount = 0L;
            sampler.lastNanoTime = null;
        }
    }

    /**
     * The same source object is ignored. The source must be non-null, and its engine must be a
     * CameraInputEngine, because getEngine() is called and cast below.
     */
    public final void setCameraSource(BaseInputSource source) {
        if (cameraProvider == source) {
            return;
        }
        cameraProvider = source;
        FrameEngine controller = (FrameEngine) source.getEngine();
        final VolatileState state = orientationState;
        // Hands the stored output flag and the activity orientation to the new engine, since it
        // may have been created after they were set.
        controller.enabledFlag = state.active;
        int activityOrientation = state.state;
        CameraInputEngine inputEngine = (CameraInputEngine) controller;
        inputEngine.renderHost.postTask(new SetDisplayRotationTask(inputEngine, "setActivityOrientation", activityOrientation), false);
        // The partner and the orientation helper both switch to the new engine, so orientation
        // updates and prepare reach it.
        engine.inputEngine = controller;
        getOrientationHelper().inputEngine = controller;
        // samplerChain is read without a check here, so this must run before onDestroy clears it.
        int renderMaxFps = samplerChain.maxFps;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "setRenderMaxFps:" + renderMaxFps);
        }
        controller.maxFps = renderMaxFps;

        boolean enable = enableCropOutput;
        ((CameraInputEngine) controller).frameInfo.displayInfo.enabled = enable;
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraPreviewInfoManager", "CameraPreviewInfoManager setEnableCropOutputTexture :" + enable);
        }
        // Assigned last, after the engine is configured, so code that reads the volatile field
        // sees a fully set-up engine.
        renderer = controller;
    }

    /**
     * On the render thread the receiver is added at once. From another thread it is posted if the
     * render thread runs. Otherwise it is listed in the output receivers, which are prepared once
     * the EGL engine is ready.
     */
    public void addOutputReceiver(RenderOutputReceiver receiver) {
        // Works directly on the dispatcher's internals under its lock, so the three branches
        // cannot interleave with another add.
        TextureDispatcher consumerDispatcher = dispatcher.consumerDispatcher;
        if (CameraLogger.enabled) {
            CameraLogger.debug("ConsumerDispatcher", "begin addOutputReceiver");
        }
        // Taken only for the cost-time log at the end.
        long startTime = PictureUtils.currentTimeMillis();
        synchronized (consumerDispatcher.lock) {
            if (consumerDispatcher.engineHost.isReady()) {
                consumerDispatcher.addReceiver(receiver);
                if (CameraLogger.enabled) {
                    CameraLogger.debug("ConsumerDispatcher", "added in this render thread");
                }
            } else {
                AddReceiverTask task = new AddReceiverTask(consumerDispatcher, "addOutputReceiver", receiver);
                boolean posted;
                if (consumerDispatcher.engineHost.isRunning()) {
                    consumerDispatcher.engineHost.postTask(task, false);
                    posted = true;
                } else {
                    posted = false;
                }
                // 渲染线程未运行时先记录，稍后再添加
                if (!posted) {
                    // The duplicate check covers only the deferred list. An immediate add or a
                    // posted task does not check, and the early return also skips the timing log.
                    if (consumerDispatcher.outputReceivers.contains(receiver)) {
                        CameraLogger.debug("ConsumerDispatcher", "handleAddOutputReceiver failed, it was added!");
                        return;
                    }
                    consumerDispatcher.outputReceivers.add(receiver);
                }
            }
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug("ConsumerDispatcher", "addOutputReceiver cost time:" + (PictureUtils.currentTimeMillis() - startTime));
        }
    }

    /**
     * When the set-valid-rect task cannot be posted, the two rects are written straight into the
     * display info instead. The aspect ratio is then not applied.
     */
    @Override
    public void onPreviewRectChanged(RectF layoutRect, Rect clipRect, AspectRatio ratio) {
        CameraInputEngine inputEngine = (CameraInputEngine) renderer;
        if (!inputEngine.renderHost.postTask(new SetValidRectTask(inputEngine, "setValidRect", layoutRect, ratio, clipRect), false)) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraInputEngine", "post setValidRect fail,set on other thread:" + layoutRect.toString());
            }
            inputEngine.frameInfo.displayInfo.previewRectF.set(layoutRect);
            inputEngine.frameInfo.displayInfo.previewRect.set(clipRect);
        }
    }

    @Override
    public void onCameraClosed() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "onCameraClosed,reset mSkipFirstFrameDetect to true");
        }
        skipFirstFrame = true;
    }

    @Override
    public void onPictureTaken(MTCamera mtCamera, PictureInfo info) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "afterTakePicture,reset mSkipFirstFrameDetect to false");
        }
        skipFirstFrame = false;
    }

    /**
     * Each sub-camera engine that is a FrameEngine sends its frames to previewHandler and renders
     * through the producer. The main source is set last, so renderer ends as the main engine.
     */
    @Override
    public void onInputSourcesReady(BaseInputSource mainCameraSource, Map<String, BaseInputSource> subCameraSources) {
        for (Map.Entry<String, BaseInputSource> entry : subCameraSources.entrySet()) {
            if (entry.getValue().getEngine() instanceof FrameEngine) {
                FrameEngine controller = (FrameEngine) entry.getValue().getEngine();
                controller.addOutputReceiver(previewHandler);
                controller.renderer = producer;
            }
        }
        setCameraSource(mainCameraSource);
    }

    /**
     * Turns detection off in the producer directly. skipFirstFrame itself is left unchanged, so
     * the next onCameraPreviewStarted applies the field again.
     */
    @Override
    public void onCameraReleased() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "onFirstFrameAvailable");
        }
        producer.setEnabled(false);
        firstFrameReady.set(true);
    }

    @Override
    public void onSwitchCameraSuccess() {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "beforeSwitchCamera,reset mSkipFirstFrameDetect to true");
        }
        // A camera switch turns detection back on for the next preview start, as an aspect ratio
        // change or a camera close does.
        skipFirstFrame = true;
    }

    /**
     * Passes renderGraph as it is at call time, so onPreviewParamsChanged should run first to hand over a
     * graph.
     */
    public void createEngineHelper(SourceUnit sizeControlNode) {
        // The listener passed here has no methods overridden.
        engineHelper = new PipelineActiveManager(engineName, preparer, engineController, sizeControlNode, cameraTag, syncMode,
                new PipelineActiveManager.ActiveListener() {

                }, renderGraph);
    }

    /**
     * Reverses what onDestroy removes: the camera listener, consumer lifecycle registration
     * and the active dispatcher.
     */
    @Override
    public void onCreate(CameraContext cameraSession, Bundle bundle) {
        // engineHelper must exist, so createEngineHelper runs before this.
        PipelineActiveManager helper = engineHelper;
        helper.engine.getSyncQueue().setListener(helper.inputListener);
        CameraConsumer consumer = dispatcher;
        consumer.renderHost.setListener(consumer);
        consumer.consumerDispatcher.hasEglListener = true;
        EngineController controller = engineController;
        // Only a controller that implements ShareCallback shares its context, with the producer
        // and errorNotifier; its sharing errors then reach errorNotifier.
        if (controller instanceof ShareCallback) {
            ((ShareCallback) controller).shareContext(null, producer, errorNotifier);
        }
    }

    //NV21或YV21格式
    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        // Frames are dropped, and only logged, unless the producer has finished preparing, is in
        // surface mode and holds a YuvPreviewDataProducer that is not stopped.
        ProducerManager manager = producer;
        if (data == null) {
            CameraLogger.error(manager.name, "yuv data is null!!!");
            // glClear acts on whatever GL context is current on the calling thread.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        } else if (!"STATE_PREPARE_FINISH".equals(manager.state)) {
            if (CameraLogger.enabled) {
                CameraLogger.error(manager.name, "receive yuv data but producer state is " + manager.state);
            }
        } else if (manager.isSurfaceMode()) {
            DetectorProxy dataProducer = manager.producer;
            if (dataProducer instanceof YuvPreviewDataProducer) {
                YuvPreviewDataProducer yuvProducer = (YuvPreviewDataProducer) dataProducer;
                if (yuvProducer.stopped) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error("YUVPreviewDataProducer", "receiver ignore, is stopped!");
                    }
                } else {
                    synchronized (yuvProducer.lock) {
                        Size2 size = yuvProducer.pendingSize;
                        // The producer is resized before the copy, so that writeBuffer matches the
                        // new frame size.
                        if (size.width != width || size.height != height) {
                            CameraLogger.debug("YUVPreviewDataProducer", "receive size changed");
                            yuvProducer.setPreviewSize(width, height);
                        }
                        // Copies writeBuffer.length bytes, so data must be at least that long or
                        // arraycopy throws IndexOutOfBoundsException; an NV21 frame of 1280x720
                        // holds 1280 × 720 × 3 / 2 = 1,382,400 bytes.
                        System.arraycopy(data, 0, yuvProducer.writeBuffer, 0, yuvProducer.writeBuffer.length);
                        yuvProducer.frameReady = true;
                        // Wakes one thread waiting on the producer's lock, after frameReady is
                        // set, so the waiter sees the new frame.
                        yuvProducer.lock.notify();
                    }
                }
            }
        }
    }

    @Override
    public void onPreviewParamsChanged(CallbackSink ammgraphNode) {
        // The same graph goes to the dispatcher, the producer's config, cache and size helper, the
        // controller and the partner. PreviewPreparer.prepare and createEngineHelper rely on this.
        renderGraph = ammgraphNode;
        dispatcher.consumerDispatcher.effectEngine = ammgraphNode;
        ProducerManager manager = producer;
        manager.sourceConfig = ammgraphNode;
        manager.cache.nodeSource = ammgraphNode;
        manager.sizeHelper.detectorList = ammgraphNode;
        engineController.setCallbackSink(ammgraphNode);
        RenderPartner partner = engine;
        // Reads back the field assigned above, so partner and engine share one graph.
        CallbackSink graph = partner.renderGraph = renderGraph;
        // A partner that is a node is also bound to the graph (which hands it the graph).
        if (partner instanceof ElementBase) {
            graph.onSourceBound((ElementBase) partner);
        }
    }

    public void setActivityOrientation(int degree) {
        // Stored even while no renderer exists, so setCameraSource can pass it on later.
        orientationState.state = degree;
        FrameEngine current = renderer;
        if (current != null) {
            CameraInputEngine inputEngine = (CameraInputEngine) current;
            inputEngine.renderHost.postTask(new SetDisplayRotationTask(inputEngine, "setActivityOrientation", degree), false);
        }
    }

    @Override
    public void onInputSourceChanged(BaseInputSource source) {
        // Marks the old engine and the producer unprepared and clears the dispatcher's prepared
        // flag and the capture busy flag, so the new source goes through prepare again.
        if (renderer != null) {
            renderer.state = "STATE_NOT_PREPARE";
        }

        producer.state = "STATE_NOT_PREPARE";
        dispatcher.prepared = false;
        captureDispatcher.busy.set(false);
        setCameraSource(source);
    }

    public void setPreviewSizeScale(float previewSizeScale) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(pipelineName, "setPreviewSizeScale scale: " + previewSizeScale);
        }

        previewScale = previewSizeScale;
        // The new scale takes effect immediately if a preview size is already known.
        updatePreviewSize();
    }

    /**
     * Adds 90 degrees to the last or current orientation, modulo 360. Examples: orientation 270
     * with no last value gives 0, and lastOrientation 90 gives 180.
     */
    public void updateProcessOrientation() {
        int last = lastOrientation;
        int value;

        if (last == -1) {
            value = (orientation + 90) % 360;
            if (CameraLogger.enabled) {
                CameraLogger.debug(pipelineName, "Update process orientationA: " + value);
            }
        } else {
            last += 90;
            value = last % 360;
            if (CameraLogger.enabled) {
                CameraLogger.debug(pipelineName, "Update process orientationB: " + value);
            }
        }

        InputContext helper = getOrientationHelper();
        final InputContext.Counter counter = helper.counter;
        // Uses the input engine that the orientation helper holds. A failed set is kept in the
        // counter, and PreviewPreparer.prepare retries it.
        if (!helper.inputEngine.processOrientation(value)) {
            if (CameraLogger.enabled) {
                CameraLogger.error("CameraRenderPenetrateHelper", "setDeviceOrientation by handler failed,record first and init it later");
            }
            // 设置失败时先记录，准备完成后再设置
            counter.pendingOrientation = value;
        } else {
            // A successful set drops any value still pending, so prepare does not apply an older
            // one.
            counter.pendingOrientation = null;
        }
    }

    @Override
    public void onCameraOpenSuccess() {

    }

    @Override
    public void onCameraReleasing() {

    }

    public void onEngineError(int code, String msg) {
    }

    public int cameraFacingToId(boolean front) {
        if (front) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onPause(CameraContext cameraSession) {
        // The pipeline goes inactive on pause, and onResume makes it active again.
        engineHelper.inactivePipeline(true, 0, true);
    }

    @Override
    public boolean shouldCapture() {
        return true;
    }

    public void onCameraInit(CameraContext cameraSession) {

    }

    public void onCameraCreated(CameraContext cameraSession, Bundle bundle) {
    }

    public void onCameraDestroy(CameraContext cameraSession) {
        // isAlive is the controller's release (the EGL cores go once every prepare is released).
        engineController.isAlive();
    }

    @Override
    public void onActivityCreated(CameraContext cameraSession, Bundle bundle) {
        // Starts the EGL controller when the activity is created; onCameraDestroy ends it through
        // isAlive.
        engineController.start();
    }

    @Override
    public void onResumeHook(MTCamera mtCamera) {
    }

    @Override
    public void onResume(CameraContext cameraSession) {
        engineHelper.activePipeline(true, 0);
    }

    @Override
    public void onValidRectChange(RectF clipRect, boolean mirror, Rect oldClipRect, boolean isMirrored, Rect oldDisplayRect) {

    }

    public void onCameraResume(CameraContext cameraSession, Bundle bundle) {
    }

    @Override
    public void onAspectRatioSwitched(AspectRatio aspectRatio) {

    }

    @Override
    public void onStart(CameraContext cameraSession) {
    }

    public void onRenderError(int errorCode, String errorMsg) {
    }

    public void onCameraStartExtra(CameraContext cameraSession) {
    }

    public void onCameraViewCreated(CameraContext cameraSession, Bundle bundle) {
    }

    public void onCameraStopExtra(CameraContext cameraSession) {

    }

    @Override
    public void onSaveInstanceState(CameraContext cameraSession, Bundle bundle) {
    }

    @Override
    public void onPreviewFrameDisabled() {
    }

    @Override
    public void afterCameraStartPreview() {

    }

    /**
     * Created lazily with the renderer current at that moment; setCameraSource later updates its
     * inputEngine.
     */
    public InputContext getOrientationHelper() {
        if (orientationHelper == null) {
            orientationHelper = new InputContext(renderer, producer, dispatcher);
        }
        return orientationHelper;
    }

    @Override
    public void onSaveStart(MTCamera camera) {
    }

    @Override
    public void onReleaseHook() {

    }

    @Override
    public void onCameraOpened(MTCamera camera, CameraCapabilities info) {
    }

    @Override
    public void onOrientationChanged(int orientation) {

    }

    public void onCameraRelease(CameraContext cameraSession) {
    }

    @Override
    public void onCameraRestart() {

    }

    @Override
    public void onStop(CameraContext cameraSession) {
    }

    public void onPipelineError(int i, String message) {

    }

    public void setOrientation(int orientation) {
        // Recomputes the process orientation immediately from the new value.
        this.orientation = orientation;
        updateProcessOrientation();
    }

    @Override
    public void onCameraInfoError(String msg) {

    }

    @Override
    public void onOpenCameraError(String msg) {

    }

    @Override
    public void onCameraReleasing(MTCamera mtCamera) {

    }

    /**
     * Defaults: front camera, sync mode, output, first-frame detection, data callback and crop
     * output all enabled, and a scale of 1.0.
     */
    public static class PreviewConfig {
        public EngineController engineController;
        public FpsManager fpsManager;
        public EngineTypes.BitmapProcessor outputConfig;
        public FpsManager.FpsListener inputFpsListener;
        public FpsManager.FpsListener renderFpsListener;
        public IntStringListener errorListener;
        public String cameraTag;
        public float previewScale = 1.0F;
        public boolean enableCropOutput = true;
        public boolean frontFacing = true;
        public boolean syncMode = true;
        public boolean outputEnabled = true;
        public boolean skipFirstFrameDetect = true;
        public boolean dataCallbackEnabled = true;
    }

    public class PreviewPreparer {

        /** The engine this preparer belongs to, as the pipeline manager reaches it. */
        public CameraPreviewEngine owner() {
            return CameraPreviewEngine.this;
        }

        /**
         * Notifies prepare listeners, resumes detection, prepares the input engine, producer and
         * dispatcher in that order, then applies any pending orientation.
         */
        public void prepare() {
            RenderPartner partner = engine;
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle(partner.tag, "RenderPartner prepare star", null);
            }
            // The partner's graph may be null, but the producer's graph below is used without a
            // check, so onPreviewParamsChanged must have run.
            CallbackSink graph = partner.renderGraph;
            if (graph != null) {
                ArrayList<ElementBase> nodesConsumers = graph.getElements();
                for (int i = 0; i < nodesConsumers.size(); i++) {
                    if (nodesConsumers.get(i) instanceof RenderPrepareListener) {
                        ((RenderPrepareListener) nodesConsumers.get(i)).onRenderPrepare();
                    }
                }
            }
            // 恢复检测
            ProducerManager manager = partner.producer;
            // Resumes detection both globally and in each AI provider's detector.
            manager.cache.paused = false;
            ArrayList<RenderNode> nodesProviders = manager.sourceConfig.getNodeProviders();
            if (nodesProviders == null) {
                CameraLogger.error(manager.name, "resume detect but nodesProviders is null");
            } else {
                for (int i = 0; i < nodesProviders.size(); i++) {
                    if (nodesProviders.get(i) instanceof AiProviderBase) {
                        Detector detector = ((AiProviderBase) nodesProviders.get(i)).detector;
                        if (detector != null) {
                            detector.paused = false;
                        }
                    }
                }
            }
            ((CameraInputEngine) partner.inputEngine).prepare(null);
            partner.producer.prepare(null);
            partner.dispatcher.prepare(null);
            if (CameraLogger.enabled) {
                CameraLogger.debug(partner.tag, "prepare end...");
            }
            InputContext helper = getOrientationHelper();
            final InputContext.Counter counter = helper.counter;
            Integer pendingOrientation = counter.pendingOrientation;
            // A pending orientation stays recorded if it fails again, and is cleared only on
            // success.
            if (pendingOrientation != null && helper.inputEngine.processOrientation(pendingOrientation)) {
                counter.pendingOrientation = null;
            }
        }
    }

    public class PreviewErrorNotifier implements IntStringListener {
        /**
         * Codes already sent to statistics. Nothing in this class clears the set, so each code is
         * reported once per notifier.
         */
        public final Set<Integer> reportedErrorCodes = new HashSet<>();

        @Override
        public void onResult(int code, String data) {
            if (CameraLogger.enabled) {
                CameraLogger.error(pipelineName, "MTErrorNotifierProxy notifyError code:" + code);
            }
            // Codes 16 (ImageReader failure) and 18 (shared context) both turn off ImageReader for
            // the partner and restart the camera.
            if (code == 16 || code == 18) {
                engine.useImageReader = false;
                BaseInputSource source = cameraProvider;
                if (source != null) {
                    // If a camera is open, the restart is posted to the main thread. Otherwise
                    // started is set for when one opens.
                    CameraSourceRenderBinder controller = ((CameraController) source).sensorRelay;
                    synchronized (controller.lock) {
                        if (controller.camera != null) {
                            CameraStartTask task = new CameraStartTask(controller);
                            MainThread.mainHandler.post(task);
                        } else {
                            controller.started = true;
                        }
                    }
                }
            }
            // The listener gets every occurrence, repeats included; only the statistics report is
            // deduplicated.
            IntStringListener listener = errorListener;
            if (listener != null) {
                listener.onResult(code, data);
            }
            // 每个错误码只上报一次
            if (!reportedErrorCodes.contains(code)) {
                reportedErrorCodes.add(code);
                SizeErrorReporter renderStatistics = statistics;
                if (renderStatistics != null) {
                    SizeErrorReporter.Owner statisticsListener = renderStatistics.owner;
                    // The code is reported in hex, e.g. 16 becomes "10" and 18 becomes "12".
                    String hexCode = Integer.toHexString(code);
                    BaseStatistics report = ((ReporterOwner) statisticsListener).statsReporter;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("StatisticsTeemoImpl",
                                "[StatisticsLog]report statistics data to teemo,name:event_name_egl_error,value:" + hexCode);
                    }
                    // An event is sent only when the reporter's statisticsType is 0; otherwise the
                    // report is just logged.
                    if (report.statisticsType != 0) {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug("StatisticsTeemoImpl", "try report to apm,but camera mode is " + report.statisticsType);
                        }
                    } else {
                        try {
                            // Exceptions thrown by the tracking call are caught and logged, so
                            // they never reach the error path that called this method.
                            AgentFacade.trackEvent(1, 1004, "event_name_egl_error", new RouteInfo.RouteParam("egl_error", hexCode));
                        } catch (Exception e) {
                            if (CameraLogger.enabled) {
                                CameraLogger.errorThrowable("StatisticsTeemoImpl", e);
                            }
                        }
                    }
                }
            }
        }
    }
}
