/*
 * Concrete binder that joins camera events, activity lifecycle and the input engine's surface
 * texture. On activity creation it registers surfaceTextureListener with the input engine, and on
 * destroy it removes it. Surface creation and release are forwarded to the camera thread as
 * SurfaceCreatedTask and SurfaceDestroyedTask. On preview start it posts a stream id and the
 * preview rectangle to the render host. When the adapter config enables it, it also derives a
 * preview scale from a configured texture size. On camera open it can post enabling of the frame
 * callback to the main thread, gated by the lock-guarded started flag, and it posts a facing task.
 */
package app.camera.render;

import android.graphics.SurfaceTexture;
import android.os.Bundle;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.impl.CameraContext;
import app.camera.impl.CameraImpl;
import app.camera.nodes.CallbackSink;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import app.camera.impl.feature.listener.CameraParamsListener;
import app.camera.impl.node.listener.FrameReceivedListener;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import camera.params.PictureSize;
import camera.params.PreviewSize;
import camera.params.Size2;
import i.a.c.g.a.strategy.config.ConfigReader;
import i.a.c.g.a.strategy.config.SizeConfigValue;
import i.a.c.g.a.strategy.config.SizeKey;
import i.a.c.g.a.strategy.log.StrategyLog;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.MainThread;
import app.camera.thread.NamedTask;
import camera.engine.host.CaptureEngineHost;
import app.media.camera.core.render.producer.input.FrameEngine;
import app.media.camera.core.render.producer.input.SetCameraFacingTask;
import app.media.camera.core.render.producer.input.SetFrameRectTask;
import app.media.camera.core.render.producer.input.SetFrameTimestampTask;
import app.media.camera.core.render.producer.input.CameraInputEngine;
import app.camera.input.engine.CameraPreviewEngine;
import app.camera.input.engine.UpdateTextureTask;
import app.camera.producer.ProducerManager;
import app.render.strategy.MTCameraRenderStrategyAdapter;
import app.render.strategy.FloatThresholdMatcher;
import app.render.strategy.RenderStrategyBase;
import app.render.strategy.RenderStrategyState;

import java.util.Map;

public class CameraSourceRenderBinder extends AbstractCameraSourceBinder implements LifecycleListener, CameraParamsListener, FrameReceivedListener {
    public RenderStrategyBase renderStrategy;
    public volatile boolean started;
    /**
     * Monitor for the started check in onCameraOpened.
     */
    public final Object lock = new Object();
    /**
     * Stores each new texture in the shared surfaceTexture field, which SurfaceCreatedTask reads
     * later on the camera thread. A null texture is stored but nothing is posted.
     */
    public CameraInputEngine.SurfaceListener surfaceTextureListener = new CameraInputEngine.SurfaceListener() {
        @Override
        public void onSurfaceCreated(SurfaceTexture surfaceTexture) {
            CameraSourceRenderBinder cameraSourceRenderBinder = CameraSourceRenderBinder.this;
            cameraSourceRenderBinder.surfaceTexture = surfaceTexture;
            if (surfaceTexture != null) {
                cameraSourceRenderBinder.runOnCameraThread(new SurfaceCreatedTask(cameraSourceRenderBinder));
            }
        }

        @Override
        public void onSurfaceReleased() {
            CameraSourceRenderBinder cameraSourceRenderBinder = CameraSourceRenderBinder.this;
            // The current texture is captured into the task before the field is cleared on the
            // next line, so the camera thread still knows which texture was dropped.
            cameraSourceRenderBinder.runOnCameraThread(new SurfaceDestroyedTask(cameraSourceRenderBinder, cameraSourceRenderBinder.surfaceTexture));
            CameraSourceRenderBinder.this.surfaceTexture = null;
        }
    };

    @Override
    public void setPictureSize(PictureSize pictureSize) {
    }

