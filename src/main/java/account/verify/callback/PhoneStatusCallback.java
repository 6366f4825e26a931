/*
 * Step listener for the phone-registered check started from PhoneCodeListener when loginFrom is 1.
 * Verified, retry and cancel each send one statistics event. The request step cancels the
 * activity's countdown on the UI thread.
 */
package account.verify.callback;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.login.callback.StatisticsUtil;
import app.account.ui.VerifyStepListener;

public class PhoneStatusCallback implements VerifyStepListener {
    public final MeltaZaVerifyPhoneActivity activity;

    public PhoneStatusCallback(MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity) {
        this.activity = meltaZaVerifyPhoneActivity;
    }

    @Override
    public void onVerified() {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "2", "C1A2L3S2");
    }

    @Override
    public void onRetry() {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "3", "C1A3L1");
    }

    @Override
    public void onCancel() {
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "1", "1", "C1A1L3");
    }

    @Override
    public void onRequest() {
        // Stopping the countdown changes the activity's views, which must happen on the main
        // thread. The callback may arrive elsewhere.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.cancelCountDown();
            }
        });
    }
}
