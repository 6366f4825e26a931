/*
 * Forwards the lifecycle events of a host Activity or Fragment into a camera node pipeline.
 * ActivityCallbacks and FragmentCallbacks receive the platform events and pass them to the outer
 * onCreate, onStart, onResume, onPause, onStop, onDestroy and onSaveInstanceState methods. Each of
 * these notifies the layout group's lifecycle listeners first and then every pipeline element that
 * implements LifecycleListener; all except onSaveInstanceState also record a state string.
 * Creation and destruction also reach elements that implement the Activity- or Fragment-specific
 * listener interfaces. setCallbackSink must run before any callback fires, because every dispatch
 * reads pipeline without a null check.
 */
package camera.gesture2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvozo.library.media.camera.MTCameraLayout;

import app.camera.impl.CameraContext;
import app.render.callback.ElementBase;
import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import app.media.capture.sdk.camera.node.listener.LayoutListener;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import lib.media.camera.kit.core.nodes.observer.ActivityLifecycleListener;
import lib.media.camera.kit.core.nodes.observer.CameraStateListener;
import lib.media.camera.kit.core.nodes.observer.FragmentLifecycleListener;
import lib.media.camera.kit.core.nodes.observer.LayoutProvider;
import app.nodes.lifecycle.FragmentCallback;
import app.nodes.lifecycle.LifecycleCallback;

import java.util.ArrayList;
import java.util.List;

public class UiLifecycleNodesProvider extends RenderBinderBase {

    /**
     * The constructor appends Config.tagSuffix to this value, and setState uses it as the debug
     * log tag.
     */
    public String tag = "MTUILifecycleNodesProvider";
    /**
     * Provides both the element list and the layout group that every dispatch method walks; if it
     * is still null when a callback arrives, a NullPointerException is thrown.
     */
    public CallbackSink pipeline;
    public CameraContext host;
    public MTCameraLayout cameraLayout;
    /**
     * Stays INITIALIZED until the first onCreate. It then moves through CREATED, STARTED, RESUMED
     * and DESTROYED, and steps back on pause (to STARTED) and stop (to CREATED). It is volatile,
     * so a read from another thread sees the latest write.
     */
    public volatile String state = "INITIALIZED";
    /**
     * When true, onPause records a camera_release step after all listeners have been told.
     */
    public boolean releaseCamera;

    /**
     * Single instances that the host registers. Each holds its own created flag, so the Activity
     * and Fragment paths guard creation separately.
     */
    public ActivityCallbacks activityCallbacks = new ActivityCallbacks();
    public FragmentCallbacks fragmentCallbacks = new FragmentCallbacks();

    public class ActivityCallbacks implements LifecycleCallback {
        // creation is dispatched only once
        public boolean created;
        /**
         * The created flag is never cleared, so a later onActivityCreated on the same instance is
         * ignored, even after onActivityDestroyed.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (created){
                return;
            }
            created = true;
            // onCreate runs first, so generic lifecycle listeners, and for an Activity host the
            // layout attach, finish before ActivityLifecycleListener elements get
            // onActivityCreated.
            onCreate(savedInstanceState);
            ArrayList<ElementBase> elementArrayList = pipeline.getElements();
            // The size is read once, so elements added to the list during this loop are not
            // visited.
            for (int i = 0,size = elementArrayList.size(); i < size; i++) {
                if (elementArrayList.get(i) instanceof ActivityLifecycleListener) {
                    ((ActivityLifecycleListener) elementArrayList.get(i)).onActivityCreated(activity, savedInstanceState);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Generic listeners hear onDestroy before the ActivityLifecycleListener elements get
            // onActivityDestroyed, the same order as creation.
            onDestroy();
            ArrayList<ElementBase> elementArrayList = pipeline.getElements();
            for (int i = 0,size = elementArrayList.size(); i < size; i++) {
                if (elementArrayList.get(i) instanceof ActivityLifecycleListener) {
                    ((ActivityLifecycleListener) elementArrayList.get(i)).onActivityDestroyed(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The remaining Activity events delegate straight to the outer methods, with no guard
            // and no Activity-specific dispatch.
            UiLifecycleNodesProvider.this.onPause();

        }

        @Override
        public void onActivityResumed(Activity activity) {
            UiLifecycleNodesProvider.this.onResume();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            UiLifecycleNodesProvider.this.onStart();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            UiLifecycleNodesProvider.this.onStop();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            onSaveInstanceState(outState);
        }

    }

    public class FragmentCallbacks extends FragmentCallback {
        // creation is dispatched only once
        public boolean created = false;
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            attachCameraLayout(host, savedInstanceState);
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            // Same once-only guard as the Activity path; later creations on this instance are
            // ignored.
            if (created) {
                return;
            }
            created = true;
            UiLifecycleNodesProvider.this.onCreate(savedInstanceState);
            ArrayList<ElementBase> apiTagList = pipeline.getElements();
            // Unlike the Activity loop, this re-reads size on each pass, so elements appended
            // during dispatch are also visited.
            for (int i = 0; i < apiTagList.size(); i++) {
                if (apiTagList.get(i) instanceof FragmentLifecycleListener) {
                    ((FragmentLifecycleListener) apiTagList.get(i)).onFragmentCreated(fm, f, savedInstanceState);
                }
            }
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            UiLifecycleNodesProvider.this.onDestroy();
            ArrayList<ElementBase> apiTagList = pipeline.getElements();
            for (int i = 0; i < apiTagList.size(); i++) {
                if (apiTagList.get(i) instanceof FragmentLifecycleListener) {
                    ((FragmentLifecycleListener) apiTagList.get(i)).onFragmentDestroyed(fm, f);
                }
            }
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            UiLifecycleNodesProvider.this.onStart();
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            UiLifecycleNodesProvider.this.onStop();
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            UiLifecycleNodesProvider.this.onResume();
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            UiLifecycleNodesProvider.this.onPause();
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            UiLifecycleNodesProvider.this.onSaveInstanceState(savedInstanceState);
        }
    }

    /**
     * If tagSuffix was left null, Java string concatenation appends the text "null" to the tag.
     */
    public UiLifecycleNodesProvider(Config config) {
        tag += config.tagSuffix;
        this.host = config.host;
        this.releaseCamera = config.releaseCamera;
    }

