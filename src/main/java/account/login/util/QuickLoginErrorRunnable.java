/*
 * Runs on the UI thread after a failed quick login: it hides loading, bumps the shared
 * QuickLoginUtil.retryCount, and shows the quick-login error text until the count reaches 3, after
 * which it opens the SMS retry dialog instead. Full-screen scenes use showMessage, other scenes a
 * short toast.
 */
package account.login.util;

import android.widget.Toast;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.res.StringIds;

public final class QuickLoginErrorRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final SceneType sceneType;
    public final MeltaZaPhoneExtra extra;

    public QuickLoginErrorRunnable(BaseMeltaZaActivity activity, SceneType sceneType,
                                   MeltaZaPhoneExtra extra) {
        this.activity = activity;
        this.sceneType = sceneType;
        this.extra = extra;
    }

    @Override
    public void run() {
        activity.hideLoading();
        // The counter is static and shared across calls; after this increment, values 1 and 2 show
        // the text and 3 or more open the dialog.
        QuickLoginUtil.retryCount++;

        // from the third failure on, offer the SMS login dialog instead of a message
        if (sceneType == SceneType.FULL_SCREEN) {
            if (QuickLoginUtil.retryCount < 3) {
                activity.showMessage(activity.getResources().getString(StringIds.meltaza_login_quick_error));
            } else {
                QuickLoginUtil.showRetryDialog(activity, extra);
            }
        } else {
            if (QuickLoginUtil.retryCount < 3) {
                activity.showToastMessage(activity.getResources().getString(StringIds.meltaza_login_quick_error), Toast.LENGTH_SHORT);
            } else {
                QuickLoginUtil.showRetryDialog(activity, extra);
            }
        }
    }
}
