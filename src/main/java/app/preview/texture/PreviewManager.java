/*
 * Connects a camera preview engine to a surface view. It builds the camera layout and surface view
 * on first request, follows the surface's create, change and destroy callbacks, and forwards size,
 * crop and orientation changes into the ScreenTextureOutputReceiver that draws to screen. GL work
 * is posted to the engine host's thread as named tasks. If a surface is created before the host is
 * prepared, the holder is parked under surfaceLock until onEglReady sets it. Surface destruction
 * blocks the calling thread on a two-party barrier until the GL thread has destroyed the surface.
 */
package app.preview.texture;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.renvozo.library.media.camera.MTCameraLayout;
import com.renvozo.library.media.camera.component.preview.MTSurfaceView;
import com.renvozo.library.media.renderarch.arch.input.camerainput.FpsSampler;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;
import lib.media.camera.kit.core.nodes.observer.LayoutProvider;
import app.media.capture.sdk.camera.node.listener.OrientationChangeListener;
import app.camera.impl.feature.listener.CropRectListener;
import app.camera.impl.feature.listener.FocusAreaListener;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import app.camera.impl.feature.listener.PreviewListener;
import app.camera.impl.feature.listener.StartListener;
import app.render.callback.ElementBase;
import camera.sdk.device.PictureUtils;
import camera.params.AspectRatio;
import camera.params.Size2;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.egl.engine.EngineListener;
import camera.engine.host.CaptureEngineHost;
import app.camera.input.engine.CameraPreviewEngine;
import app.camera.input.engine.FpsManager;
import app.egl.core.EglCore;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

/**
 * 预览系统
 */
