/*
 * Listens for load states and shows the message of any failure state as a toast, ignoring every
 * other state; one shared instance is exposed for reuse.
 */
package app.mirror.camera;

import androidx.lifecycle.Observer;

import app.load.state.LoadState;
import app.common.util2.CommonUtils;

public final class EventObserver<T> implements Observer {
    public static final EventObserver instance = new EventObserver<>();

    @Override
    public void onChanged(Object o) {
        LoadState it = (LoadState) o;
        if (it instanceof LoadState.FailureState) {
            CommonUtils.showToast(it.message);
        }
    }
}
