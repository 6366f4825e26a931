/*
 * Dialog listener set by QuickLoginUtil.showRetryDialog: confirming opens the SMS login screen
 * with the stored MeltaZaPhoneExtra, while cancel and the other action do nothing.
 */
package account.login.util;

import android.app.Activity;

import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.bean.MeltaZaPhoneExtra;

import app.account.widget.AccountDialog;

public final class SmsLoginDialogListener implements AccountDialog.DialogActionListener {
    public final Activity activity;
    public final MeltaZaPhoneExtra extra;

    public SmsLoginDialogListener(Activity activity, MeltaZaPhoneExtra extra) {
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onSure() {
        // The screen is started from the activity that showed the dialog.
        MeltaZaLoginSmsActivity.start(activity, extra);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOther() {
    }
}