public class PreviewManager implements LifecycleListener,
        EngineListener, FocusAreaListener, OrientationChangeListener,
        StartListener, CropRectListener, LayoutProvider {
    /**
     * Static log tag; setTag appends a suffix, and the change applies to every instance.
     */
    public static String TAG = "MTRenderPreviewManager:";
    public MTSurfaceView surfaceView;
    public CameraPreviewEngine cameraConfig;
    public ScreenTextureOutputReceiver renderPipeline;
    public CachedTextureOutputReceiver displayState;
    public boolean isEnableFps = false;
    public boolean autoCorrectOrientation = false;
    public int cameraId;
    public MTCameraLayout cameraLayout;
    /**
     * Engine host that runs posted tasks on its GL thread and reports whether it is prepared.
     */
    public CaptureEngineHost glThreadHandler;
    /**
     * volatile because surface callbacks read it; onCameraOpened clears it and setTag sets it.
     */
    public volatile boolean isPaused;
    /**
     * Set by onPreviewParamsChanged; surfaceDestroyed walks its elements and createLayout hands it
     * to the layout, so it must be set before either runs.
     */
    public CallbackSink callbackHolder;
    public CameraContext sourceConfig;
    public boolean renderOnTexture;
    /**
     * Two parties: the thread in surfaceDestroyed and the GL-thread destroy task, each waiting
     * until both arrive.
     */
    public final CyclicBarrier destroyBarrier = new CyclicBarrier(2);
    /**
     * Fixed at false; the cached-frame receiver is created and used only in branches guarded by
     * this flag.
     */
    public final boolean useDisplayState = false;
    /**
     * Guards surfaceHolder between the surface-created callback and onEglReady.
     */
    public final Object surfaceLock = new Object();
    /**
     * Time of the last pause in nanoseconds; surfaceDestroyed logs the milliseconds elapsed since
     * then.
     */
    public long lastDestroyNanos;
    /**
     * Holder saved when a surface appears before the host is prepared; onEglReady sets it on the
     * receiver and clears it.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * volatile, shared with GL-thread snapshots; onPreviewRectChanged replaces its edges only when
     * the valid rect really changes.
     */
    public volatile Rect previewRect = new Rect();
    /**
     * Optional outer callback, told of surface changes and destruction after this class has
     * handled them.
     */
    public SurfaceHolder.Callback userCallback;

    /**
     * Config fields map as follows: isPaused turns on FPS reporting and useFrontCamera sets format
     * -3 on the holder. enableRender forces buffer swaps, enableFrameCache chooses which rect a
     * redraw clips to, and enableTexture turns on layout orientation correction.
     */
    public PreviewManager(Config config) {
        cameraConfig = config.cameraSource;
        renderOnTexture = config.useFrontCamera;
        isEnableFps = config.isPaused;
        glThreadHandler = cameraConfig.engine.getHost();
        boolean enableCropOutput = cameraConfig.enableCropOutput;
        renderPipeline = new ScreenTextureOutputReceiver();
        renderPipeline.forceSwapBuffer = config.enableRender;
        renderPipeline.clearColor = config.clearColor;
        renderPipeline.useFixedRotation = false;
        renderPipeline.useCropRect = config.enableFrameCache;
        if (useDisplayState) {
            displayState = new CachedTextureOutputReceiver();
            displayState.enabled = true;
        }
        sourceConfig = config.drawInfoSource;
        cameraId = config.cameraFacing;
        autoCorrectOrientation = config.enableTexture;
        // FPS listeners are added only with FPS reporting on and a sampler chain present; they
        // pass input and output rates to the layout.
        if (isEnableFps) {
            FpsManager.FpsCallback inputCallback = new FpsManager.FpsCallback() {
                @Override
                public void onFps(long fps, Map<String, FpsSampler.AnalysisEntity> analysis) {
                    // Samples that arrive before createLayout has built the layout are dropped.
                    if (cameraLayout != null) {
                        cameraLayout.setInputFps(fps);
                    }
                }
            };
            if (cameraConfig.samplerChain != null) {
                cameraConfig.samplerChain.addInputListener(inputCallback);
            }
            FpsManager.FpsCallback outputCallback = new FpsManager.FpsCallback() {
                @Override
                public void onFps(long fps, Map<String, FpsSampler.AnalysisEntity> analysis) {
                    if (cameraLayout != null) {
                        cameraLayout.setOutputFps(fps);
                    }
                }
            };
            if (cameraConfig.samplerChain != null) {
                cameraConfig.samplerChain.addOutputListener(outputCallback);
            }
        }
    }


    /**
     * Keeps the holder that surfaceDestroyed notifies and that createLayout passes to the layout
     * as its nodes server.
     */
    @Override
    public void onPreviewParamsChanged(CallbackSink holder) {
        callbackHolder = holder;
    }

    @Override
    public void onActivityCreated(CameraContext manager, Bundle bundle) {
    }
    /**
     * Clears the pause flag. With display state in use, a degrees value of -1 also posts a task
     * that releases the cached frame.
     */
    public void onCameraOpened(String cameraID, int degrees) {

        isPaused = false;
        if (degrees == -1 && useDisplayState) {
            glThreadHandler.canCapture(new ReleaseFrameTask(this,"clearCacheData"));
        }
    }
    @Override
    public void onPreviewStarted() {
        if (CameraLogger.enabled) CameraLogger.debug(TAG, "onResetFirstFrame");
        // A snapshot of the current preview rect is stored for first-frame rendering; later
        // valid-rect changes update its rect on the GL thread.
        ScreenTextureOutputReceiver.RectSnapshot snapshot = new ScreenTextureOutputReceiver.RectSnapshot(previewRect);
        ScreenTextureOutputReceiver.RenderState state = renderPipeline.state;
        // The write lock makes the snapshot and the first-frame flag change together for readers
        // of this state.
        state.stateLock.writeLock().lock();
        state.snapshot = snapshot;
        state.firstFrameRendering = true;
        if (CameraLogger.enabled) {
            CameraLogger.debug("ScreenTextureOutputReceiver", "updateFirstFrameRenderStatus:" + state.firstFrameRendering);
        }
        state.stateLock.writeLock().unlock();
    }

    @Override
    public void onResume(CameraContext manager) {
    }
    @Override
    public void onSaveInstanceState(CameraContext manager, Bundle bundle) {
    }

    /**
     * Undoes onCreate: drops the cached receiver when it is in use and detaches this manager from
     * the engine host.
     */
    @Override
    public void onDestroy(CameraContext manager) {
        if (useDisplayState) {
            cameraConfig.dispatcher.removeOutputReceiver(displayState, false);
        }
        glThreadHandler.removeListener(this);
    }

    public void onCameraEvent(ScreenTextureOutputReceiver.FirstFrameListener listener) {
        renderPipeline.frameCallbacks.add(listener);
    }

    @Override
    public void onStart(CameraContext manager) {
    }

    @Override
    public void onStop(CameraContext manager) {
    }

    @Override
    public void onPause(CameraContext manager) {
        // Recorded so surfaceDestroyed can log how long after the pause the surface went away.
        lastDestroyNanos = System.nanoTime();
    }
    /**
     * Registering as the host's listener is what lets onEglReady apply a surface that was parked
     * before EGL existed.
     */
    @Override
    public void onCreate(CameraContext manager, Bundle bundle) {
        if (useDisplayState) {
            cameraConfig.addOutputReceiver(displayState);
        }
        glThreadHandler.setListener(this);
    }


    public void onPreviewStart() {
    }

    @Override
    public void onOrientationChanged(int rotation) {
        // The rotation is passed unchanged and becomes the receiver's orientation mode.
        renderPipeline.orientationMode = rotation;
    }

    public void setTag(String tag, int renderMode) {
        // Setting the pause flag makes the next surface creation post a task that redraws the
        // cached frame.
        isPaused = true;
        TAG = "MTRenderPreviewManager:" + tag;
    }


    /**
     * Callbacks from the surface view's holder; created and changed go to the private helpers,
     * while destroy does its teardown here.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle(TAG,"surfaceCreated, preview prepare star", null);
            }
            tryNotifySurfaceCreated(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle(TAG, "surfaceChanged,width=" + width + ",height=" + height, null);
            }
            tryNotifySurfaceChanged(holder, format, width, height);
        }
        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            final long startDestroyTime = System.nanoTime();
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle(TAG, "[MainLockT] surfaceDestroyed begin pause- surfaceDestroyed cost time:" +
                        (startDestroyTime - lastDestroyNanos) / 1000000, null);
            }
            // With a prepared host, destroySurface runs on the GL thread and this thread waits at
            // the barrier until it is done, so the surface is not given back while GL still uses
            // it. Otherwise the surface is destroyed here with false.
            if (glThreadHandler.isPrepared()) {
                // reset clears a barrier broken in an earlier round so both awaits can meet again.
                destroyBarrier.reset();
                glThreadHandler.canCapture(new NamedTask("Destroy-surface")  {
                    @Override
                    public void execute() {
                        renderPipeline.destroySurface(holder, true);
                        try {
                            // Interrupts and a broken barrier are only printed, and the code after
                            // each await still runs.
                            destroyBarrier.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (BrokenBarrierException e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    destroyBarrier.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                }
            } else {
                renderPipeline.destroySurface(holder, false);
            }
            // Each element that is a PreviewListener is told of the release after the surface has
            // been destroyed.
            ArrayList<ElementBase> elements = callbackHolder.getElements();
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof PreviewListener) {
                    ((PreviewListener) elements.get(i)).onPreviewReleased();
                }
            }
            // Removing the receiver pairs with the add made on surface creation.
            cameraConfig.dispatcher.removeOutputReceiver(renderPipeline, true);
            if (userCallback != null) {
                if (CameraLogger.enabled)
                    CameraLogger.debug(TAG, "surfaceDestroyed mIsPaused is false, try stopEngine");
                userCallback.surfaceDestroyed(holder);
            }
            if (CameraLogger.enabled)
                CameraLogger.debug(TAG, "[MainLock]surfaceDestroyed cost time:" + (System.nanoTime() - startDestroyTime) / 1000000);
        }
    }


    @Override
    public void onValidRectChange(RectF displayRect, boolean changed, Rect validRect, boolean firstFrame, Rect lastPreviewRect) {

    }

    /**
     * displayRect is copied into tempRect under drawLock on every call; the valid rect is pushed
     * on only when it differs.
     */
    @Override
    public void onPreviewRectChanged(RectF displayRect, Rect validRect, AspectRatio aspectRatio) {
        ScreenTextureOutputReceiver.RenderState state = renderPipeline.state;
        state.drawLock.writeLock().lock();
        state.tempRect.set(displayRect);
        state.drawLock.writeLock().unlock();
        // Rect.equals compares all four edges, so an unchanged rect posts no task.
        if (!previewRect.equals(validRect)) {
            previewRect.set(validRect);
            // A copy, so later changes to the caller's validRect do not alter the pipeline's rect.
            // The task uses the same copy, taken when it is posted, not when it runs on the GL thread.
            final Rect postedRect = new Rect(validRect);
            renderPipeline.cropRect = postedRect;
            // On the GL thread, the first-frame snapshot takes the new rect, which is created if
            // absent, and clearCount goes back to 0.
            glThreadHandler.canRecord(new NamedTask("ValidRectOnTextureChange") {
                @Override
                public void execute() {
                    ScreenTextureOutputReceiver pipeline = renderPipeline;
                    ScreenTextureOutputReceiver.RenderState renderState = pipeline.state;
                    renderState.stateLock.writeLock().lock();
                    // With no snapshot yet, because onPreviewStarted has not run, only clearCount
                    // is reset.
                    if (renderState.snapshot != null) {
                        ScreenTextureOutputReceiver.RectSnapshot snapshot = renderState.snapshot;
                        if (snapshot.rect == null) {
                            snapshot.rect = new Rect();
                        }
                        snapshot.rect.set(postedRect);
                    }
                    renderState.stateLock.writeLock().unlock();
                    pipeline.clearCount = 0;
                }
            });
        }
    }
    /**
     * The screen size is published under sizeLock. Then sizeChanged is set so the
     * render side picks up the new surface size.
     */
    private void tryNotifySurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ScreenTextureOutputReceiver pipeline = renderPipeline;
        // surfaceSize gets a new Size2, and its values are copied into tempSize while sizeLock is
        // held.
        if (pipeline != null) {
            pipeline.surfaceSize = new Size2(width, height);
            ScreenTextureOutputReceiver.RenderState state = pipeline.state;
            Size2 screenSize = pipeline.surfaceSize;
            state.sizeLock.writeLock().lock();
            state.tempSize.copyFrom(screenSize);
            if (CameraLogger.enabled) {
                CameraLogger.debug("ScreenTextureOutputReceiver", "setScreenSize,size:" + screenSize.toString());
            }
            state.sizeLock.writeLock().unlock();
        }
        if (CameraLogger.enabled) CameraLogger.debug(TAG, "setIsRequestUpdateSurface true");
        // For a 1080x1920 surface, targetSize becomes 1080x1920 before sizeChanged is set, and
        // needsSizeCheck asks the receiver to check the size again.
        ScreenTextureOutputReceiver.RenderState renderState = renderPipeline.state;
        renderState.targetSize = new Size2(width, height);
        renderState.sizeChanged.set(true);
        renderPipeline.needsSizeCheck = true;
        // The outer callback is told after the receiver state has been updated.
        if (userCallback != null) {
            userCallback.surfaceChanged(holder, format, width, height);
        }
    }
    private void tryNotifySurfaceCreated(SurfaceHolder holder) {
        if(CameraLogger.enabled)
            PictureUtils.logLifecycle(TAG, "tryNotifySurfaceCreated invoked", null);
        // The pause flag is read once and handed to the task, which redraws the cached frame only
        // when it was set.
        boolean pause = isPaused;
        synchronized (surfaceLock) {
            // A prepared host gets a task that sets the surface and adds the receiver on its
            // thread. Otherwise the holder is parked for onEglReady and the receiver is added at
            // once.
            if (glThreadHandler.isPrepared()) {
                glThreadHandler.canCapture(new DrawCachedFrameTask(this,"create-surface", pause));
            } else {
                surfaceHolder = surfaceView.getHolder();
                cameraConfig.addOutputReceiver(renderPipeline);
            }
        }
    }

    @Override
    public void onEglCreate() {

    }

    @Override
    public void onEglReady(EglCore eglCore) {
        // Pairs with tryNotifySurfaceCreated under surfaceLock, so a parked holder is applied once
        // and then cleared.
        synchronized (surfaceLock) {
            if (surfaceHolder != null) {
                renderPipeline.setSurface(surfaceHolder);
                surfaceHolder = null;
            }
        }
    }

    @Override
    public void onEglRelease() {

    }

    /** The hub asks its layout provider for the camera layout when the host's view exists. */
    @Override
    public MTCameraLayout provideLayout(CameraContext host) {
        return createLayout(null);
    }

    /**
     * Builds the layout and surface view only while no layout exists; later calls return the
     * stored layout whatever view they pass. The view is either made here or taken from the
     * caller, and its holder gets one SurfaceCallback.
     */
    public MTCameraLayout createLayout(MTSurfaceView view) {
        if (cameraLayout == null) {
            cameraLayout = (MTCameraLayout) sourceConfig.createCameraLayout(cameraId);
            if (cameraLayout != null) {
                cameraLayout.setNodesServer(callbackHolder);
                cameraLayout.setEnableAutoCorrectPreviewOrientation(autoCorrectOrientation);
            }
            // With no view given, a new surface view is made unless one already exists.
            if (view == null) {
                if (surfaceView == null) {
                    surfaceView = new MTSurfaceView(sourceConfig.getContext(),null);
                    SurfaceHolder holder = surfaceView.getHolder();
                    SurfaceCallback callback = new SurfaceCallback();
                    holder.addCallback(callback);
                    if (renderOnTexture)
                        holder.setFormat(-3);
                    if (CameraLogger.enabled) CameraLogger.debug(TAG, "init surfaceView ,create a new surfaceView");
                } else {
                    if (CameraLogger.enabled) CameraLogger.debug(TAG, "init surfaceView in viewCreated");
                }
            } else {
                if (surfaceView == null) {
                    surfaceView = view;
                    SurfaceHolder holder = surfaceView.getHolder();
                    SurfaceCallback callback = new SurfaceCallback();
                    holder.addCallback(callback);
                    if (renderOnTexture)
                        holder.setFormat(-3);
                } else {
                    // A different view is only logged; the existing surface view is kept.
                    if (view == surfaceView) {
                        if (CameraLogger.enabled)
                            CameraLogger.debug(TAG, "init surfaceView ,receive a same surfaceView");
                    } else {
                        if (CameraLogger.enabled) {
                            CameraLogger.error(TAG, "init surfaceView with a different surfaceView instance");
                        }
                    }
                }
            }
            // Only a view made here is added to the layout, at index 0 and filling it, so it is
            // drawn beneath the layout's other children.
            if (cameraLayout != null && view == null) {
                cameraLayout.addView(cameraLayout.previewView = surfaceView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cameraLayout.setFpsEnabled(isEnableFps);
            }
        }
        return cameraLayout;
    }

    /**
     * The constructor arguments are required. The rest default to FPS reporting off, no
     * orientation correction, no forced swap, black clear color and frame cache on.
     */
    public static class Config {
        public boolean isPaused = false;
        public CameraPreviewEngine cameraSource;
        public CameraContext drawInfoSource;
        public int cameraFacing;
        public boolean enableTexture = false;
        public boolean enableRender  = false;
        public int clearColor  = Color.BLACK;
        public boolean enableFrameCache = true;
        public boolean useFrontCamera;

        public Config(CameraContext drawInfoSource,int cameraFacing,CameraPreviewEngine cameraConfig) {
            this.drawInfoSource = drawInfoSource;
            this.cameraFacing = cameraFacing;
            cameraSource = cameraConfig;
        }
    }
}
