/*
 * Close button on the email verification screen: logs a close event, then finishes the activity
 * without setting a result here.
 */
package account.verify.callback;

import android.view.View;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.login.callback.StatisticsUtil;

public class EmailCloseListener implements View.OnClickListener {
    public final MeltaZaVerifyEmailActivity activity;

    public EmailCloseListener(MeltaZaVerifyEmailActivity meltaZaVerifyEmailActivity) {
        this.activity = meltaZaVerifyEmailActivity;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "8", "2", "C8A2L2S4");
        this.activity.finish();
    }
}
