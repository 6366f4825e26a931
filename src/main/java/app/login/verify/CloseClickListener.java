/*
 * Routes a tap on the title bar's close button to the verify dialog activity's back-key handling
 * through the controller's host, so closing behaves like pressing back.
 */
package app.login.verify;

import android.view.View;

import com.renvozo.library.account.activity.screen.verify.MeltaZaLoginSmsVerifyDialogActivity;

public class CloseClickListener implements View.OnClickListener {
    public final VerifyPhoneController host;

    public CloseClickListener(VerifyPhoneController host) {
        this.host = host;
    }

    /**
     * host.host must be an MeltaZaLoginSmsVerifyDialogActivity, or the cast throws.
     */
    @Override
    public void onClick(View view) {
        ((MeltaZaLoginSmsVerifyDialogActivity) host.host).onBackKeyPressed();
    }
}
