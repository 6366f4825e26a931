package app.mainpage.callback;

import app.common.util2.CommonUtils;
import app.load.state.LoadState;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.mainpage.ui.main.view.MainActivity;

import androidx.lifecycle.Observer;

/**
 * Ends the activity's refresh when a RefreshState or a FailureState arrives, and a failure also
 * shows a toast. Idle and any other state change nothing.
 */
public final class MainStateObserver<T> implements Observer {
    public final MainActivity activity;

    public MainStateObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        LoadState loadState = (LoadState) obj;
        if (loadState instanceof LoadState.IdleState) {
            return;
        }
        if (loadState instanceof LoadState.RefreshState) {
            this.activity.finishRefresh(false);
        } else if (loadState instanceof LoadState.FailureState) {
            this.activity.finishRefresh(false);
            CommonUtils.showToast("网络错误");
        }
    }
}
