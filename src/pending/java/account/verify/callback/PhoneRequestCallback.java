package account.verify.callback;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;

import app.account.ui.BindPhoneHelper;

/**
 * Intercepts no cancel, error or success, and returns true from autoFinish. Its only action is
 * stopping the countdown on the UI thread when the request ends.
 */
public class PhoneRequestCallback implements BindPhoneHelper.BindActionCallback {
    public final MeltaZaVerifyPhoneActivity activity;

    public PhoneRequestCallback(MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity) {
        this.activity = meltaZaVerifyPhoneActivity;
    }

    @Override
    public boolean interceptCancel() {
        return false;
    }

    @Override
    public boolean autoFinish() {
        return true;
    }

    @Override
    public boolean interceptError(String str, String str2) {
        return false;
    }

    @Override
    public boolean interceptSuccess() {
        return false;
    }

    @Override
    public void onRequestFinished() {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.cancelCountDown();
            }
        });
    }
}
