/*
 * An activity lifecycle callback type that adds no methods of its own.
 */
package app.nodes.lifecycle;

import android.app.Application;

public interface LifecycleCallback extends Application.ActivityLifecycleCallbacks {
}
