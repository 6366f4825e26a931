/*
 * Receives the result of sending the SMS code. On success it stores the returned captcha in the
 * activity's verifyData and starts a 60-second countdown on the UI thread. Failure does nothing.
 */
package account.verify.callback;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;

import account.login.util.LoginSmsUtil;

public class CaptchaCallback implements LoginSmsUtil.SmsVerifyListener {
    public final MeltaZaVerifyPhoneActivity activity;

    public CaptchaCallback(MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity) {
        this.activity = meltaZaVerifyPhoneActivity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onSuccess(String codCountry, String codAccount, String captcha) {
        // The captcha is stored first. PhoneCodeListener later reads it back through
        // verifyData.getCaptcha() when loginFrom is 0.
        this.activity.verifyData.setCaptcha(captcha);
        // runOnUiThread runs the countdown right away if already on the main thread, and otherwise
        // posts it there.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.startCountDown(60L);
            }
        });
    }
}
