/*
 * Implements the camera hub. The constructor builds the pipeline, binds each source to the shared
 * config in a fixed order, creates the effect renderer when capture is enabled and its factory
 * class loads, and registers the hub in the session lists. Most queries and preview calls delegate
 * to runtime.renderCallback. captureAndStopPreview drives the preview engine's capture dispatcher
 * directly, posting a mirror setting and then a capture task to the input engine thread.
 * shareLastFrame stores a copy of the last preview frame in hubContext.controllers, and doActive
 * clears those entries along with the consumer's pending frame.
 */
package app.camera.render;

import android.os.Bundle;

import com.renvozo.library.media.camera.render.ee.MTEERenderFactory;

import app.render.hub.control.HubControl;
import app.render.initializer.RenderInitializer;
import app.camera.library.effect.core.render.common.result.ResultSink;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import app.preview.texture.PreviewManager;
import app.camera.impl.CameraImpl;
import app.camera.nodes.CallbackSink;
import app.feature.CameraFeature;
import app.camera.nodes.listener.BeforeCaptureListener;
import camera.event.CameraEventListener;
import app.render.callback.ElementBase;
import camera.params.AspectRatio;
import camera.params.PreviewSize;
import camera.params.Size2;
import i.a.c.g.a.v.cache.ItemLists;
import i.a.c.g.a.v.confirm.HostCallback;
import i.a.c.g.a.v.confirm.ConfirmFragmentHelper.ConfirmState;
import i.a.c.g.a.v.i.holder.CameraHolder;
import i.a.c.g.a.v.i.params.CameraParams;
import i.a.c.g.a.v.policy.CameraSupportChecker;
import camera.sdk.device.PictureUtils;
import ai.engine.util.CameraSizeUtil;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.SoundPlayer;
import app.render.config.EngineOptions;
import app.render.config.FocusConfig;
import app.media.camera.core.render.producer.input.CameraInputEngine;
import app.media.camera.core.render.producer.input.CaptureImageTask;
import app.media.camera.core.render.producer.input.SetAutoMirrorTask;
import app.camera.input.engine.BackCaptureCallback;
import app.camera.input.engine.FrontCaptureCallback;
import app.media.camera.core.render.producer.input.EngineTypes;
import app.media.camera.core.render.producer.input.EngineTypes.FrameParams;
import app.camera.input.engine.CameraPreviewEngine;
import app.camera.input.engine.CaptureDispatcher;
import app.egl.engine.QueueProvider;
import app.nodes.core.CameraConsumer;
import i.a.c.g.b.a.frame.RenderParams;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import app.nodes.lifecycle.ActivityNodesHost;
import app.render.monitor.BuglyLogHelper;
import camera.input.source.SourceCallback;

import java.util.ArrayList;
import java.util.Map;

public class CameraHubImpl extends AbstractCameraHub<CameraHub.Builder> implements CameraHub
{
    /**
     * Built once in the constructor from the builder's host, options and callbacks; most delegate
     * methods below go through its renderCallback or previewHandler.
     */
    public final CameraPipelineBuilder runtime;

    public ActivityNodesHost imageHubEntry;

    public boolean started = true;
    /**
     * True when the options' camera config is in recording mode; a successful captureFrame then
     * also asks the preview loop to keep its RGBA frame.
     */
    public boolean useFrontFlag = false;
    /** Whether each camera start shares the last preview frame ("last_frame_rgba"). */
    public boolean shareLastFrame;
    /** Whether each picture or captured frame stores its "capture_info". */
    public boolean saveCaptureInfo;


