/*
 * Creates a lifecycle-aware node provider for a camera host and ties it to the host's Activity or
 * Fragment. The constructor configures the provider, places its activity and fragment callbacks in
 * a new LifecycleDispatcher, and registers a forwarder that relays only the host's events.
 * onElementsChanged then adds the provider to a feature list.
 */
package app.nodes.lifecycle;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.camera.impl.CameraContext;
import app.feature.CameraFeature;
import app.feature.RenderBinderBase;
import app.render.callback.ElementListCallback;
import camera.gesture2.UiLifecycleNodesProvider;

import java.util.List;

public class ActivityNodesHost extends RenderBinderBase implements ElementListCallback {

    public CameraContext hostObject;
    public UiLifecycleNodesProvider engine;
    public LifecycleDispatcher lifecycleDispatcher;

    public ActivityNodesHost(CameraContext host, String suffix, boolean camera) {
        hostObject = host;
        UiLifecycleNodesProvider.Config cfg = new UiLifecycleNodesProvider.Config(host);
        cfg.releaseCamera = camera;
        cfg.tagSuffix = suffix;

        this.engine = new UiLifecycleNodesProvider(cfg);

        LifecycleDispatcher disp = new LifecycleDispatcher();
        UiLifecycleNodesProvider.ActivityCallbacks activityCallbacks = this.engine.activityCallbacks;
        disp.activityCallbacks.add(activityCallbacks);
        UiLifecycleNodesProvider.FragmentCallbacks fragmentCallbacks = this.engine.fragmentCallbacks;
        disp.fragmentCallbacks.add(fragmentCallbacks);
        if (disp == null) {
            throw null;
        }
        // If host.host is neither an Activity nor a Fragment, no forwarder is registered and the
        // provider's callbacks never fire through this path.
        Object target = host.host;
        // Hooks the dispatcher into the lifecycle of whichever UI component owns the camera.
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleDispatcher.ActivityLifecycleForwarder(target, disp.activityCallbacks, activity.getApplication()));
        } else if (target instanceof Fragment) {
            Fragment fragment = (Fragment) target;
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            FragmentManager manager = fragment.requireActivity().getSupportFragmentManager();
            LifecycleDispatcher.FragmentLifecycleForwarder fragmentCallback = new LifecycleDispatcher.FragmentLifecycleForwarder(target, disp.fragmentCallbacks, fragment.requireActivity().getSupportFragmentManager());
            // With true, events of nested child fragments are reported too, and the forwarder
            // ignores them by identity.
            manager.registerFragmentLifecycleCallbacks(fragmentCallback, true);
        }
        this.lifecycleDispatcher = disp;
    }

    @Override
    public void onElementsChanged(List<CameraFeature> list) {
        // Each call appends the provider again, so repeated calls on one list add duplicates.
        list.add(engine);
    }
}