    @Override
    public void onCameraPreviewStarted() {
        // This must run first: it increments previewParams.count, so the id read below is this
        // start's new count. For example, the third preview start gives stream id 3.
        super.onCameraPreviewStarted();
        CameraPreviewEngine.PreviewPreparer previewPreparer = settings.preparer;
        int i = this.previewParams.count;
        FrameEngine frameEngine = previewPreparer.owner().renderer;
        long streamDataId = i;
        Size2 renderSize = null;
        frameEngine.renderHost.postTask(new SetFrameTimestampTask(frameEngine, "setStreamDataId", streamDataId), false);
        previewPreparer.owner().dispatcher.consumerDispatcher.streamId = i;
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraSourceRenderBinder", "beforeCameraStartPreview");
        }
        CameraCapabilities cameraCapabilities = this.cameraInfo;
        if (cameraCapabilities != null) {
            PreviewSize previewSize = cameraCapabilities.getPreviewSize();
            if (previewSize != null) {
                ProducerManager producerManager = settings.preparer.owner().producer;
                if (CameraLogger.enabled) {
                    CameraLogger.debug(producerManager.name, "stopCurrDetect");
                }
                // If the host is not prepared, the producer is not paused, but the rest of the
                // method still runs.
                if (!producerManager.renderHost.isPrepared()) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(producerManager.name, "setPreviewSize but failed,engine state is " + producerManager.renderHost.getMode());
                    }
                } else if (producerManager.isSurfaceMode()) {
                    producerManager.producer.pause();
                }
                PictureSize cameraPictureSize = cameraCapabilities.getPictureSize();
                CameraPreviewEngine cameraPreviewEngine = settings;
                // This is the scale from before this call. Any new scale computed below reaches
                // settings only after this rect task has been queued.
                float f = cameraPreviewEngine.previewScale;
                CameraInputEngine cameraFrameEngine = (CameraInputEngine) cameraPreviewEngine.preparer.owner().renderer;
                cameraFrameEngine.renderHost.postTask(new SetFrameRectTask(cameraFrameEngine, "setPreviewSize", previewSize, cameraPictureSize, f), false);
                settings.preparer.owner().surfaceTextureSize = null;
                RenderStrategyBase renderStrategy = this.renderStrategy;
                // The scale step runs only for an initialized adapter whose config reader returns
                // configEnable true for the default scene and type. A missing reader or value
                // counts as false.
                if (renderStrategy instanceof MTCameraRenderStrategyAdapter && ((MTCameraRenderStrategyAdapter) renderStrategy).state != null) {
                    MTCameraRenderStrategyAdapter strategyAdapter = (MTCameraRenderStrategyAdapter) renderStrategy;
                    ConfigReader configReader = strategyAdapter.renderSource;
                    boolean configEnabled = false;
                    if (configReader != null) {
                        String scene = null;
                        String type = null;
                        Boolean bool = configReader.getBoolean(configReader.prefix + "configEnable", scene, type);
                        if (bool != null) {
                            configEnabled = bool.booleanValue();
                        }
                    }
                    if (configEnabled) {
                        MTCamera currentCamera = this.camera;
                        // The scale step reads capabilities from the CameraImpl itself, not from
                        // this.cameraInfo.
                        CameraCapabilities info = currentCamera == null ? null : ((CameraImpl) currentCamera).cameraInfo;
                        if (info == null) {
                            if (CameraLogger.enabled) {
                                CameraLogger.debug("CameraSourceRenderBinder", "afterCameraStartPreview camera info is null");
                            }
                        } else {
                            Size2 deviceSize = info.getPreviewSize();
                            Size2 pictureSize = info.getPictureSize();
                            RenderStrategyState renderStrategyState = ((MTCameraRenderStrategyAdapter) this.renderStrategy).state;
                            float deviceWidth = deviceSize.width;
                            float scale = 1.0f;
                            // Width over height of the device preview, for example 1920x1080 gives
                            // about 1.778. The FloatThresholdMatcher below uses it to pick a
                            // configured texture size.
                            float aspectRatio = deviceWidth * 1.0f / deviceSize.height;
                            String stateScene = renderStrategyState.defaultScene;
                            String stateType = renderStrategyState.defaultType;
                            ConfigReader stateReader = renderStrategyState.renderSource;
                            Map map = stateReader == null ? null : stateReader.readSizeMap(stateReader.prefix + "textureSize", stateType, stateScene);
                            if (map != null && !map.isEmpty()) {
                                // The key returned first by the map's iterator is passed to
                                // findMatching together with the aspect-ratio matcher.
                                SizeKey first = (SizeKey) map.keySet().iterator().next();
                                SizeConfigValue sizeConfigValue = (SizeConfigValue) renderStrategyState.findMatching(map, SizeKey.of(first.width, first.height),
                                        new FloatThresholdMatcher(aspectRatio));
                                // A match counts only when both its width and height are positive.
                                // Otherwise renderSize stays null and the picture size is used
                                // instead.
                                if (sizeConfigValue != null) {
                                    int width = sizeConfigValue.width;
                                    if (width > 0) {
                                        int height = sizeConfigValue.height;
                                        if (height > 0) {
                                            renderSize = new PreviewSize(width, height);
                                        }
                                    }
                                }
                            }
                            if (renderSize != null) {
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug("MTCameraRenderStrategyAdapterImpl", "pickPreviewRenderTextureSize:" + renderSize);
                                }
                            } else {
                                if (CameraLogger.enabled) {
                                    CameraLogger.debug("MTCameraRenderStrategyAdapterImpl", "pickPreviewRenderTextureSize: none");
                                }
                                // With the picture size as render size, the ratio below is exactly
                                // 1, so the scale is 1.
                                renderSize = new PreviewSize(pictureSize.width, pictureSize.height);
                            }
                            // Only the heights are compared. A render height of 720 over a picture
                            // height of 1080 gives about 0.667, which becomes the scale. A height
                            // of 1440 gives about 1.333, so the scale stays 1.0.
                            float ratio = renderSize.height * 1.0f / pictureSize.height * 1.0f;
                            // never scale above the picture size
                            if (!(ratio > 1.0f)) {
                                scale = ratio;
                            }
                            if (StrategyLog.enabled) {
                                StrategyLog.debug("CameraSourceRenderBinder", " pickPreviewRenderTextureSize:" + renderSize + " scale:" + scale);
                            }
                            settings.setPreviewSizeScale(scale);
                        }
                    }
                }
                // This runs for any non-null preview size, whether or not the scale step ran.
                settings.preparer.owner().updatePreviewSize();
            } else if (CameraLogger.enabled) {
                CameraLogger.error("CameraSourceRenderBinder", "Failed to setup preview size.");
            }
        }
    }

    @Override
    public void onPreviewSizeChanged(PreviewSize previewSize) {
        settings.preparer.owner().previewSize = previewSize;
    }

    /**
     * Takes the camera that CameraController made, when the hub is built: every camera-thread
     * task reads it.
     */
    @Override
    public void onCameraAttached(MTCamera cameraContract, long totalStartTime) {
        this.camera = cameraContract;
        // When the inherited enabled flag is set, the frame callback is turned off as soon as the
        // camera is attached.
        if (enabled) {
            cameraContract.disablePreviewFrameCallbackIfPossible();
        }
        // The crop-output setting is copied onto the camera here and copied again after open.
        boolean enableCropOutput = settings.preparer.owner().enableCropOutput;
        ((CameraImpl) cameraContract).interactionFlag = enableCropOutput;
    }

    @Override
    public void onCameraOpened(MTCamera cameraContract, CameraCapabilities configurationProvider) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraSourceRenderBinder", "onCameraOpenSuccess:" + this);
        }
        // super stores the capabilities and, if a texture already exists, posts the surface bind.
        // Both happen before the frame callback is considered.
        super.onCameraOpened(cameraContract, configurationProvider);
        synchronized (this.lock) {
            // Checked under lock. enablePreviewFrameCallback is posted to the main thread rather than run
            // here.
            if (this.started) {
                Runnable runnable = new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // This reads this.camera when the runnable runs on the main thread, not
                        // the cameraContract argument.
                        CameraSourceRenderBinder.this.camera.enablePreviewFrameCallback();
                    }
                };
                MainThread.mainHandler.post(runnable);
            }
        }
        boolean enableCropOutput = settings.preparer.owner().enableCropOutput;
        ((CameraImpl) this.camera).interactionFlag = enableCropOutput;
        CameraInputEngine cameraInputEngine = this.input;
        // The camera's flash flag is the value SetCameraFacingTask receives.
        boolean isFlashEnabled = cameraContract.isFlashEnabled();
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "setCameraFacing");
        }
        cameraInputEngine.renderHost.postTask(new SetCameraFacingTask(cameraInputEngine, "setCameraFacing", isFlashEnabled), false);
    }

    @Override
    public void onPreviewParamsChanged(CallbackSink currentParams) {
    }

    public void onPauseCamera() {
        // Pausing and changing the aspect ratio both reset the sampler state in the shared
        // settings.
        settings.resetSamplerState();
    }

    @Override
    public void beforeAspectRatioChanged(AspectRatio preRatio, AspectRatio newRatio) {
        settings.resetSamplerState();
    }

    public void onSizeUpdated(Size2 size2) {
    }

    /**
     * Any RenderStrategyBase is accepted, but the scale step in onCameraPreviewStarted runs only
     * for an MTCameraRenderStrategyAdapter.
     */
    public CameraSourceRenderBinder(RenderStrategyBase renderStrategy) {
        this.renderStrategy = renderStrategy;
    }

    @Override
    public void onActivityCreated(CameraContext cameraContext, Bundle bundle) {
        addSurfaceTextureListener(cameraContext, bundle);
    }

    /**
     * Registration happens under the engine's listeners monitor, and adding the same listener
     * twice is ignored. If the engine already has a texture, the listener is called at once, still
     * holding the monitor, so a late registration binds the surface immediately.
     */
    public void addSurfaceTextureListener(CameraContext cameraContext, Bundle bundle) {
        CameraInputEngine inputEngine = this.input;
        CameraInputEngine.SurfaceListener listener = this.surfaceTextureListener;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "addSurfaceTextureListener");
        }
        synchronized (inputEngine.listeners) {
            if (inputEngine.listeners.contains(listener)) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraInputEngine", "stListener is exist, ignore.");
                }
            } else {
                inputEngine.listeners.add(listener);
                if (inputEngine.surfaceTexture != null) {
                    listener.onSurfaceCreated(inputEngine.surfaceTexture);
                }
            }
        }
    }

    @Override
    public void onCreate(CameraContext callbackCameraContext, Bundle bundle) {
    }

    @Override
    public void onDestroy(CameraContext callbackCameraContext) {
        removeSurfaceTextureListener(callbackCameraContext);
    }

    @Override
    public void onPause(CameraContext callbackCameraContext) {
        // Once cleared, onCameraOpened no longer posts enablePreviewFrameCallback.
        this.started = false;
    }

    /**
     * Asks the camera to dispatch its first-frame callback only while previewCoverHidden is false.
     * A null camera is only logged.
     */
    public void onRelease() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraSourceRenderBinder", "FirstFrameRenderCallback onFirstFrameRendered ");
        }
        MTCamera mTCamera = this.camera;
        if (mTCamera != null) {
            CameraImpl cameraImpl = (CameraImpl) mTCamera;
            if (!cameraImpl.previewCoverHidden.get()) {
                cameraImpl.onFirstFrameAvailable();
            } else if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "dispatchFirstFrameCallback mFirstFrameAvailable is false");
            }
        } else if (CameraLogger.enabled) {
            CameraLogger.debug("CameraSourceRenderBinder", "dispatchFirstFrameCallback failed, mCamera is null");
        }
    }

    @Override
    public void onResume(CameraContext callbackCameraContext) {
    }

    @Override
    public void onSaveInstanceState(CameraContext callbackCameraContext, Bundle bundle) {
    }

    @Override
    public void onStart(CameraContext callbackCameraContext) {
    }

    @Override
    public void onStop(CameraContext callbackCameraContext) {
    }

    public void onUpdateTexImage() {
        CameraInputEngine inputEngine = this.input;
        CaptureEngineHost captureHost = inputEngine.renderHost;
        String tag = NamedTask.UPDATE_TEX_IMAGE_TAG;
        // The texture update is handed to the capture host's canCapture as an UpdateTextureTask.
        captureHost.canCapture(new UpdateTextureTask(inputEngine, "updateTexImage"));
    }

    /**
     * When a texture exists, onSurfaceReleased is fired before the listener is removed, so the
     * camera detaches the surface first. A listener that is not registered is ignored.
     */
    public void removeSurfaceTextureListener(CameraContext cameraContext) {
        CameraInputEngine inputEngine = this.input;
        CameraInputEngine.SurfaceListener listener = this.surfaceTextureListener;
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "removeSurfaceTextureListener");
        }
        synchronized (inputEngine.listeners) {
            if (!inputEngine.listeners.contains(listener)) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("MTCameraInputEngine", "stListener is not exist, ignore.");
                }
            } else {
                if (inputEngine.surfaceTexture != null) {
                    listener.onSurfaceReleased();
                }
                inputEngine.listeners.remove(listener);
            }
        }
    }
}