    public CameraHubImpl (Builder builder, Bundle args)
    {
        super(builder,builder.renderParams, args);
        // A missing camera config in the options leaves the flag false.
        useFrontFlag = builder.frameParams.cameraConfig != null && builder.frameParams.cameraConfig.recording;

        imageHubEntry = new ActivityNodesHost(builder.hostRef, logTag, true);
        // Sources are bound in this order: the nodes host, the pipeline, the preview loop, then
        // the effect resource and its features; config.built is set only after all of them are
        // bound.
        config.onSourceBound(imageHubEntry);

        // A null camera config in the builder is replaced by a default CameraHolder.
        runtime = new CameraPipelineBuilder(
                builder.hostRef,
                builder.hostType,
                builder.frameParams,
                builder.cameraConfig == null ? new CameraHolder() : builder.cameraConfig,
                engine,
                config,hooks,
                builder.pendingTasks,
                new HostCallbackImpl(this),
                cameraLoop,
                builder.orientation
        );
        config.onSourceBound(runtime);
        config.onSourceBound(cameraLoop);

        // The checker wraps the engine and is passed to the effect factory as its render EGL
        // context.
        CameraSupportChecker checker = new CameraSupportChecker(engine);

        // With captureEnabled false, no effect renderer is created here and commonResource keeps
        // its current value.
        if (builder.captureEnabled)
        {
            EngineOptions options = builder.frameParams;
            HubControl component = null;
            FocusConfig focusConfig;
            if (options == null) {
                focusConfig = null;
            } else {
                focusConfig = options.cameraConfig;
            }
            AspectRatio focusTarget;
            if (focusConfig == null) {
                focusTarget = null;
            } else {
                focusTarget = focusConfig.focusTarget;
            }
            // Without a focus target the frame ratio type is 0; otherwise CameraSizeUtil maps the
            // target aspect ratio to a mode id.
            Integer ratio = focusTarget != null ? CameraSizeUtil.getModeId(focusTarget) : 0;
            Map controllerMap = hooks;
            ResultSink renderInfo = hubContext.renderInfo;
            RenderInitializer initializer = builder.initializer;
            app.render.hub.HubConfig<HubControl> factory;
            // The effect renderer is optional; it is only used when its factory class is present
            try {
                factory = new MTEERenderFactory();
            } catch (Throwable error) {
                try {
                    CameraLogger.error("CreateInstance",
                            "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/render/ee/MTEERenderFactory");
                } catch (Exception logError) {
                    CameraLogger.errorThrowable(logTag, logError);
                    BuglyLogHelper.postException(logError);
                }
                factory = null;
            }
            // All factory settings are applied before create; a failed class load leaves component
            // null, so commonResource becomes null.
            if (factory != null) {
                factory.setContext(AppContextHolder.instance.context);
                factory.setRenderEglContext(checker);
                factory.setRenderInitializer(initializer);
                factory.setHubTag(logTag);
                factory.setSharedEERenderInfo(renderInfo);
                factory.setControllerMap(controllerMap);
                factory.setLoadMaterialMode(0);
                factory.setFrameResolutionRatioType(ratio);
                factory.setControllerQueueOptType(false);
                factory.setIsSupportGyroscopeSensor(true);
                factory.setIsSupportArCore(false);
                component = factory.create();
            }
            commonResource = component;
        }

        config.onSourceBound(commonResource);
        // The list starts empty, and whatever setElements puts into it is bound below, so with no
        // effect resource no features are bound.
        ArrayList<CameraFeature> features = new ArrayList<>();
        if (commonResource != null) {
            commonResource.setElements(features);
        }
        for (int i = 0; i < features.size(); i++) {
            config.onSourceBound(features.get(i));
        }
        // Pending handlers are flushed after every source is bound, and before the config is
        // marked built and the engine helper is created on the pipeline.
        flushPendingHandlers();
        config.built = true;
        cameraLoop.createEngineHelper(runtime);

        // Only becomes active when no other session is active or resumed
        ItemLists list = hubContext.frameStats;
        // Example: the first hub sees an empty sessions list and becomes active; a second hub
        // built while the first is active or resumed stays inactive and is not added to
        // pendingSessions.
        boolean noActiveSession = true;
        for (int i = 0; i < list.sessions.size(); i++)
        {
            if (list.sessions.get(i).isActive2() ||
                    list.sessions.get(i).isResumed())
            {
                noActiveSession = false;
                break;
            }
        }
        if (noActiveSession)
        {
            setActiveState(true);
            list.pendingSessions.add(this);
        }
        if (commonResource != null) {
            commonResource.release();
        }
        // This hub joins sessions only after the scan, so it never blocks its own activation.
        list.sessions.add(this);
    }

    @Override
    public boolean supportsFeature (String key)
    {
        // Feature and state queries are answered by the pipeline's render callback, not by this
        // hub.
        return runtime.renderCallback.hasFeature (key);
    }

