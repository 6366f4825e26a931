/*
 * Connects camera-pipeline callbacks to an AR effect render owner and to the effect interface it
 * shares with other renderers. The GL listener counts active users under a shared lock. The first
 * renderer with a ready GL context creates and configures the interface, later ones reuse it, and
 * the last to release destroys it. onFrameData copies each frame's buffers and derives frame type,
 * resolution, orientation and camera mode into the owner's frame and device data.
 * RenderTextureCallback then pushes that data and draws. Lifecycle, source and orientation
 * callbacks mostly set flags on the owner or post tasks to its render thread.
 */
package app.render.material.controller;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.renvozo.library.media.camera.MTCamera;
import com.renvozo.library.media.camera.MTCameraLayout;
import com.renvozo.mtee.MTEEGlobalSetting;
import com.renvozo.mtee.MTEEInterface;
import com.renvozo.mtee.MTEEManager;
import com.renvozo.mtee.data.MTEEBaseData;
import com.renvozo.mtee.interaction.MTEEPublicInteractionService;
import com.renvozo.mtee.option.MTEEOptionParams;

import app.camera.impl.CameraContext;
import sdk.media.camera.engine.core.ai.detector.callback.gpu.GpuDetectObserver;
import ai.engine.util.CameraSizeUtil;
import app.render.frame.FrameBuffer;
import app.camera.library.effect.core.render.common.result.ResultSink;
import app.ai.config.AiParams;
import app.ai.config.DataFactory;
import app.ai.config.OptionRequest;
import sdk.media.camera.engine.core.effect.mtee.extension.ExtensionHolder;
import app.ai.init.EditorInitializer;
import app.render.material.controller.interaction.InteractionDataSink;
import app.render.material.controller.interaction.PointerTracker;
import app.render.material.controller.interaction.TouchInteractionLayer;
import app.render.material.controller.strategy.StrategyAdapter;
import app.render.material.controller.strategy.StrategyBase;
import app.render.material.controller.text.InteractionListener;
import app.render.material.controller.text.TextComponent;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import i.a.c.g.a.v.policy.CameraSupportChecker;
import app.camera.nodes.CallbackSink;
import app.nodes.core.NodeObserver;
import sdk.media.camera.engine.core.nodes.observer.CameraStateObserver;
import sdk.media.camera.engine.core.nodes.observer.CaptureObserver;
import sdk.media.camera.engine.core.nodes.observer.FrameDataObserver;
import sdk.media.camera.engine.core.nodes.observer.HubSharingObserver;
import camera.input.source.InputSourceChangeListener;
import app.media.capture.sdk.camera.node.listener.LayoutListener;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import app.lib.camera.sdk.core.engine.nodes.OrientationReceiver;
import app.camera.impl.feature.listener.FocusAreaListener;
import media.library.camera.engine.base.nodes.effect.EffectFrameListener;
import sdk.media.camera.engine.core.nodes.observer.PreviewSizeObserver;
import app.render.callback.ElementBase;
import camera.params.AspectRatio;
import camera.params.AspectRatios;
import camera.params.CameraCapabilities;
import camera.params.PreviewParams;
import camera.config.strategy.CameraConfigManager;
import i.a.c.g.a.camera.util.CameraLogger;
import app.egl.core.EglCore;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.ViewState;
import app.egl.engine.EngineListener;
import app.nodes.core.NodeRegistry;
import camera.input.source.BaseInputSource;
import app.render.monitor.BuglyLogHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps little state of its own: a copied frame, the last preview rect and a create/destroy
 * counter. Most callbacks read and write fields of owner, and many observer methods are left
 * empty.
 */
