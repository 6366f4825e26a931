/*
 * Handles the history page's delete action. It reports a statistics event, clears the stored
 * history users and device password, and then lets the history fragment switch or close. When the
 * host activity is a LoginHost that allows switching, it also starts a fresh half-screen login.
 */
package meltaza.ui.halfscreen;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.account.util.login.LoginSession;

import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.AccountStore;
import account.login.util.LoginRouter;

public class HistoryLoginClickListener implements View.OnClickListener {

    public final LoginHistoryFragment fragment;

    public HistoryLoginClickListener(LoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "6", "2","C6A2L1S3");
        // Clearing happens before the activity check, so it runs even when the fragment is already
        // detached.
        AccountStore.clearHistoryUsers();
        AccountStore.clearDevicePassword();
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        // Computed before switchOrCloseOf changes what the host shows, so the routing choice
        // reflects the state at click time.
        final boolean canSwitch = activity instanceof LoginHost && ((LoginHost) activity).isSwitchable(this.fragment);
        LoginHistoryFragment.switchOrCloseOf(this.fragment);
        if (canSwitch) {
            LoginSession loginSession = new LoginSession(new LoginBuilder(UI.HALF_SCREEN));
            LoginRouter.routeLogin(activity, loginSession, this.fragment, false);
        }
    }
}