    @Override
    public void setCallbackSink(CallbackSink pipeline) {
        this.pipeline = pipeline;
    }


    /**
     * The layout group's lifecycle listeners are always notified before pipeline elements, and
     * that order holds in every dispatch method here.
     */
    public void onStart() {
        setState("STARTED");
        List<LifecycleListener> listeners = pipeline.getLayoutGroup().lifecycleListeners;
        for (int j = 0; j < listeners.size(); j++) {
            listeners.get(j).onStart(host);
        }
        ArrayList<ElementBase> elementArrayList = pipeline.getElements();
        for (int i = 0; i < elementArrayList.size(); i++) {
            if (elementArrayList.get(i) instanceof LifecycleListener) {
                ((LifecycleListener) elementArrayList.get(i)).onStart(host);
            }
        }
    }

    public void onPause() {
        // Pausing moves the state back from RESUMED to STARTED, mirroring the Android lifecycle
        // rather than adding a PAUSED value.
        setState("STARTED");
        List<LifecycleListener> listeners = pipeline.getLayoutGroup().lifecycleListeners;
        for (int j = 0; j < listeners.size(); j++) {
            listeners.get(j).onPause(host);
        }
        ArrayList<ElementBase> elementArrayList = pipeline.getElements();
        // Elements implementing CameraStateListener get onPause in a pass of their own before any
        // LifecycleListener element. An element implementing both gets two calls, one in each
        // pass.
        for (int i = 0; i < elementArrayList.size(); i++) {
            if (elementArrayList.get(i) instanceof CameraStateListener) {
                ((CameraStateListener) elementArrayList.get(i)).onPause();
            }
        }
        for (int i = 0; i < elementArrayList.size(); i++) {
            if (elementArrayList.get(i) instanceof LifecycleListener) {
                ((LifecycleListener) elementArrayList.get(i)).onPause(host);
            }
        }
        // Runs only after every listener has paused, so camera users have already been told before
        // the release step is recorded.
        if (releaseCamera) {
            PictureUtils.getFactory().getFallbackSource().recordStep("camera_release", 2);
        }
    }

    public void onResume() {
        setState("RESUMED");
        List<LifecycleListener> listeners = pipeline.getLayoutGroup().lifecycleListeners;
        for (int j = 0; j < listeners.size(); j++) {
            listeners.get(j).onResume(host);
        }
        ArrayList<ElementBase> elementArrayList = pipeline.getElements();
        for (int i = 0; i < elementArrayList.size(); i++) {
            if (elementArrayList.get(i) instanceof LifecycleListener) {
                ((LifecycleListener) elementArrayList.get(i)).onResume(host);
            }
        }
    }

