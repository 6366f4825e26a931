/*
 * Handles the cancel callback from the recent-login view model. It sends a full-screen statistics
 * event, then starts a silent login through the activity's history login delegate. The event
 * always goes out before the login starts.
 */
package app.account.login.callbacks;

import com.renvozo.library.account.activity.login.MeltaZaLoginRecentActivity;
import com.renvozo.library.account.common.enums.SceneType;

import app.account.login.viewmodel.RecentLoginViewModel;
import account.sdk.login.callback.StatisticsUtil;

public final class RecentItemCallback implements RecentLoginViewModel.OnCancelListener {
    public final MeltaZaLoginRecentActivity activity;

    public RecentItemCallback(MeltaZaLoginRecentActivity meltaZaLoginRecentActivity) {
        this.activity = meltaZaLoginRecentActivity;
    }

    @Override
    public void onCancel() {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "14", "2", "C14A2L1S2");
        this.activity.historyLoginDelegate.startSilentLogin();
    }
}
