/*
 * Shows a toast with the state's message whenever an observed load state is a failure and ignores
 * every other state. It is shared through the single INSTANCE.
 */
package app.mirror.camera;

import app.common.util2.CommonUtils;
import app.load.state.LoadState;

import androidx.lifecycle.Observer;

/**
 * 检测异常回调
 */
public final class DetectErrorObserver<T> implements Observer<LoadState> {
    public static final DetectErrorObserver INSTANCE = new DetectErrorObserver<>();

    @Override
    public void onChanged(LoadState loadState) {
        if (loadState instanceof LoadState.FailureState) {
            CommonUtils.showToast(loadState.message);
        }
    }
}