    @Override
    public CameraParams getDeviceInfo ()
    {
        // The handle is cast to CameraParams, so the render callback must hold that type.
        return (CameraParams) runtime.renderCallback.getHandle ();
    }

    @Override
    public boolean isRunning ()
    {
        return runtime.renderCallback.isEnabled ();
    }

    @Override
    public boolean captureFrame (boolean flip, boolean rotate)
    {
        // Example: rotate true makes captured false and rotate false makes it true, whatever flip
        // is.
        ConfirmState callback = runtime.previewHandler.state;
        boolean keepCaptured;
        if (rotate)
        {
            keepCaptured = false;
        }
        else
        {
            keepCaptured = true;
        }
        callback.captured = keepCaptured;
        boolean captured = callback.host.renderCallback.applyFlags (flip, rotate);
        if (captured && useFrontFlag)
        {
            cameraLoop.changeKeepPreviewRgba(true);
        }
        // Written again after applyFlags so the state ends with this value, whatever the call did
        // to it.
        runtime.previewHandler.state.captured = keepCaptured;
        return captured;
    }

    @Override
    public boolean captureAndStopPreview (FrameParams params, boolean autoStop)
    {
        ConfirmState state = runtime.previewHandler.state;
        // These are stored before the readiness check, so they change even when the capture is
        // skipped.
        state.enabled = autoStop;
        state.captured = params.mirrored;
        if (CameraLogger.enabled) {
            CameraLogger.debug("ConfirmFragmentHelper", "captureAndStopPreview start autoStopPreview:" + autoStop);
        }
        boolean captured = false;
        CameraPreviewEngine previewEngine = state.host.frameSink;
        boolean ready = previewEngine.cameraProvider.isReady();
        // A ready provider skips the capture entirely and the method returns false; only a
        // provider that is not ready leads to a capture attempt and a true result, even when
        // neither capture flag is set.
        if (!ready) {
            if (autoStop) {
                PreviewManager previewManager = state.host.captureManager;
                if (CameraLogger.enabled) {
                    PictureUtils.logLifecycle (PreviewManager.TAG, "resumeRenderToScreen", null);
                }
                previewManager.renderPipeline.displayEnabled = true;
            }
            CameraPipelineBuilder host = state.host;
            // The FrameParams flags are renamed here: enabled is the original capture, mirrored
            // the effect capture, flipped the shutter sound, rotated the mirror and capturing the
            // FBO path.
            boolean captureOriginal = params.enabled;
            boolean captureEffect = params.mirrored;
            boolean playSound = params.flipped;
            boolean mirror = params.rotated;
            boolean isFbo = params.capturing;
            boolean previewReady = params.ready;
            int width = params.width;
            int height = params.height;
            CameraPreviewEngine owner = host.frameSink;
            CaptureDispatcher captureDispatcher = owner.captureDispatcher;
            PictureUtils.getFactory().getWritableStats().recordStep("before_capture_ext", 1);
            if (CameraLogger.enabled) {
                CameraLogger.debug("CameraCapturer", "captureOneFrame captureOriginal: " + captureOriginal + " captureEffect:" + captureEffect + " playSound:" + playSound + " mirror:" + mirror + " isFBO:" + isFbo + " width:" + width + " height:" + height);
            }
            // Stats record the FBO mode and which images are wanted only when at least one capture
            // is requested.
            if (captureOriginal || captureEffect) {
                PictureUtils.getFactory().getWritableStats().setDebug(isFbo);
                PictureUtils.getFactory().getWritableStats().setModes(captureOriginal, captureEffect);
                CameraPreviewEngine engineOwner = owner;
                int orientation = engineOwner.orientation;
                // With a ready provider, the callbacks run at once with null data and only the
                // orientation in the params (width).
                if (engineOwner.cameraProvider.isReady()) {
                    if (captureOriginal) {
                        EngineTypes.BitmapProcessor callback = captureDispatcher.callback;
                        RenderParams info = new RenderParams(0);
                        info.width = orientation;
                        if (isFbo) {
                            callback.onStop(null, info);
                        } else {
                            callback.finishBitmap(null, info);
                        }
                    }
                    if (captureEffect) {
                        EngineTypes.BitmapProcessor callback = captureDispatcher.callback;
                        RenderParams info = new RenderParams(0);
                        info.width = orientation;
                        if (isFbo) {
                            callback.onStart(null, info);
                        } else {
                            callback.processBitmap(null, info);
                        }
                    }
                } else {
                    // busy is set before the sound and the posted tasks, so the dispatcher is
                    // already marked when the capture task runs.
                    captureDispatcher.busy.set(true);
                    if (playSound) {
                        SoundPlayer.getInstance().playCaptureSound();
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("CameraCapturer", "Set preview size scale to 1.0 before capture frame.");
                    }
                    // A capture surface size is only requested when it differs from the preview size
                    CameraPreviewEngine sizeOwner = owner;
                    Size2 previewSize = sizeOwner.previewSize;
                    Size2 surfaceSize = sizeOwner.surfaceTextureSize;
                    Size2 captureSize;
                    // The 1.0 scale makes the capture size equal the preview size. Example: a
                    // 1280x720 preview with a 1920x1080 surface gives a 1280x720 capture size; a
                    // 1280x720 surface gives null, and so does a missing preview size.
                    if (previewSize != null) {
                        int scaledWidth = (int) (previewSize.width * 1.0F);
                        int scaledHeight = (int) (previewSize.height * 1.0F);
                        if (surfaceSize == null || surfaceSize.width != scaledWidth || surfaceSize.height != scaledHeight) {
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(sizeOwner.pipelineName, "getCapture surface texture size: " + scaledWidth + "x" + scaledHeight);
                            }
                            captureSize = new PreviewSize(scaledWidth, scaledHeight);
                        } else {
                            captureSize = null;
                        }
                    } else {
                        captureSize = null;
                    }
                    // A null target size is passed on to the capture task unchanged.
                    Size2 targetSize = captureSize != null ? new Size2(captureSize.width, captureSize.height) : null;
                    CameraPreviewEngine nodesOwner = owner;
                    CallbackSink nodes = nodesOwner.renderGraph;
                    // Each before-capture listener gets the provider's engine, in element order,
                    // before any task is posted.
                    if (nodes != null) {
                        ArrayList<ElementBase> elements = nodes.getElements();
                        for (int i = 0; i < elements.size(); i++) {
                            if (elements.get(i) instanceof BeforeCaptureListener) {
                                ((BeforeCaptureListener) elements.get(i)).onBeforeCapture(nodesOwner.cameraProvider.getEngine());
                            }
                        }
                    }
                    // The engine takes a disable flag, so the mirror request is inverted: rotated
                    // true posts false.
                    boolean disableAutoMirror = !mirror;
                    CameraInputEngine rendererExecutor = (CameraInputEngine) owner.renderer;
                    // The auto-mirror setting and the capture task both go to the input engine's
                    // thread, in that order.
                    rendererExecutor.renderHost.postTask(new SetAutoMirrorTask(rendererExecutor, "setDisableAutoMirrorWhenCapturing", disableAutoMirror), false);
                    FrontCaptureCallback originalCallback;
                    if (captureOriginal) {
                        // The original-image callback also learns whether an effect image is
                        // wanted; both callbacks get the requested size and the engine
                        // orientation.
                        originalCallback = new FrontCaptureCallback(captureDispatcher, isFbo, captureEffect, width, height, orientation);
                    } else {
                        originalCallback = null;
                    }
                    BackCaptureCallback effectCallback = captureEffect ? new BackCaptureCallback(captureDispatcher, isFbo, width, height, orientation) : null;
                    rendererExecutor.renderHost.postTask(new CaptureImageTask(rendererExecutor, "capture", targetSize, originalCallback, effectCallback, -1, previewReady), false);
                    // Set only after the capture task has been posted: the consumer now waits for the capture frame.
                    owner.dispatcher.released = true;
                }
            }
            captured = true;
        }
        // The effect resource is switched only when a capture started, and its enabled state
        // follows autoStop.
        if (captured && commonResource != null) {
            commonResource.setEnabled (autoStop);
        }
        return captured;
    }

    @Override
    public boolean isActive ()
    {
        // isActive reports the render callback's readiness, while isRunning reports whether it is
        // enabled.
        return runtime.renderCallback.isReady ();
    }

    @Override
    public void doActive (int state)
    {
        // After the base class updates the state, the consumer's pending frame is reset and
        // dropped and the four shared entries are removed, so none of them carries over into the
        // new state.
        super.doActive (state);
        CameraConsumer consumer = cameraLoop.dispatcher;
        PixelBuffer frame = consumer.frameDispatch;
        if (frame != null) {
            frame.reset ();
        }
        consumer.frameReady = false;
        consumer.frameDispatch = null;
        hubContext.controllers.remove ("capture_info");
        hubContext.controllers.remove ("detect_info");
        hubContext.controllers.remove ("last_frame_rgba");
        hubContext.controllers.remove ("common_resource");
    }

    /**
     * Does nothing for a null frame. Otherwise it stores a clone under last_frame_rgba and then
     * resets the consumer's pending buffer; the clone keeps the stored copy intact when frame is
     * that same pending buffer, as in LastFrameTask.
     */
    public static void shareLastFrame (CameraHubImpl hub, PixelBuffer frame)
    {
        if (frame != null)
        {
            try
            {
                if (CameraLogger.enabled) {
                    CameraLogger.debug (hub.logTag, "[ColorCorrect]share last frame rgba to ImageHub");
                }
                PixelBuffer rgba2 = frame.clone ();
                hub.hubContext.controllers.put ("last_frame_rgba", rgba2);
            }
            catch (CloneNotSupportedException error)
            {
                // A failed clone stores nothing, but the keep flag and the pending frame are still
                // cleared below.
                error.printStackTrace ();
            }
            // Stops keeping RGBA frames and disarms the consumer, undoing what LastFrameTask sets
            // up while it waits.
            hub.cameraLoop.changeKeepPreviewRgba(false);
            CameraConsumer consumer = hub.cameraLoop.dispatcher;
            PixelBuffer pending = consumer.frameDispatch;
            if (pending != null) {
                pending.reset ();
            }
            consumer.frameReady = false;
            consumer.frameDispatch = null;
        }
    }

    /**
     * Forwards the result to every CameraEventListener in the nodes host pipeline, in element
     * order.
     */
    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
    {
        ArrayList<ElementBase> elements = imageHubEntry.engine.pipeline.getElements();
        for (int i = 0; i < elements.size(); i++)
        {
            if (elements.get(i) instanceof CameraEventListener)
            {
                ((CameraEventListener)elements.get(i)).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Stops the camera's preview, as the confirm helper does once a frame or picture is captured.
     */
    public void stopPreview(int reason)
    {
        if (CameraLogger.enabled) {
            CameraLogger.debug (logTag, "stopPreview reason:" + reason);
        }
        ((CameraImpl) ((CameraActions) runtime.renderCallback).camera).stopPreview ();
    }

    /**
     * Starts the camera's preview again once every confirm page is gone.
     */
    public void resumePreview()
    {
        ((CameraImpl) ((CameraActions) runtime.renderCallback).camera).startPreview ();
    }

    public void setPreviewEnabled(boolean enabled)
    {
        runtime.renderCallback.setActive(enabled);
    }

    @Override
    public QueueProvider getConfig ()
    {
        return engine;
    }

    @Override
    public void setZoom (float level)
    {
        // The zoom level becomes the preview loop's preview size scale; captureAndStopPreview
        // still captures at scale 1.0.
        cameraLoop.setPreviewSizeScale (level);
    }

    /**
     * The pipeline's way back to this hub (the confirm helper casts its HostCallback to this).
     */
    public static class HostCallbackImpl implements HostCallback {
        public final CameraHubImpl hub;

        public HostCallbackImpl(CameraHubImpl hub) {
            this.hub = hub;
        }
    }

    public  <T extends SourceCallback> T getController (Class<T> type)
    {
        // Lookup is by exact class key in hooks, so a controller registered under another class is
        // not found; the cast is unchecked, so a mismatched value fails only where the caller uses
        // it.
        SourceCallback controller = hooks.get (type);
        if (controller != null)
        {
            return (T)controller;
        }
        return null;
    }
}
