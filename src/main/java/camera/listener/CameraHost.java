package camera.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The screen that hosts a camera: an Activity or a Fragment. The camera builder wraps whatever
 * it is given, and the presenter and preview reach the context, activity and views through it.
 */
public class CameraHost {
    public final Object host;

    public CameraHost(Object host) {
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
        if (host instanceof Context) {
            return (Context) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        }
        return null;
    }

    /**
     * A fragment's views exist only between onCreateView and onDestroyView; outside that this
     * returns null.
     */
    public View findViewById(int id) {
        if (host instanceof Activity) {
            return ((Activity) host).findViewById(id);
        }
        if (host instanceof Fragment) {
            View view = ((Fragment) host).getView();
            return view == null ? null : view.findViewById(id);
        }
        return null;
    }
}
