/*
 * Handles a back click on the SSO login screen: it sends a full-screen statistics event with fixed
 * codes, then finishes the activity. The event goes out before finishing.
 */
package app.account.login.callbacks;

import android.view.View;

import com.renvozo.library.account.activity.login.MeltaZaLoginSsoActivity;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.login.callback.StatisticsUtil;

public class SsoBackClickListener implements View.OnClickListener {
    public final MeltaZaLoginSsoActivity activity;

    public SsoBackClickListener(MeltaZaLoginSsoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "5", "2", "C5A2L1S3");
        this.activity.finish();
    }
}
