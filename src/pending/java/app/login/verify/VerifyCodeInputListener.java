package app.login.verify;

import com.renvozo.library.account.activity.screen.verify.MeltaZaLoginSmsVerifyDialogActivity;
import com.renvozo.library.account.widget.MeltaZaVerifyCode;

/**
 * Mirrors code entry onto the activity: login is enabled only while a full code is entered.
 */
public class VerifyCodeInputListener implements MeltaZaVerifyCode.InputCompleteListener {
    public final VerifyPhoneController host;

    public VerifyCodeInputListener(VerifyPhoneController host) {
        this.host = host;
    }

    @Override
    public void onCodeComplete() {
        String inputCode = host.verifyCode.getInputCode();
        MeltaZaLoginSmsVerifyDialogActivity activity = (MeltaZaLoginSmsVerifyDialogActivity) host.host;
        activity.inputCode = inputCode;
        activity.loginButton.setEnabled(true);
        activity.loginButton.setEnabledStyle(true);
    }

    @Override
    public void onCodeIncomplete() {
        MeltaZaLoginSmsVerifyDialogActivity activity = (MeltaZaLoginSmsVerifyDialogActivity) host.host;
        // inputCode returns to null, so no partial code stays on the activity.
        activity.inputCode = null;
        activity.loginButton.setEnabled(false);
        activity.loginButton.setEnabledStyle(false);
    }
}
