/*
 * Defines the camera hub API and the builder that creates its CameraHubImpl. A Builder gets a
 * sequence-numbered tag and, through its second constructor, a host wrapped in a CameraContext.
 * Callers fill its public fields and then call build, which requires CameraInitializer to have run
 * first. build copies the size, callback and filter settings into the engine options and
 * constructs the hub. It then hands the builder's creation time to start-time listeners and
 * replays the host's creation callback so the hub's lifecycle nodes receive it.
 */
package app.camera.render;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.camera.impl.CameraContext;
import i.a.c.g.a.init.CameraInitializer;
import app.provider.AiProviderBase;
import app.camera.nodes.CallbackSink;
import app.camera.nodes.listener.StartTimeListener;
import app.render.callback.ElementBase;
import i.a.c.g.a.v.i.holder.CameraHolder;
import i.a.c.g.a.v.i.params.CameraParams;
import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import app.render.config.CameraAiConfiguration;
import app.render.config.EngineDelegate;
import app.render.config.EngineOptions;
import app.render.config.ProcessingState;
import app.media.camera.core.render.producer.input.EngineTypes.FrameParams;
import app.egl.engine.EngineController;
import app.nodes.lifecycle.ActivityNodesHost;
import app.sdk.helper.SdkHelper;
import camera.gesture2.UiLifecycleNodesProvider;
import media.camera.kit.lib.core.init.env.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public interface CameraHub extends CameraHubCore {

    boolean supportsFeature(String key);

    CameraParams getDeviceInfo();

    boolean isRunning();

    boolean captureFrame(boolean flip, boolean rotate);

    boolean captureAndStopPreview(FrameParams frameParams, boolean stop);

    void setZoom(float level);


    class Builder extends Params<Builder> {
        public EngineOptions frameParams = new EngineOptions();
        public CameraAiConfiguration filterConfig;
        public int width;
        public int height;
        public CameraHolder cameraConfig;
        public EngineDelegate callback;
        public CameraContext hostRef;
        public int hostType;
        public EngineController renderParams;
        public int orientation = 0;
        /** Set with a non-zero orientation (the medical preview's focus width); nothing reads it. */
        public int focusWidth;
        public final List<AiProviderBase> pendingTasks = new ArrayList<>();

        public Builder() {
            // sequence is a static counter in Params shared by every builder, so tags run
            // @MTCameraHubImpl_0, _1 and so on in creation order.
            int index = sequence++;
            String tag = "@MTCameraHubImpl_" + index;
            hub = new CallbackSink(tag);
        }

        public CameraHub build(Bundle bundle) {
            if (!CameraInitializer.initialized) {
                throw new RuntimeException("camera, the initialization method must be called first");
            }
            long startTime = PictureUtils.nanoTime();
            SdkHelper.setAppContext(AppContextHolder.instance.context);
            // Every option copy below, including the filter defaults, is skipped when the options
            // have no extras object.
            ProcessingState mtImageFilterTypes = frameParams.extras;
            if (mtImageFilterTypes != null) {
                mtImageFilterTypes.detectionState = callback;
                // The size is only applied when both dimensions were set
                if (width != 0 && height != 0) {
                    mtImageFilterTypes.width = width;
                    mtImageFilterTypes.height = height;
                }
                frameParams.defaults = filterConfig;
            }

            CameraHubImpl root = new CameraHubImpl(this, bundle);
            // Listeners get the builder's construction time from Params, not the build start
            // above, so their start includes the time spent filling the builder.
            long hubStartTime = this.startTime;
            ArrayList<ElementBase> elements = root.config.getElements();
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof StartTimeListener) {
                    ((StartTimeListener) elements.get(i)).onStartTime(hubStartTime);
                }
            }
            // Replay the creation callback for the host the hub was built for
            ActivityNodesHost nodesHost = root.imageHubEntry;
            // Hosts other than an Activity or a Fragment get no creation callback.
            Object host = nodesHost.hostObject.host;
            if (host instanceof Activity) {
                UiLifecycleNodesProvider dispatcher = nodesHost.engine;
                Activity activity = (Activity) host;
                dispatcher.activityCallbacks.onActivityCreated(activity, bundle);
            } else if (host instanceof Fragment) {
                UiLifecycleNodesProvider dispatcher = nodesHost.engine;
                Fragment fragment = (Fragment) host;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so a Fragment host must be attached before build.
                dispatcher.fragmentCallbacks.onFragmentCreated(fragment.requireActivity().getSupportFragmentManager(), fragment, bundle);
            }
            long endTime = PictureUtils.nanoTime();
            if (CameraLogger.enabled) {
                // The logged cost covers only build, from the first nanoTime call to here.
                CameraLogger.debug(hub.tag, "camera create cost time:" + PictureUtils.toMillis(endTime - startTime));
            }
            return root;
        }


        /**
         * Unlike the no-argument constructor, this one also records the host and its type, which
         * the hub uses to create its lifecycle nodes host and its pipeline.
         */
        public Builder(Object host, int hostType) {
            int index = sequence++;
            String tag = "@MTCameraHubImpl_" + index;
            hub = new CallbackSink(tag);
            hostRef = new CameraContext(host);
            this.hostType = hostType;
        }

    }
}
