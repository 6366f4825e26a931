/*
 * Handles the three buttons of the quick-bind screen, chosen by the action code fixed at
 * construction, with host cast to AccountQuickBindActivity on each click. Code 0 logs a back event
 * and closes the screen, and code 1 starts quick login. Code 2 logs a statistics event and opens
 * the full bind screen with data gathered from the activity. Any other code throws a
 * NullPointerException.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.account.activity.bind.AccountQuickBindActivity;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.AccountStore;

public final class AccountQuickBindClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public AccountQuickBindClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    throw null;
                }
                StatisticsUtil.sendEventWithValue(SceneType.FULL_SCREEN, "13", "2", "C13A2L1S7", ((AccountQuickBindActivity) this.host).operatorName);
                MeltaZaBindDataBean meltaZaBindDataBean = new MeltaZaBindDataBean();
                // When the activity has no platform, the last history platform from AccountStore
                // is stored back into the activity field, so later clicks and other readers of
                // that field see the fallback too.
                if (TextUtils.isEmpty(((AccountQuickBindActivity) this.host).platform)) {
                    ((AccountQuickBindActivity) this.host).platform = AccountStore.getLastHistoryPlatform();
                }
                meltaZaBindDataBean.setPlatform(((AccountQuickBindActivity) this.host).platform);
                // Login data falls back to the last successful login JSON, but unlike the platform
                // this fallback is only placed in the bean and is not written back to the
                // activity.
                if (TextUtils.isEmpty(((AccountQuickBindActivity) this.host).loginData)) {
                    meltaZaBindDataBean.setLoginData(AccountStore.getLastLoginSuccessJson());
                } else {
                    meltaZaBindDataBean.setLoginData(((AccountQuickBindActivity) this.host).loginData);
                }
                meltaZaBindDataBean.setLoginOnFinish(((AccountQuickBindActivity) this.host).loginOnFinish);
                AccountQuickBindActivity activity = (AccountQuickBindActivity) this.host;
                MeltaZaBindActivity.start(activity, meltaZaBindDataBean, null, activity.bindUiMode);
                return;
            }
            AccountQuickBindActivity.startQuickLogin((AccountQuickBindActivity) this.host);
            return;
        }
        AccountQuickBindActivity activity = (AccountQuickBindActivity) this.host;
        // The statistics code differs by bind UI mode, and the event is skipped entirely when
        // operatorName is null.
        if (activity.bindUiMode == BindUIMode.CANCEL_AND_BIND) {
            String str = activity.operatorName;
            if (str != null) {
                StatisticsUtil.sendEventWithValue(SceneType.FULL_SCREEN, "13", "2", "C13A2L1S3", str);
            }
        } else {
            String str = activity.operatorName;
            if (str != null) {
                StatisticsUtil.sendEventWithValue(SceneType.FULL_SCREEN, "13", "2", "C13A2L1S4", str);
            }
        }
        ((AccountQuickBindActivity) this.host).handleBackEvent();
        ((AccountQuickBindActivity) this.host).finish();
    }
}
