/*
 * An abstract base for fragment lifecycle callbacks that adds no members.
 */
package app.nodes.lifecycle;

import androidx.fragment.app.FragmentManager;

public abstract class FragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
}
