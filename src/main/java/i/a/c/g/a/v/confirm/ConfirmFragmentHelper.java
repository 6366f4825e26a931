/*
 * Pauses the camera preview while tracked fragments are shown, and resumes it once all of them are
 * gone. The constructor places a PreviewFrameCallback in front of the existing processor of
 * host.frameSink.captureDispatcher, so each delivered frame bitmap or framebuffer can post
 * stopPreview(1) to the handler before it is passed on. onElementsChanged adds activity and
 * fragment lifecycle listeners that register fragmentCallback with a FragmentManager.
 * fragmentCallback keeps pages in step with the live fragments whose class is in fragmentTypes,
 * and calls resumePreview when pages becomes empty while state.enabled is set. CameraCallback
 * forwards camera events to an optional CaptureCallback.
 */
package i.a.c.g.a.v.confirm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.nodes.CallbackSink;
import app.feature.CameraFeature;
import lib.media.camera.kit.core.nodes.observer.ActivityLifecycleListener;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.feature.listener.CameraHostLifecycleListener;
import app.camera.impl.feature.listener.CameraParamListener;
import app.feature.RenderBinderBase;
import camera.params.CameraCapabilities;
import lib.camera.kit.core.capture.feature.listener.CaptureCallback;
import lib.media.camera.kit.core.nodes.observer.FragmentLifecycleListener;
import app.render.callback.ElementListCallback;
import app.camera.render.CameraHubImpl;
import app.camera.render.CameraHubImpl.HostCallbackImpl;
import app.camera.render.CameraPipelineBuilder;
import app.camera.render.LastFrameTask;
import i.a.c.g.a.v.i.holder.CameraHolder;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.params.EmptyParams;
import camera.params.PictureInfo;
import app.preview.texture.PreviewManager;
import camera.sdk.device.PictureUtils;
import i.a.c.g.b.a.frame.RenderParams;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import app.media.camera.core.render.producer.input.EngineTypes.BitmapProcessor;
import app.camera.input.engine.CameraPreviewEngine;

import java.util.ArrayList;
import java.util.List;

public class ConfirmFragmentHelper implements ElementListCallback {


    /**
     * Flags shared by reference between the helper and its PreviewFrameCallback, so a change made
     * through either one is seen by both. Both flags start false.
     */
    public static class ConfirmState {
        public CameraPipelineBuilder host;

        public boolean captured; //是否已经捕获到图片
        public boolean enabled; // 是否启用

        public ConfirmState(CameraPipelineBuilder host) {
            this.host = host;
        }
    }

    public final ConfirmState state;
    public Handler handler;
    /**
     * Classes are matched by exact getClass() equality, so subclasses are not tracked. While this
     * is null, fragmentCallback ignores every fragment.
     */
    public Class[] fragmentTypes;
    /**
     * Live fragments whose class is listed in fragmentTypes. When this list becomes empty, the
     * preview is resumed.
     */
    public List<Fragment> pages;
    public CameraPipelineBuilder host;
    public HostCallback listener;
    public CameraCallback cameraCallback;
    public FragmentManager.FragmentLifecycleCallbacks fragmentCallback = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            if (fragmentTypes == null) {
                return;
            }
            // A fragment is added once for each matching entry, so a class listed twice adds the
            // same fragment twice.
            for (Class fType : fragmentTypes) {
                if (f.getClass() == fType) {
                    pages.add(f);
                }
            }
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            if (fragmentTypes == null) {
                return;
            }
            // Each matching entry removes one occurrence, which mirrors the adds made in
            // onFragmentCreated.
            for (Class fType : fragmentTypes) {
                if (f.getClass() == fType) {
                    pages.remove(f);
                }
            }

