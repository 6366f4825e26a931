package app.camera.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The screen that hosts a camera, an Activity or a Fragment: its context and the views of its
 * layout (the camera layout, the focus view) found by id.
 */
public class CameraContext {
    public final Object host;

    public CameraContext(Object host) {
        this.host = host;
    }

    public Activity getActivity() {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }

    public Context getContext() {
        if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        }
        if (host instanceof Context) {
            return (Context) host;
        }
        return null;
    }

    /**
     * A Fragment host finds its views only once its view exists; before that this gives null.
     */
    public View get(int id) {
        if (host instanceof Activity) {
            return ((Activity) host).findViewById(id);
        }
        if (host instanceof Fragment) {
            View view = ((Fragment) host).getView();
            return view != null ? view.findViewById(id) : null;
        }
        return null;
    }

    public View createCameraLayout(int id) {
        return get(id);
    }
}
