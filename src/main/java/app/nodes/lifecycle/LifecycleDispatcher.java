/*
 * Relays Android lifecycle events for one Activity or Fragment to lists of callbacks. The
 * dispatcher owns two lists, and each forwarder is given one of them by reference along with its
 * target, so callbacks added to the dispatcher after registration are still reached. Every
 * forwarded event is first checked by identity against the target and then passed to each callback
 * in list order. The destroyed event also unregisters the forwarder from the Application or
 * FragmentManager it was given.
 */
package app.nodes.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher {

    /**
     * Callbacks for activity events, handed to ActivityLifecycleForwarder as this same list object
     * rather than a copy.
     */
    public final List<LifecycleCallback> activityCallbacks = new ArrayList<>();
    /**
     * Callbacks for fragment events, shared the same way with FragmentLifecycleForwarder.
     */
    public final List<FragmentCallback> fragmentCallbacks = new ArrayList<>();

    // Forwards callbacks only for the watched activity and unregisters itself once it is destroyed.
    public static class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
        /**
         * Compared with == against the event's activity, so only that exact instance passes, and a
         * new instance created on recreation does not match.
         */
        public Object target;
        public List<LifecycleCallback> callbacks;
        /**
         * Used only to unregister on destroy; if it is null, the forwarder stays registered after
         * its target is destroyed.
         */
        public Application application;

        public ActivityLifecycleForwarder(Object target, List<LifecycleCallback> callbacks, Application application) {
            this.target = target;
            this.callbacks = callbacks;
            this.application = application;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Application callbacks fire for every activity in the process, which is why each
            // method repeats this check.
            if (activity == target) {
                // The size is read once, so a callback appended during this pass is first called
                // on the next event.
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onActivityCreated(activity, bundle);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == target) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onActivityDestroyed(activity);
                }
                // Unregistering comes after the loop so that every callback still sees the destroy
                // event; afterwards this forwarder gets no more events.
                Application application = this.application;
                if (application != null) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == target) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onActivityPaused(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == target) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onActivityResumed(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            // Callbacks may add entries to this bundle, which is the activity's outgoing saved
            // state.
            if (activity == target) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onActivitySaveInstanceState(activity, bundle);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity == target) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onActivityStarted(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == target) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onActivityStopped(activity);
                }
            }
        }
    }

    // Forwards callbacks only for the watched fragment and unregisters itself once it is destroyed.
    public static class FragmentLifecycleForwarder extends FragmentManager.FragmentLifecycleCallbacks {
        /**
         * Matched with == against the event's fragment, because a recursive registration also
         * reports nested fragments.
         */
        public Object target;
        public List<FragmentCallback> callbacks;
        /**
         * The manager this forwarder was registered on and later unregisters from; if it is null,
         * the forwarder stays registered.
         */
        public FragmentManager manager;

        /**
         * Events this class does not override, such as attach, detach and view destroyed, fall to
         * the empty base methods and reach no callback.
         */
        public FragmentLifecycleForwarder(Object target, List<FragmentCallback> callbacks, FragmentManager manager) {
            this.target = target;
            this.callbacks = callbacks;
            this.manager = manager;
        }

        @Override
        public void onFragmentStarted(FragmentManager manager, Fragment fragment) {
            // The same identity filter as the activity forwarder, so events for other fragments in
            // this manager are ignored.
            if (target == fragment) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onFragmentStarted(manager, fragment);
                }
            }
        }

        @Override
        public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
            if (target == fragment) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onFragmentResumed(manager, fragment);
                }
            }
        }

        @Override
        public void onFragmentPaused(FragmentManager manager, Fragment fragment) {
            if (target == fragment) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onFragmentPaused(manager, fragment);
                }
            }
        }

        @Override
        public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle bundle) {
            // The bundle is passed through unchanged and is null when the fragment is created
            // fresh rather than restored.
            if (target == fragment) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onFragmentCreated(manager, fragment, bundle);
                }
            }
        }

        @Override
        public void onFragmentDestroyed(FragmentManager manager, Fragment fragment) {
            // onFragmentDestroyed is the only fragment event that unregisters. The callbacks are
            // called first, then the forwarder removes itself.
            if (target == fragment) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onFragmentDestroyed(manager, fragment);
                }
                FragmentManager fragmentManager = this.manager;
                if (fragmentManager != null) {
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                }
            }
        }

        @Override
        public void onFragmentStopped(FragmentManager manager, Fragment fragment) {
            if (target == fragment) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onFragmentStopped(manager, fragment);
                }
            }
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager manager, Fragment fragment, Bundle bundle) {
            // This bundle is the fragment's outgoing saved state, so what callbacks put here can
            // come back as the bundle in onFragmentCreated.
            if (target == fragment) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onFragmentSaveInstanceState(manager, fragment, bundle);
                }
            }
        }

        @Override
        public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle bundle) {
            // Fires once the fragment's view exists, and that view is passed to each callback as
            // given.
            if (target == fragment) {
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    callbacks.get(i).onFragmentViewCreated(manager, fragment, view, bundle);
                }
            }
        }
    }
}
