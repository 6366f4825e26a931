package app.login.verify;

import com.renvozo.library.account.activity.screen.verify.MeltaZaLoginSmsVerifyDialogActivity;

import account.sdk.res.StringIds;
import app.account.widget.AccountDialog;

/**
 * Shows the confirmation dialog held in activity.appealDialog; run() builds it once on the first call,
 * then only shows it again.
 */
public class VerifyDialogShower implements Runnable {
    public final MeltaZaLoginSmsVerifyDialogActivity activity;
    public final String phone;

    public VerifyDialogShower(MeltaZaLoginSmsVerifyDialogActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void run() {
        String phone = this.phone;
        String num = activity.phoneNum;
        // Built only while appealDialog is null, so later runs reuse the first dialog, keeping its
        // content and its listener's number.
        if (activity.appealDialog == null) {
            AccountDialog.Builder builder = new AccountDialog.Builder(activity);
            builder.cancelable = false;
            builder.cancelOnTouchOutside = false;
            builder.title = activity.getResources().getString(StringIds.meltaza_login_dialog_title);
            builder.content = phone;
            builder.cancelText = activity.getString(StringIds.meltaza_cancel);
            builder.sureText = activity.getString(StringIds.meltaza_sure);
            builder.showHorizontal = true;
            // The listener gets activity.phoneNum as read now, not the phone shown as the dialog
            // content.
            builder.listener = new AppealDialogListener(activity, num);
            activity.appealDialog = builder.create();
        }
        activity.appealDialog.show();
    }
}