public class ArEffectRenderer implements 
    HubSharingObserver, 
    LifecycleListener, 
    CameraStateObserver, 
    PreviewSizeObserver, 
    CaptureObserver, 
    LayoutListener, 
    FrameDataObserver, 
    InputSourceChangeListener, 
    NodeObserver, 
    GpuDetectObserver, 
    OrientationReceiver,
    FocusAreaListener,
    EffectFrameListener {

    /**
     * The render object every callback works on; set once in the constructor.
     */
    public final MteeRender owner;
    /**
     * Strategy built in the constructor from the camera config manager singleton.
     */
    public StrategyBase engine;
    /**
     * Registered on the engine queue by onCreate and removed by onDestroy. Its ready and release
     * callbacks increment and decrement owner.sharedRenderInfo.activeCount.
     */
    public EngineListener glCallback = new EngineListener() {
        @Override
        public void onEglRelease() {
            final MteeRender render = ArEffectRenderer.this.owner;
            if (CameraLogger.enabled) {
                render.logInfo("onGlRelease");
            }
            // A release without a matching init is ignored, so the shared count is not decremented
            // for a renderer that never counted itself.
            if (!render.glResourceInit) {
                if (CameraLogger.enabled) {
                    render.logInfo("gl not init");
                }
            } else {
                // Count changes and the whole teardown happen under the shared lock, the same lock
                // onEglReady holds while creating or adopting the interface.
                synchronized (render.sharedRenderInfo.lock) {
                    render.glResourceInit = false;
                    render.sharedRenderInfo.activeCount--;
                    if (CameraLogger.enabled) {
                        render.logInfo("release gl,active count -1,count:" + render.sharedRenderInfo.activeCount);
                    }
                    // the last user of the shared GL resources tears the interface down
                    if (render.sharedRenderInfo.activeCount < 1) {
                        final ExtensionHolder extensionHolder = render.extensionHolder;
                        if (extensionHolder != null) {
                            extensionHolder.extension.release();
                            extensionHolder.extension = null;
                        }
                        render.releaseGlResources();
                        MTEEGlobalSetting.stopSoundService();
                        // Clears the shared copies so the next renderer to see count 1 finds no
                        // shared interface and builds a fresh one. The count is forced to 0
                        // because the branch is entered for any value below 1, including negative
                        // ones.
                        final ResultSink sharedResource = render.sharedRenderInfo;
                        sharedResource.mteeInterface = null;
                        sharedResource.result = null;
                        sharedResource.aiParams = null;
                        sharedResource.activeCount = 0;
                        // Clearing loaded material is handed as a task to the eglContext's
                        // isSupported rather than run here; the task is created before the
                        // interface is destroyed below.
                        final ReleaseMaterialTask clearTask = new ReleaseMaterialTask(render, "clear loaded material");
                        ((CameraSupportChecker) render.eglContext).isSupported(clearTask);
                        if (CameraLogger.enabled) {
                            render.logInfo("destroyInterface");
                        }
                        // The interaction service is released after the interface is destroyed,
                        // and owner.mteeInterface is cleared last.
                        MTEEManager.getInstance().destroyInterface(render.mteeInterface);
                        if (render.interactionService != null) {
                            render.interactionService.release();
                            render.interactionService = null;
                        }
                        render.mteeInterface = null;
                    }
                }
            }
        }

        @Override
        public void onEglReady(final EglCore eglCore) {
            final MteeRender render = ArEffectRenderer.this.owner;
            // Runs only if this owner has not already initialised GL, so a second ready without a
            // release does nothing, not even the sound-service start.
            if (!render.glResourceInit) {
                // The sound service starts for every renderer that initialises, but the release
                // path stops it only when the last user leaves.
                MTEEGlobalSetting.startSoundService();
                synchronized (render.sharedRenderInfo.lock) {
                    render.sharedRenderInfo.activeCount++;
                    if (CameraLogger.enabled) {
                        render.logInfo("onGlInit,active count:" + render.sharedRenderInfo.activeCount);
                    }
                    final int activeCount = render.sharedRenderInfo.activeCount;
                    // Count 1 with no interface means this renderer is the first user, so it
                    // creates the interface with the owner's render mode and frame buffer. E.g.
                    // with two hubs, the first ready sees 1 and creates, and the second sees 2 and
                    // takes the shared one.
                    if (activeCount == 1 && render.mteeInterface == null) {
                        if (CameraLogger.enabled) {
                            render.logInfo("init ar interface");
                        }
                        (render.mteeInterface = MTEEManager.getInstance().createInterface(render.renderMode)).setNativeData(render.frameData);
                        // Each dodge-burn setting is applied only when the owner holds one; a null
                        // leaves the interface as created.
                        if (render.initMode != null) {
                            render.mteeInterface.setDodgeBurnModelPath(render.initMode);
                        }
                        if (render.initFlag != null) {
                            render.mteeInterface.setDodgeBurnEffectType(render.initFlag);
                        }
                        if (render.initLevel != null) {
                            render.mteeInterface.setDodgeBurnDeviceType(render.initLevel);
                        }
                        // Published on the shared info so later users can adopt this same instance
                        // in the branch below.
                        render.sharedRenderInfo.mteeInterface = render.mteeInterface;
                        final MTEEPublicInteractionService service = render.interactionService;
                        if (service != null) {
                            render.mteeInterface.initial(service);
                        }
                        // Every component that talks to the effect engine gets the new interface
                        // here; the shared-interface branch below updates only the material
                        // loader.
                        render.touchLayer.engine = render.mteeInterface;
                        render.materialLoader.mteeInterface = render.mteeInterface;
                        render.beautyData.mteeInterface = render.mteeInterface;
                        if (render.paramsHolder.syncPublicConfig != null) {
                            render.paramsHolder.syncPublicConfig.engine = render.mteeInterface;
                        }
                        // Fetches, edits and writes back the option params, then wraps interface
                        // and params in an OptionRequest kept on paramsHolder.
                        final MTEEOptionParams optionParams = render.mteeInterface.getOptionParams();
                        optionParams.enableComplexConfigAR = true;
                        optionParams.enableFaceliftReplace = true;
                        optionParams.enableMakeupReplace = true;
                        optionParams.enableBodyliftReplace = true;
                        optionParams.enableResetEffectWithFaceAppears = false;
                        optionParams.enableResetEffectWithFaceDisappears = false;
                        optionParams.enableResetEffectWithStartRecord = false;
                        render.mteeInterface.setOptionParams(optionParams);
                        render.paramsHolder.optionParams = new OptionRequest(render.mteeInterface, optionParams);
                        // Material restore is posted through the eglContext's isSupported, the
                        // same way the clear task is posted on release.
                        final RestoreMaterialTask initTask = new RestoreMaterialTask(render, "onGlInit");
                        ((CameraSupportChecker) render.eglContext).isSupported(initTask);
                    } else if (render.sharedRenderInfo.activeCount > 1) {
                        if (CameraLogger.enabled) {
                            render.logInfo("get shared interface");
                        }
                        final MTEEInterface sharedInterface = render.mteeInterface = (MTEEInterface) render.sharedRenderInfo.mteeInterface;
                        render.materialLoader.mteeInterface = sharedInterface;
                    } else if (CameraLogger.enabled) {
                        render.logError("gl init,active count error ");
                    }
                    if (CameraLogger.enabled) {
                        render.logInfo("mteeInterface initial");
                    }
                    // Set before the editor steps, onGlInitialized and the pending tasks run, so
                    // code they reach sees glResourceInit as true.
                    render.glResourceInit = true;
                    if (render.initializer != null) {
                        final EditorInitializer initializer = render.initializer;
                        // The editor steps run only when its editor is active, in the order option
                        // params, AI engine params, public config.
                        if (initializer.editor.isActive()) {
                            if (CameraLogger.enabled) {
                                initializer.log("afterRenderInitInGL");
                            }
                            initializer.initOptionParams();
                            initializer.initAiEngineParams();
                            initializer.initPublicConfig();
                        }
                    }
                    render.onGlInitialized();
                    // Tasks queued before GL was ready run in queue order. size() is re-read on
                    // each pass, so a task that queues another during this loop also runs before
                    // the list is cleared.
                    if (render.pendingTasks.size() > 0) {
                        for (int index = 0; index < render.pendingTasks.size(); index++) {
                            render.pendingTasks.get(index).run();
                        }
                        render.pendingTasks.clear();
                    }
                }
                // Set outside the lock and only on the init path, for both the creating and the
                // adopting renderer.
                render.renderInfo.engine = render.mteeInterface;
            }
        }

        @Override
        public void onEglCreate() {
        }
    };
    /**
     * Node item handed to the render pipeline; its computeLayout does the per-frame draw.
     */
    public final RenderTextureCallback renderCallback = new RenderTextureCallback();
    /**
     * onCreate calls minus onDestroy calls; decides when glCallback is registered and removed.
     */
    public int refCount;
    /**
     * Last preview rect from onValidRectChange, copied into frameData.cropRect on each frame; null
     * until the first change.
     */
    public Rect previewRect;
    /**
     * Holds the latest camera frame, overwritten by each onFrameData call. Its mirrored, flipped,
     * frameIndex and frameCount fields drive the derived type and orientation values.
     */
    public FrameBuffer frameData = new FrameBuffer();

    /**
     * Copies the config manager singleton's initialized flag and config into a builder and wraps
     * them in a StrategyAdapter.
     */
    public ArEffectRenderer(MteeRender owner) {
        this.owner = owner;
        final StrategyBase.Builder config = new StrategyBase.Builder();
        config.initialized = CameraConfigManager.getInstance().initialized;
        config.config = CameraConfigManager.getInstance().getConfig();
        engine = new StrategyAdapter(config);
    }

    @Override
    public void onPreviewFrameAvailable() {
        // Clears the first-frame flag set by onPreviewStart, so computeLayout marks the input as
        // continuous.
        this.owner.isRendering = false;
    }

    @Override
    public void onFrameTypeOff(String name) {
        // Both frame-type callbacks post the same-named task to the render thread, differing only
        // in the flag passed.
        MteeRender render = this.owner;
        render.runOnRenderThread(new SetFlagTask(render, "EE-setFrameType", false));
    }

    @Override
    public void onFrameTypeOn(String name) {
        MteeRender render = this.owner;
        render.runOnRenderThread(new SetFlagTask(render, "EE-setFrameType", true));
    }

    @Override
    public void onInputSourceChanged(BaseInputSource inputSource) {
        MteeRender render = this.owner;
        render.onSourceTypeChanged(inputSource.sourceName);
    }

    @Override
    public void onAutoStore(String name, int direction) {
        // Marks the owner inactive right away on the calling thread, then posts the cache task
        // with the same false value; onAutoRestore does the same with true.
        MteeRender render = this.owner;
        render.active.set(false);
        render.runOnRenderThread(new CleanCacheTask(render, "changeActive", false));
        render.logInfo("[SharedResourceInMultiHub]autoStore,direction:" + direction);
    }

    @Override
    public void onAutoRestore(String name, int direction) {
        MteeRender render = this.owner;
        render.active.set(true);
        render.runOnRenderThread(new CleanCacheTask(render, "changeActive", true));
        render.logInfo("[SharedResourceInMultiHub]autoRestore,direction:" + direction);
        // Restore also clears material loading and resets the source type before re-initialising
        // material, so onFrameData stops reporting frame type 3 until loading starts again.
        render.materialLoading = false;
        render.onSourceTypeChanged(null);
        final EditorInitializer initializer = render.initializer;
        if (initializer != null) {
            if (CameraLogger.enabled) {
                initializer.log("restoreInMain");
            }
            initializer.initMaterial();
        }
        // Re-binds the text callback. The listener is re-read into its field, and when a service
        // exists the text component itself is registered if a listener is set; otherwise the
        // callback is cleared.
        if (render.textComponent.getListener() != null) {
            final TextComponent publicConfig = render.textComponent;
            final InteractionListener listener = publicConfig.listener = publicConfig.getListener();
            if (publicConfig.interactionService != null) {
                CameraLogger.error(publicConfig.logTag, "mEETextInteractionCallback = " + publicConfig.listener + " this = " + publicConfig + " mMTEEPublicInteractionService = " + publicConfig.interactionService);
                if (listener != null) {
                    publicConfig.interactionService.setInteractionCallbackFunctionStruct(publicConfig);
                }
                else {
                    publicConfig.interactionService.setInteractionCallbackFunctionStruct(null);
                }
            }
        }
        // Posted last, after the state changes above are in place.
        render.runOnRenderThread(new RestoreRenderTask(render, "autoRestoreMTEE"));
    }

    @Override
    public void onLayoutCompleted(MTCameraLayout mtCameraLayout, Rect rect, Rect rect2) {
    }

    @Override
    public void onAspectRatioSet(AspectRatio aspectRatio) {
    }

    @Override
    public void onAspectRatioChanged(AspectRatio aspectRatio, AspectRatio aspectRatio2) {
    }

    @Override
    public void onValidRectChange(RectF previewRectF, boolean displayRectChanged, Rect previewRect, boolean validRectChanged, Rect previewViewRect) {
        // Only the third argument is used. It becomes the touch layer's bounds and sets the
        // pointer tracker's size; e.g. a 1080x1920 rect gives width 1080 and height 1920.
        final MteeRender render = this.owner;
        final TouchInteractionLayer renderData = render.touchLayer;
        final Rect bounds = previewRect;
        renderData.bounds = bounds;
        final PointerTracker pointerTracker = renderData.pointerTracker;
        pointerTracker.width = bounds.width();
        pointerTracker.height = bounds.height();
        // The gesture handler gets the rect only while AR is enabled; otherwise it keeps its
        // previous rect.
        if (render.arEnabled) {
            render.gestureHandler.viewRect = previewRect;
        }
        // Stored for onFrameData, which copies it into the frame's crop rect.
        this.previewRect = previewRect;
    }

    @Override
    public void onCameraReady() {
    }

    @Override
    public void onCameraWarning(String message) {
    }

    @Override
    public void onCameraError(String message) {
    }

    @Override
    public void onPreviewReady() {
    }

    @Override
    public void onCameraSwitch() {
    }

    @Override
    public void onRotationChanged(int rotation) {
    }

    @Override
    public void onHubRemoved(String name) {
    }

    @Override
    public void onCameraStopped() {
    }

    @Override
    public void onTakePictureEnd() {
    }

    @Override
    public void onTakePictureStart() {
    }

    @Override
    public void onTakePictureFailed() {
    }

    /**
     * Copies one camera frame into frameData and the owner's image data, then derives frame type,
     * resolution, orientation type, data-source type and camera mode. It writes these to the
     * owner's frame and device data. Without a gray buffer it returns right after resetting image
     * data, and the owner's values from the previous frame stay in place.
     */
    @Override
    public void onFrameData(final ViewState viewState) {
        // Image data is emptied first, so a frame that fails the checks below pushes nothing left
        // over from the last one.
        this.owner.imageData.reset();
        final ByteArrayBuffer grayBuffer = viewState.byteBuffer;
        if (grayBuffer == null) {
            return;
        }
        final byte[] data = grayBuffer.data;
        // The gray image is pushed only when data is non-null, both sizes are positive, there is a
        // single channel and the owner asks for gray input.
        if (data != null) {
            final int width = grayBuffer.width;
            if (width > 0) {
                final int height = grayBuffer.height;
                if (height > 0) {
                    final MteeRender owner = this.owner;
                    final boolean gray = grayBuffer.channels == 1;
                    final int stride = grayBuffer.stride;
                    if (gray && owner.requireGrayImage) {
                        final int pushGrayImageByteArray = owner.imageData.pushGrayImageByteArray(data, width, height, width, stride);
                        owner.imageData.setImageType(pushGrayImageByteArray, 1);
                    }
                }
            }
        }
        // The frame copy runs even when gray data is null or its size is zero; only a null gray
        // buffer skips it.
        final FrameBuffer frameData = this.frameData;
        frameData.data = grayBuffer.data;
        final PixelBuffer colorBuffer = viewState.pixelBuffer;
        frameData.buffer = colorBuffer.data;
        frameData.width = colorBuffer.width;
        frameData.height = colorBuffer.height;
        frameData.stride = colorBuffer.stride;
        frameData.format = colorBuffer.format;
        frameData.outputIndex = viewState.textureWidth;
        frameData.outputCount = viewState.textureHeight;
        frameData.rotation = colorBuffer.format;
        frameData.transformState.copyFrom(colorBuffer);
        this.frameData.trackingState.copyFrom(viewState.byteBuffer);
        frameData.mirrored = viewState.changed;
        // flipped is the inverse of the snapshot's enabled flag.
        frameData.flipped = !viewState.snapshot.enabled;
        frameData.frameInfo = viewState.snapshot.filter;
        frameData.frameIndex = viewState.deviceOrientation;
        frameData.frameCount = viewState.orientation;
        // Without a stored preview rect the crop rect keeps its previous value.
        if (this.previewRect != null) {
            frameData.cropRect.set(this.previewRect);
        }
        final MteeRender owner = this.owner;
        // For image sources, frame type is 2 once the owner is initialized and 0 before. Other
        // sources give 1 when mirrored, else 3 while material is loading, else 0. E.g. a camera
        // frame that is not mirrored, taken during loading, gives 3.
        final int frameType = "image".equals(owner.sourceType) ? (owner.initialized ? 2 : 0) : (frameData.mirrored ? 1 : (owner.materialLoading ? 3 : 0));
        final boolean sourceFlipped = frameData.flipped;
        final int frameIndex = frameData.frameIndex;
        int orientationType;
        // Orientation type comes from frameIndex, the device orientation. 0 gives 2 or 6, 180
        // gives 4 or 8, 270 gives 3 or 7, and any other value such as 90 gives 1 or 5. The lower
        // value is used when the source is flipped.
        if (frameIndex != 0) {
            if (frameIndex != 180) {
                if (frameIndex != 270) {
                    orientationType = (sourceFlipped ? 1 : 5);
                }
                else {
                    orientationType = (sourceFlipped ? 3 : 7);
                }
            }
            else {
                orientationType = (sourceFlipped ? 4 : 8);
            }
        }
        else {
            orientationType = (sourceFlipped ? 2 : 6);
        }
        final PixelBuffer transformState = frameData.transformState;
        if (transformState != null) {
            final ByteBuffer buffer = transformState.data;
            // The color image is pushed only when the owner asks for it and the buffer has data
            // and positive size. A push result of -1 gets no valid rect.
            if (buffer != null && owner.requireColorImage) {
                final int colorWidth = transformState.width;
                if (colorWidth > 0) {
                    final int colorHeight = transformState.height;
                    if (colorHeight > 0) {
                        final int pushRGBAImageByteBuffer = owner.imageData.pushRGBAImageByteBuffer(buffer, colorWidth, colorHeight, transformState.stride, transformState.format);
                        owner.imageData.setImageType(pushRGBAImageByteBuffer, 2);
                        if (pushRGBAImageByteBuffer != -1) {
                            owner.imageData.setImageValidRect(pushRGBAImageByteBuffer, frameData.cropRect.left - frameData.cropRect.left, frameData.cropRect.top - frameData.cropRect.top, frameData.cropRect.width(), frameData.cropRect.height());
                        }
                    }
                }
            }
        }
        final TextComponent publicConfig = owner.textComponent;
        final int outputIndex = frameData.outputIndex;
        final int outputCount = frameData.outputCount;
        final boolean flipped = frameData.flipped;
        // Text rotation is the frame orientation turned by 270 degrees, so 90 gives 0, 0 gives 270
        // and 180 gives 90. The mapping picks 4/8 for 90, 3/7 for 180, 2/6 for 270 and 1/5
        // otherwise, the lower value when flipped.
        final int textRotation = (frameData.frameCount + 270) % 360;
        int textOrientation;
        if (textRotation != 90) {
            if (textRotation != 180) {
                if (textRotation != 270) {
                    textOrientation = (flipped ? 1 : 5);
                }
                else {
                    textOrientation = (flipped ? 2 : 6);
                }
            }
            else {
                textOrientation = (flipped ? 3 : 7);
            }
        }
        else {
            textOrientation = (flipped ? 4 : 8);
        }
        // Same value as textRotation, stored as the component's selection index.
        final int selectionIndex = (frameData.frameCount + 270) % 360;
        // Text work runs only when the component has text; changed becomes 1 when the output size
        // or the orientation differs from the last stored values.
        if (publicConfig.hasText) {
            int changed;
            if (publicConfig.viewWidth == outputIndex && publicConfig.viewHeight == outputCount) {
                changed = 0;
            }
            else {
                // The canvas property is created lazily on the first size change.
                if (publicConfig.canvasProperty == null) {
                    publicConfig.initCanvasProperty();
                }
                // E.g. a 1080x1920 canvas (ratio 0.5625) keeps its size against a 720x1280 output
                // (0.5625). Against a 1080x1440 output (0.75) the gap of 0.1875 exceeds 0.05, so
                // the canvas is reset to 1080x1440. A zero canvas side always resets it.
                final int canvasWidth = publicConfig.canvasWidth;
                int canvasHeight;
                // resize the canvas only when its aspect ratio differs noticeably
                if (canvasWidth == 0 || (canvasHeight = publicConfig.canvasHeight) == 0
                        || Math.abs((float) canvasWidth / canvasHeight - (float) outputIndex / outputCount) > 0.05) {
                    publicConfig.canvasWidth = outputIndex;
                    publicConfig.canvasHeight = outputCount;
                    publicConfig.canvasProperty.setCanvasSize(outputIndex, outputCount);
                }
                // The vertex mark radius is 5% of the output width, truncated, so 1080 gives 54.
                publicConfig.canvasProperty.setLayerVertexMarkRadius((int) (outputIndex * 0.05F));
                if (publicConfig.viewWidth == 0 && publicConfig.viewHeight == 0) {
                    publicConfig.viewWidth = outputIndex;
                    publicConfig.viewHeight = outputCount;
                }
                else {
                    publicConfig.viewWidth = outputIndex;
                    publicConfig.viewHeight = outputCount;
                }
                // If a service is set, it gets the canvas after every size change, even when the
                // canvas kept its size.
                final MTEEPublicInteractionService interactionService = publicConfig.interactionService;
                if (interactionService != null) {
                    interactionService.resizeCanvas(publicConfig.canvasProperty);
                }
                changed = 1;
            }
            if (publicConfig.orientation != textOrientation) {
                changed = 1;
            }
            publicConfig.orientation = textOrientation;
            publicConfig.selectionIndex = selectionIndex;
            // A pending dispatch request is served once and then cleared. Otherwise dispatch
            // happens only on a change, so an unchanged frame sends nothing.
            if (publicConfig.needsDispatch) {
                publicConfig.dispatchInteraction();
                publicConfig.needsDispatch = false;
            }
            else if (changed != 0) {
                publicConfig.dispatchInteraction();
            }
            publicConfig.initialized = false;
        }
        // The mode id taken from the frame info selects the frame resolution below.
        final int modeId = CameraSizeUtil.getModeId(frameData.frameInfo);
        int cameraMode = 2;
        int frameResolution = 0;
        int dataSourceType;
        // An image source that is not yet initialized reports camera mode 0, data source type 0
        // and resolution 0, whatever the mode id and orientation.
        if ("image".equals(owner.sourceType) && !owner.initialized) {
            cameraMode = 0;
            dataSourceType = 0;
        }
        else {
            // renderState is the angle stored by onDeviceOrientationChanged; 90 and 270 select the
            // second value of each pair below.
            final int renderState = owner.renderState;
            // Resolution by mode id: 1 gives 1; 2 gives 3, or 2 at 90/270; 3 gives 5, or 4 at
            // 90/270. Mode 4 compares the full-screen ratio with 2, giving 5 or 4 below it and 7
            // or 6 at or above it. Other ids give 0. E.g. mode 2 with renderState 90 gives 2.
            if (modeId != 1) {
                if (modeId != 2) {
                    if (modeId != 3) {
                        if (modeId != 4) {
                            frameResolution = 0;
                        }
                        else {
                            final AspectRatio fullScreen = AspectRatios.FULL_SCREEN;
                            final float width3 = fullScreen.width;
                            final float height3 = fullScreen.height;
                            // A zero full-screen side gives resolution 0 instead of dividing.
                            if (width3 != 0.0f && height3 != 0.0f) {
                                if (width3 / height3 < 2.0f) {
                                    if (renderState != 90 && renderState != 270) {
                                        frameResolution = 5;
                                    }
                                    else {
                                        frameResolution = 4;
                                    }
                                }
                                else if (renderState != 90 && renderState != 270) {
                                    frameResolution = 7;
                                }
                                else {
                                    frameResolution = 6;
                                }
                            }
                            else {
                                frameResolution = 0;
                            }
                        }
                    }
                    else if (renderState == 90 || renderState == 270) {
                        frameResolution = 4;
                    }
                    else {
                        frameResolution = 5;
                    }
                }
                else if (renderState != 90 && renderState != 270) {
                    frameResolution = 3;
                }
                else {
                    frameResolution = 2;
                }
            }
            else {
                frameResolution = 1;
            }
            // Camera mode stays 2 unless the frame is flipped, which gives 1; data source type is
            // 1 on this whole path.
            if (frameData.flipped) {
                cameraMode = 1;
            }
            dataSourceType = 1;
        }
        // Differences are logged before the setters below, while the old values can still be read.
        if (CameraLogger.enabled) {
            if (owner.frameData.getFrameType() != frameType) {
                owner.logInfo("[ChangeFrameData]change frame type from " + owner.frameData.getFrameType() + " to " + frameType);
            }
            if (owner.frameData.getFrameResolution() != frameResolution) {
                owner.logInfo("[ChangeFrameData]change frame resolution from " + owner.frameData.getFrameResolution() + " to " + frameResolution);
            }
            if (owner.deviceData.getDeviceOrientationType() != orientationType) {
                owner.logInfo("[ChangeFrameData]change device orientation type from " + owner.deviceData.getDeviceOrientationType() + " to " + orientationType);
            }
            if (owner.deviceData.getDataSourceType() != dataSourceType) {
                owner.logInfo("[ChangeFrameData]change data source type from " + owner.deviceData.getDataSourceType() + " to " + dataSourceType);
            }
            if (owner.deviceData.getCameraMode() != cameraMode) {
                owner.logInfo("[ChangeFrameData]change camera mode from " + owner.deviceData.getCameraMode() + " to " + cameraMode);
            }
        }
        // Written on every frame that reaches here, whether or not anything changed.
        owner.frameData.setFrameType(frameType);
        owner.frameData.setFrameResolution(frameResolution);
        owner.deviceData.setDeviceOrientationType(orientationType);
        owner.deviceData.setDataSourceType(dataSourceType);
        owner.deviceData.setCameraMode(cameraMode);
    }

    @Override
    public void onStart(final CameraContext cameraContext) {
        // With gyroscope support, the sensor manager and sensor are fetched once and cached on the
        // owner, but the listener is registered on every start.
        final MteeRender owner = this.owner;
        if (owner.supportGyroscope) {
            if (owner.sensorManager == null) {
                owner.sensorManager = (SensorManager) AppContextHolder.instance.context.getApplicationContext().getSystemService("sensor");
            }
            if (owner.gyroscopeSensor == null) {
                owner.gyroscopeSensor = owner.sensorManager.getDefaultSensor(11);
            }
            owner.sensorManager.registerListener(owner.gyroscopeListener, owner.gyroscopeSensor, 1);
        }
    }

    @Override
    public void onStop(final CameraContext cameraContext) {
        // Unregisters only when a manager was fetched, so a stop before any gyroscope start does
        // nothing.
        final MteeRender owner = this.owner;
        if (owner.supportGyroscope) {
            final SensorManager sensorManager = owner.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(owner.gyroscopeListener, owner.gyroscopeSensor);
            }
        }
    }

    @Override
    public void onPreviewParamsChanged(final CallbackSink callbackSink) {
    }

    @Override
    public void onPreviewParamsChanged(final PreviewParams previewParams, final PreviewParams previewParams2) {
    }

    @Override
    public void onCameraClose() {
    }

    @Override
    public void onPreviewStart() {
        // A new preview clears loadFinished and inForeground, which lets computeLayout draw again,
        // and marks the next drawn frame as the start of a fresh input stream.
        final MteeRender owner = this.owner;
        owner.loadFinished = false;
        owner.inForeground = false;
        owner.isRendering = true;
    }

    @Override
    public void onCaptureFrameDone() {
        // loadFinished is set only while inForeground is true. With both set, computeLayout skips
        // the effect draw and returns the source texture.
        final MteeRender owner = this.owner;
        if (owner.inForeground) {
            owner.loadFinished = true;
        }
    }

    @Override
    public void onMaterialLoaderUnlock() {
        // Posts the task named for unlocking the material loader to the render thread.
        final MteeRender owner = this.owner;
        owner.runOnRenderThread(new OpenCameraTask(owner, "unlockMaterialLoader"));
    }

    @Override
    public void onPreviewPaused() {
    }

    @Override
    public void onActivityCreated(final CameraContext cameraContext, final Bundle bundle) {
    }

    @Override
    public void onInputSourcesReady(final BaseInputSource entryData, final Map<String, BaseInputSource> map) {
        // Each call builds a new AiParams and stores it in both owner.aiParams and
        // renderInfo.config before reporting the source type.
        final MteeRender owner = this.owner;
        final String sourceName = entryData.sourceName;
        final AiParams pipelineContext = new AiParams();
        // string switch on the source name
        final int hashCode = sourceName.hashCode();
        // An index is set only when equals confirms the name after the hash check: image is 0,
        // camera 1, ar_core 2, and any other name -1.
        int sourceIndex;
        if (hashCode != -1367751899) {
            if (hashCode != -751938835) {
                if (hashCode == 100313435 && sourceName.equals("image")) {
                    sourceIndex = 0;
                }
                else {
                    sourceIndex = -1;
                }
            }
            else if (sourceName.equals("ar_core")) {
                sourceIndex = 2;
            }
            else {
                sourceIndex = -1;
            }
        }
        else if (sourceName.equals("camera")) {
            sourceIndex = 1;
        }
        else {
            sourceIndex = -1;
        }
        // Only the image source gets face mode 2; camera, ar_core and unknown names all get 6.
        if (sourceIndex != 0) {
            pipelineContext.faceMode = 6;
        }
        else {
            pipelineContext.faceMode = 2;
        }
        owner.aiParams = pipelineContext;
        owner.renderInfo.config = pipelineContext;
        owner.onSourceTypeChanged(entryData.sourceName);
    }

    @Override
    public void onResume(final CameraContext cameraContext) {
    }

    @Override
    public void onLayoutAttached(final MTCameraLayout mtCameraLayout) {
    }

    @Override
    public void onPause(final CameraContext cameraContext) {
    }

    @Override
    public void onSaveInstanceState(final CameraContext cameraContext, final Bundle bundle) {
    }

    @Override
    public void onCreate(final CameraContext cameraContext, final Bundle bundle) {
        // The first create (count 0 to 1) registers glCallback on the engine queue, and later
        // creates only count. E.g. two creates and then one destroy leave the count at 1 with the
        // listener still registered.
        ++refCount;
        if (refCount < 2) {
            ((CameraSupportChecker) this.owner.eglContext).engine.getEngineQueue().setListener(glCallback);
        }
    }

    @Override
    public void onDestroy(final CameraContext cameraContext) {
        // The listener is removed once the count falls below 1, but the text component's listener,
        // service and canvas property are cleared on every destroy.
        --refCount;
        if (refCount < 1) {
            ((CameraSupportChecker) this.owner.eglContext).engine.getEngineQueue().removeListener(glCallback);
        }
        final MteeRender owner = this.owner;
        final TextComponent publicConfig = owner.textComponent;
        publicConfig.listener = null;
        publicConfig.interactionService = null;
        publicConfig.canvasProperty = null;
    }

    @Override
    public void onCameraOpened(final MTCamera mtCamera, final CameraCapabilities cameraCapabilities) {
    }

    @Override
    public void onGpuDetectSupport(final boolean supported) {
        final MteeRender owner = this.owner;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTEERender", "ai engine is support gpu detect:" + supported);
        }
        // The support flag is stored directly as renderInfo.ready.
        owner.renderInfo.ready = supported;
    }

    @Override
    public void onOrientationAngleChanged(int angle) {
    }

    @Override
    public void onGlPrepared() {
    }

    @Override
    public void onGlReleased() {
    }

    @Override
    public void onDeviceOrientationChanged(final int renderState) {
        // Stores the angle for onFrameData's resolution choice; a null owner is ignored.
        final MteeRender owner = this.owner;
        if (owner != null) {
            owner.renderState = renderState;
        }
    }

    /**
     * Node registered under the name MTEERender. Its computeLayout runs the effect over one frame
     * and returns the texture the pipeline uses next.
     */
    public class RenderTextureCallback implements NodeRegistry.NodeItem
    {
        @Override
        public String getName() {
            return "MTEERender";
        }
        
        @Override
        public int computeLayout(final int srcFramebuffer, final int dstFramebuffer, final int srcTexture, final int dstTexture, final int width, final int height) {
            final MteeRender owner = ArEffectRenderer.this.owner;
            int outputTexture = srcTexture;
            if (!owner.isHubActive()) {
                if (CameraLogger.enabled) {
                    owner.logWarn("renderToTexture fail,current render is not active");
                }
            }
            else if (!owner.glResourceInit) {
                if (CameraLogger.enabled) {
                    owner.logInfo("renderToTexture , gl not init");
                }
            }
            else {
                // Drawing goes ahead unless both loadFinished and inForeground are set, which
                // onCaptureFrameDone can bring about only while inForeground is true.
                if (!owner.loadFinished || !owner.inForeground) {
                    // Params are synced only in load material mode 0; pending params and data
                    // requirements are applied in every mode.
                    if (owner.loadMaterialMode == 0) {
                        owner.syncParams();
                    }
                    owner.applyPendingParams();
                    owner.applyDataRequire();
                    // Each InteractionDataSink gets one data object per supported class from the
                    // DataFactory singleton, or null when its class list is null or empty.
                    if (owner.sink != null) {
                        final ArrayList<ElementBase> nodes = owner.sink.getElements();
                        for (int i = 0; i < nodes.size(); ++i) {
                            final ElementBase element = nodes.get(i);
                            if (element instanceof InteractionDataSink) {
                                final InteractionDataSink interactionDataSink = (InteractionDataSink)element;
                                final List supportedClasses = interactionDataSink.getSupportedClasses();
                                final DataFactory dataFactory = DataFactory.getInstance();
                                ArrayList<MTEEBaseData> list;
                                if (supportedClasses != null && !supportedClasses.isEmpty()) {
                                    list = new ArrayList<MTEEBaseData>();
                                    for (int j = 0; j < supportedClasses.size(); ++j) {
                                        list.add(dataFactory.getData((Class)supportedClasses.get(j)));
                                    }
                                }
                                else {
                                    list = null;
                                }
                                interactionDataSink.setData(list);
                            }
                        }
                    }
                    // Modules are resumed before the native draw and paused right after it.
                    owner.forEachModule(new ResumeDispatcher(owner));
                    // Image data filled by onFrameData is handed over and then reset, so it is not
                    // sent again with a later frame.
                    if (owner.requireGrayImage || owner.requireColorImage) {
                        owner.mteeInterface.setNativeData(owner.imageData);
                        owner.imageData.reset();
                    }
                    // The first frame after onPreviewStart is marked non-continuous and the flag
                    // is cleared, so later frames count as continuous until the next preview
                    // start.
                    if (owner.isRendering) {
                        owner.isRendering = false;
                        owner.frameData.setIsContinuousInputStream(false);
                    }
                    else {
                        owner.frameData.setIsContinuousInputStream(true);
                    }
                    // Size, frame data and device data are set before updateCacheData, and all of
                    // it before the draw call.
                    owner.frameData.setFrameSize(width, height);
                    owner.mteeInterface.setNativeData(owner.frameData);
                    owner.mteeInterface.setNativeData(owner.deviceData);
                    owner.mteeInterface.updateCacheData();
                    if ("image".equals(owner.sourceType) && CameraLogger.enabled && owner.paramsHolder.effectParams != null) {
                        owner.logInfo("[EditParams] on ee render");
                    }
                    // The draw is wrapped in start and end markers under one key, so its duration
                    // appears in the logs.
                    BuglyLogHelper.logPauseStart("mtee_draw_frame");
                    final int drawResult = owner.mteeInterface.onDrawFrameOptimize(srcTexture, dstTexture, width, height, srcFramebuffer, dstFramebuffer);
                    BuglyLogHelper.logPauseEndByKey("mtee_draw_frame");
                    owner.forEachModule(new PauseDispatcher(owner));
                    if (drawResult != -1) {
                        outputTexture = drawResult;
                    }
                }
                else {
                    if (CameraLogger.enabled) {
                        owner.logWarn("renderToTexture , after captureframe and autoStopPreview, forbidden ee render");
                    }
                }
            }
            return outputTexture;
        }
        
        @Override
        public boolean isEnabled() {
            return true;
        }
    }
}