    /**
     * The log message is built only when CameraLogger.enabled is set, so a disabled logger costs
     * no string work.
     */
    public final void setState(String newState) {
        state = newState;
        if (CameraLogger.enabled) {
            CameraLogger.debug(tag, "changed ui state:" + newState);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        setState("CREATED");
        List<LifecycleListener> listeners = pipeline.getLayoutGroup().lifecycleListeners;
        for (int j = 0,size = listeners.size(); j < size; j++) {
            listeners.get(j).onCreate(host, savedInstanceState);
        }
        ArrayList<ElementBase> apiTagList = pipeline.getElements();
        for (int i = 0; i < apiTagList.size(); i++) {
            if (apiTagList.get(i) instanceof LifecycleListener) {
                ((LifecycleListener) apiTagList.get(i)).onCreate(host, savedInstanceState);
            }
        }
        // for an activity host the layout is attached right away; fragments wait for their view
        if (host.host instanceof Activity) {
            attachCameraLayout(host, savedInstanceState);
        }
    }

    /**
     * The listeners receive onActivityCreated even when the host is a Fragment, because this
     * method serves both paths. The pipeline's layout is then looked up and handed to the layout
     * listeners.
     */
    public final void attachCameraLayout(CameraContext host, Bundle savedInstanceState) {
        List<LifecycleListener> listeners = pipeline.getLayoutGroup().lifecycleListeners;
        for (int j = 0; j < listeners.size(); j++) {
            listeners.get(j).onActivityCreated(host, savedInstanceState);
        }
        ArrayList<ElementBase> apiTagList = pipeline.getElements();
        for (int i = 0; i < apiTagList.size(); i++) {
            if (apiTagList.get(i) instanceof LifecycleListener) {
                ((LifecycleListener) apiTagList.get(i)).onActivityCreated(host, savedInstanceState);
            }
        }
        // The list is read again after the callbacks, so the provider search sees the elements as
        // they stand at that moment.
        apiTagList = pipeline.getElements();
        MTCameraLayout cameraLayout = null;
        for (int i = 0; i < apiTagList.size(); i++) {
            if (apiTagList.get(i) instanceof LayoutProvider) {
                // Only the first LayoutProvider is asked; later ones are skipped. If none exists,
                // cameraLayout stays null.
                cameraLayout = ((LayoutProvider) apiTagList.get(i)).provideLayout(null);
                break;
            }
        }
        this.cameraLayout = cameraLayout;
        // This uses the field host, not the parameter. The orientation is set only when the
        // context, its resources and a layout all exist; for example, a portrait screen passes
        // Configuration.ORIENTATION_PORTRAIT.
        if (this.host != null
                && this.host.getContext() != null
                && this.host.getContext().getResources() != null) {
            MTCameraLayout layout = this.cameraLayout;
            if (layout != null) {
                layout.setActivityOrientation(this.host.getContext().getResources().getConfiguration().orientation);
            }
        }
        cameraLayout = this.cameraLayout;
        // Layout listeners are notified even when no provider was found, in which case they
        // receive null.
        List<LayoutListener> layoutListeners = pipeline.getLayoutGroup().listeners;
        for (int i = 0; i < layoutListeners.size(); i++) {
            layoutListeners.get(i).onLayoutAttached(cameraLayout);
        }
    }

    /**
     * Destruction does not reset cameraLayout or either created flag.
     */
    public void onDestroy() {
        setState("DESTROYED");
        List<LifecycleListener> listeners = pipeline.getLayoutGroup().lifecycleListeners;
        for (int j = 0; j < listeners.size(); j++) {
            listeners.get(j).onDestroy(host);
        }
        ArrayList<ElementBase> apiTagList = pipeline.getElements();
        for (int i = 0; i < apiTagList.size(); i++) {
            if (apiTagList.get(i) instanceof LifecycleListener) {
                ((LifecycleListener) apiTagList.get(i)).onDestroy(host);
            }
        }
    }

    public void onStop() {
        // Stopping steps the state back to CREATED, matching the stage between onCreate and
        // onStart.
        setState("CREATED");
        List<LifecycleListener> listeners = pipeline.getLayoutGroup().lifecycleListeners;
        for (int j = 0; j < listeners.size(); j++) {
            listeners.get(j).onStop(host);
        }
        ArrayList<ElementBase> apiTagList = pipeline.getElements();
        for (int i = 0; i < apiTagList.size(); i++) {
            if (apiTagList.get(i) instanceof LifecycleListener) {
                ((LifecycleListener) apiTagList.get(i)).onStop(host);
            }
        }
    }

    /**
     * Saving instance state leaves state unchanged and passes the same outState bundle to every
     * listener in turn.
     */
    public void onSaveInstanceState(Bundle outState) {
        List<LifecycleListener> listeners = pipeline.getLayoutGroup().lifecycleListeners;
        for (int j = 0; j < listeners.size(); j++) {
            listeners.get(j).onSaveInstanceState(host, outState);
        }
        ArrayList<ElementBase> apiTagList = pipeline.getElements();
        for (int i = 0; i < apiTagList.size(); i++) {
            if (apiTagList.get(i) instanceof LifecycleListener) {
                ((LifecycleListener) apiTagList.get(i)).onSaveInstanceState(host, outState);
            }
        }
    }

    /**
     * Only host is set by the constructor, so releaseCamera defaults to false and tagSuffix to
     * null unless they are assigned before the provider is built.
     */
    public static class Config {
        public String tagSuffix;
        public boolean releaseCamera;
        public CameraContext host;

        public Config(CameraContext host) {
            this.host = host;
        }
    }

}
