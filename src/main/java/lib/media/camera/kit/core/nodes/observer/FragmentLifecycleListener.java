package lib.media.camera.kit.core.nodes.observer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.render.callback.ElementBase;

/**
 * A camera node told when the Fragment that hosts the camera is created and destroyed.
 */
public interface FragmentLifecycleListener extends ElementBase {
    void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState);

    void onFragmentDestroyed(FragmentManager fm, Fragment f);
}
