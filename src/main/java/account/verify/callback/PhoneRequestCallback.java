package account.verify.callback;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;

import app.account.ui.BindPhoneHelper;

/**
 * Intercepts no back, unbind or phone conflict. Its only action is
 * stopping the countdown on the UI thread when the flow is cancelled.
 */
public class PhoneRequestCallback implements BindPhoneHelper.BindActionCallback {
    public final MeltaZaVerifyPhoneActivity activity;

    public PhoneRequestCallback(MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity) {
        this.activity = meltaZaVerifyPhoneActivity;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onContinue() {
        return true;
    }

    @Override
    public boolean handlePhoneConflict(String countryCode, String phone) {
        return false;
    }

    @Override
    public boolean onUnbind() {
        return false;
    }

    @Override
    public void onCancel() {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.cancelCountDown();
            }
        });
    }
}
