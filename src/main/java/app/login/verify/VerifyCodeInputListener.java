/*
 * Keeps the activity's submit button in step with the code input: a complete code is copied into
 * activity.verifyCode and enables the button, while an incomplete one disables it.
 */
package app.login.verify;

import com.renvozo.library.account.activity.screen.verify.MeltaZaLoginSmsVerifyDialogActivity;
import com.renvozo.library.account.widget.MeltaZaVerifyCode;

public class VerifyCodeInputListener implements MeltaZaVerifyCode.OnCodeInputListener {
    public final VerifyPhoneController host;

    public VerifyCodeInputListener(VerifyPhoneController host) {
        this.host = host;
    }

    @Override
    public void onComplete() {
        String inputCode = host.verifyCode.getInputCode();
        MeltaZaLoginSmsVerifyDialogActivity activity = (MeltaZaLoginSmsVerifyDialogActivity) host.host;
        activity.verifyCode = inputCode;
        // Both setEnabled and setEnableState are called in each direction, so the view's enabled
        // flag and the widget's own state always change together.
        activity.submitButton.setEnabled(true);
        activity.submitButton.setEnableState(true);
    }

    @Override
    public void onIncomplete() {
        MeltaZaLoginSmsVerifyDialogActivity activity = (MeltaZaLoginSmsVerifyDialogActivity) host.host;
        // verifyCode returns to null, so no partial code stays on the activity.
        activity.verifyCode = null;
        activity.submitButton.setEnabled(false);
        activity.submitButton.setEnableState(false);
    }
}