            // Example: with two tracked fragments open, destroying the first leaves a size of 1
            // and nothing happens. Destroying the second leaves 0, and if enabled is set the
            // preview resumes. Because the check sits outside the loop, it also fires when an
            // untracked fragment is destroyed while pages is already empty.
            if (pages.size() == 0 && state.enabled) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("ConfirmFragmentHelper", "all confirm page removed,resumePreview");
                }
                ((HostCallbackImpl) listener).hub.resumePreview();
            }
        }
    };

    /**
     * Registers fragmentCallback on the activity's support FragmentManager when the activity is
     * created, and unregisters it when the activity is destroyed.
     */
    public ActivityLifecycleListener activityCallback = new ActivityLifecycleListener() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityOnCreate(activity, savedInstanceState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityOnDestroy(activity);
        }
    };
    /**
     * Does the same registration keyed to a host fragment, through the FragmentManager of its
     * activity. requireActivity throws if the fragment is not attached.
     */
    public FragmentLifecycleListener fragmentLifecycleCallback = new FragmentLifecycleListener() {
        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            fragmentOnCreate(f);
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            fragmentOnDestroy(f);
        }
    };

    /**
     * Requires host.frameSink to be a CameraPreviewEngine and listener to be a
     * HostCallbackImpl, or the casts throw.
     */
    public ConfirmFragmentHelper(CameraPipelineBuilder host, HostCallback listener, CameraHolder holder) {
        this.host = host;
        this.listener = listener;
        // Handler() binds to the looper of the constructing thread, so stopPreview posts run on
        // that thread. Constructing the helper on a thread without a looper throws.
        this.handler = new Handler();
        pages = new ArrayList<>();
        state = new ConfirmState(host);
        // 用自身的帧回调包装原有的处理器
        BitmapProcessor processor = host.frameSink.captureDispatcher.listener;
        PreviewFrameCallback frameCallback = new PreviewFrameCallback(state, handler, processor, host, listener);
        // The old listener must be read before it is replaced, because the wrapper forwards to it
        // as next. Replacing it first would make the wrapper forward to itself.
        host.frameSink.captureDispatcher.listener = frameCallback;
        //相机状态的回调
        cameraCallback = new CameraCallback(handler, host, listener, holder.settings);

    }


    /**
     * Appends the three listeners to the caller's list so they receive activity, fragment and
     * camera events. Each call appends them again.
     */
    @Override
    public void onElementsChanged(List<CameraFeature> elements) {
        elements.add(activityCallback);
        elements.add(fragmentLifecycleCallback);
        elements.add(cameraCallback);
    }

    public void onSinkAttached(CallbackSink sink) {

    }


    private void activityOnCreate(Activity activity, Bundle savedInstanceState) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("ConfirmFragmentHelper", "activityOnCreate");
        }
        // Only a FragmentActivity has a support FragmentManager, so any other activity is skipped.
        if (activity instanceof FragmentActivity) {
            FragmentActivity f = (FragmentActivity) activity;
            // Passing true registers recursively, so fragments in child FragmentManagers are
            // reported too.
            f.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, true);
        }
    }

    private void activityOnDestroy(Activity activity) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("ConfirmFragmentHelper", "activityOnDestroy");
        }
        if (activity instanceof FragmentActivity) {
            FragmentActivity f = (FragmentActivity) activity;
            f.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallback);
        }
    }

    private void fragmentOnCreate(Fragment fragment) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("ConfirmFragmentHelper", "fragmentOnCreate");
        }
        fragment.requireActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, true);
    }

    private void fragmentOnDestroy(Fragment fragment) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("ConfirmFragmentHelper", "fragmentOnCreate");
        }
        fragment.requireActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallback);
    }

    /**
     * 相机状态回调，拍照后可按需停止预览
     */
    public static class CameraCallback extends RenderBinderBase implements CameraLifecycle, CameraParamListener, CameraHostLifecycleListener {
        /**
         * Set from holder.settings. Every forward to this callback is skipped when it is null.
         */
        public CaptureCallback callback;

        /**
         * When true, onPictureTaken posts stopPreview(1). It starts false because the constructor
         * does not set it.
         */
        public boolean stopOnCapture;
        public Handler handler;
        public CameraPipelineBuilder host;
        public HostCallback listener;

        public CameraCallback(Handler handler, CameraPipelineBuilder host, HostCallback listener, CaptureCallback callback) {
            this.handler = handler;
            this.host = host;
            this.listener = listener;
            this.callback = callback;
        }


        @Override
        public void onCameraOpened(MTCamera camera, CameraCapabilities capabilities) {
            // The cast requires listener to be a HostCallbackImpl. When the hub shares its last
            // frame, a LastFrameTask is scheduled on the renderer's host.
            CameraHubImpl hub = ((HostCallbackImpl) listener).hub;
            if (hub.shareLastFrame) {
                hub.cameraLoop.renderer.renderHost.scheduleTask(new LastFrameTask(hub, "shareLastFrame"));
            }
            if (callback != null) {
                callback.onCameraStarted();
            }
        }

        public void onSinkAttached(CallbackSink sink) {

        }

        @Override
        public void onPictureTaken(MTCamera camera, PictureInfo info) {
            HostCallback listener1 = listener;
            EmptyParams ep = new EmptyParams();
            "BACK_FACING".equals(info.facing);
            CameraHubImpl hub = ((HostCallbackImpl) listener1).hub;
            // The stored EmptyParams is a new object built with no arguments, so it holds nothing
            // from info. It is put into controllers under the "capture_info" key.
            if (hub.saveCaptureInfo) {
                hub.hubContext.controllers.put("capture_info", ep);
            }
            if (stopOnCapture) {

                // The call is posted rather than made directly, so stopPreview runs on the
                // handler's thread after this callback returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug("ConfirmFragmentHelper", "onJpegPictureTaken to stop preview");
                        }

                        ((HostCallbackImpl) listener).hub.stopPreview(1);
                    }
                });
            }
            // This runs whether or not a stop was posted.
            if (callback != null) {
                callback.onPictureCaptured(info);
            }
        }

        @Override
        public void onPauseHook(MTCamera camera) {
            if (callback != null) {
                callback.onCameraPaused();
            }
        }

        @Override
        public void onResumeHook(MTCamera camera) {
            if (callback != null) {
                callback.onCameraResumed();
            }
        }

        @Override
        public void onCameraReleasing(MTCamera camera) {
        }

        @Override
        public void onSaveStart(MTCamera camera) {
        }

        @Override
        public void onHideHook(MTCamera camera) {
        }

        @Override
        public void onDestroyHook(MTCamera camera) {
        }

        @Override
        public void onPreviewCoverHide(MTCamera camera, boolean showAnim) {
        }
    }


    /**
     * Wraps the original BitmapProcessor. Each of the four frame hooks first calls
     * tryPausePreview. Only when a bitmap or framebuffer was delivered does the hook record
     * capture info and forward to next.
     */
    public static class PreviewFrameCallback extends BitmapProcessor {
        public final ConfirmState state;

        public Handler handler;

        /**
         * The processor that was installed before this wrapper. When it is null, frames go no
         * further than here.
         */
        public BitmapProcessor next;
        public CameraPipelineBuilder host;
        public HostCallback listener;


        public PreviewFrameCallback(ConfirmState state, Handler handler, BitmapProcessor next, CameraPipelineBuilder host, HostCallback listener) {
            this.state = state;
            this.handler = handler;
            this.next = next;
            this.host = host;
            this.listener = listener;
        }

        /**
         * params is used only for the null check, because the stored EmptyParams is built with no
         * arguments.
         */
        public final void recordCaptureInfo(RenderParams params) {
            if (params == null) {
                return;
            }
            HostCallback listener = this.listener;

            EmptyParams ep = new EmptyParams();
            CameraHubImpl hub = ((HostCallbackImpl) listener).hub;
            if (hub.saveCaptureInfo) {
                hub.hubContext.controllers.put("capture_info", ep);
            }
        }


        /**
         * 帧图片和帧缓冲都为空时恢复渲染到屏幕；否则按状态暂停预览
         *
         * @return false：帧图片和帧缓冲都为空
         */
        public final boolean tryPausePreview(Bitmap frameBitmap, FrameBuffer frameFbo, boolean lastFrame) {
            // When both are null there is no frame, so output to the display is re-enabled and the
            // caller returns without forwarding.
            if (frameBitmap == null && frameFbo == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("ConfirmFragmentHelper", "tryPausePreview frameBitmap and frameFbo are null,resume render to screen");
                }
                PreviewManager captureManager = host.captureManager;
                if (CameraLogger.enabled) {
                    PictureUtils.logLifecycle(PreviewManager.TAG, "resumeRenderToScreen", null);
                }
                captureManager.renderPipeline.displayEnabled = true;
                return false;
            }
            // Read as enabled and (not lastFrame or not captured). Example: with enabled and
            // captured both true, onStart and processBitmap (lastFrame false) still post a stop,
            // but onStop and finishBitmap (lastFrame true) do not. With enabled false, no stop is
            // ever posted.
            if ((lastFrame && !state.captured || !lastFrame) && state.enabled) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CameraLogger.enabled) {
                            CameraLogger.debug("ConfirmFragmentHelper", "onOriginalFrameCaptured to stop preview");
                        }
                        ((HostCallbackImpl) listener).hub.stopPreview(1);
                    }
                });
            }
            // Returns true even when no stop was posted, so the caller still forwards the frame.
            return true;
        }

        @Override
        public void onStart(FrameBuffer frameFbo, RenderParams params) {
            // onStart and onStop pass only the framebuffer, and processBitmap and finishBitmap
            // pass only the bitmap. lastFrame is true only for onStop and finishBitmap.
            boolean handled = tryPausePreview(null, frameFbo, false);
            if (!handled) {
                return;
            }
            recordCaptureInfo(params);
            if (next != null) {
                next.onStart(frameFbo, params);
            }
        }

        @Override
        public void processBitmap(Bitmap frameBitmap, RenderParams params) {
            boolean handled = tryPausePreview(frameBitmap, null, false);
            if (!handled) {
                return;
            }
            recordCaptureInfo(params);
            if (next != null) {
                next.processBitmap(frameBitmap, params);
            }
        }

        @Override
        public void onStop(FrameBuffer frameFbo, RenderParams params) {
            boolean handled = tryPausePreview(null, frameFbo, true);
            if (!handled) {
                return;
            }
            recordCaptureInfo(params);
            if (next != null) {
                next.onStop(frameFbo, params);
            }

        }

        @Override
        public void finishBitmap(Bitmap frameBitmap, RenderParams params) {
            boolean handled = tryPausePreview(frameBitmap, null, true);
            if (!handled) {
                return;
            }
            recordCaptureInfo(params);
            if (next != null) {
                next.finishBitmap(frameBitmap, params);
            }
        }
    }

}
