/*
 * Handles the clear-history click. It logs a statistics event, clears the stored history users and
 * the device password, opens the login route with a null argument and false, then finishes this
 * screen. Clearing runs before the route is opened, so the stored data is already gone when that
 * call runs.
 */
package app.account.login.callbacks;

import android.view.View;

import com.renvozo.library.account.activity.login.MeltaZaLoginHistoryActivity;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.AccountStore;
import account.login.util.LoginRouter;

public class HistoryClearClickListener implements View.OnClickListener {
    public final MeltaZaLoginHistoryActivity activity;

    public HistoryClearClickListener(MeltaZaLoginHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "6", "2", "C6A2L1S3");
        AccountStore.clearHistoryUsers();
        AccountStore.clearDevicePassword();
        LoginRouter.login(this.activity, null, false);
        this.activity.finish();
    }
}
