/*
 * Actions for the email verification dialog. Confirm requests email verification again, but only
 * if the network check passes. The other action returns result code 19 with an empty Intent and
 * closes the activity. Cancel does nothing.
 */
package account.verify.callback;

import android.content.Intent;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;

import account.login.util.MeltaZaLoginUtil;
import app.account.widget.AccountDialog;

public class EmailDialogCallback implements AccountDialog.DialogActionListener {
    public final MeltaZaVerifyEmailActivity activity;

    public EmailDialogCallback(MeltaZaVerifyEmailActivity meltaZaVerifyEmailActivity) {
        this.activity = meltaZaVerifyEmailActivity;
    }

    @Override
    public void onSure() {
        if (MeltaZaLoginUtil.checkNetwork(this.activity, true)) {
            this.activity.requestEmailVerify();
        }
    }

    @Override
    public void onOther() {
        // setResult must come before finish for the caller to receive the code.
        this.activity.setResult(19, new Intent());
        this.activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
