/*
 * Handles the exit dialog on the SMS verification fragment. Only cancel acts: it marks the dialog
 * as shown, passes the autoLogin flag to the view model's resend setting, and then replays a back
 * press into the activity.
 */
package account.login.ui;

import android.app.Activity;
import android.view.KeyEvent;

import app.account.login.viewmodel.BaseAccountViewModel;
import app.account.widget.AccountDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ExitCallback implements AccountDialog.DialogActionListener {
    public final boolean autoLogin;
    public final Activity activity;
    public final SmsVerifyFragment owner;

    public ExitCallback(SmsVerifyFragment smsVerifyFragment, boolean autoLogin, Activity activity) {
        this.owner = smsVerifyFragment;
        this.autoLogin = autoLogin;
        this.activity = activity;
    }

    @Override
    public void onSure() {
    }

    @Override
    public void onCancel() {
        // The flag is set before the view-model check, so it stays set even when the null case
        // below throws.
        this.owner.dialogShown = true;
        BaseAccountViewModel baseAccountViewModel = this.owner.viewModel;
        if (baseAccountViewModel != null) {
            // Resend ends up enabled only if this callback was built with autoLogin true.
            baseAccountViewModel.setResendEnabled(this.autoLogin);
            // This replays a back press into the
            // activity.
            this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            return;
        }
        // With no view model, this throws an uninitialized-property error naming mViewModel, and
        // no back press is sent.
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        throw null;
    }

    @Override
    public void onOther() {
    }
}
