/*
 * Ends the activity's refresh indicator when the user-home load state reports either a refresh or
 * a failure. An idle or null state does nothing.
 */
package userhome.observer;

import app.load.state.LoadState;

import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.youyanapp.ui.app.userhome.view.UserHomeActivity;

import androidx.lifecycle.Observer;

public final class UserHomeStateObserver<T> implements Observer<T> {
    public final UserHomeActivity activity;

    public UserHomeStateObserver(UserHomeActivity userHomeActivity) {
        this.activity = userHomeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        LoadState loadState = (LoadState) t;
        if (!(loadState instanceof LoadState.IdleState)) {
            if (loadState instanceof LoadState.RefreshState) {
                this.activity.finishRefresh(true);
            } else if (loadState instanceof LoadState.FailureState) {
                this.activity.finishRefresh(true);
            }
        }
    }
}
