/*
 * Both cancel and confirm dismiss the activity's appealDialog. Confirm then builds a dispatch
 * route carrying the stored phone and the activity's phoneCc, passes it to
 * MeltaZaManager.openAccountPage, and finishes the activity.
 */
package app.login.verify;

import com.renvozo.library.account.activity.screen.verify.MeltaZaLoginSmsVerifyDialogActivity;

import app.account.core.MeltaZaManager;
import app.account.widget.AccountDialog;

/**
 * Button handler for appealDialog; confirming opens the appeal page for the number given at
 * construction.
 */
public class AppealDialogListener implements AccountDialog.DialogActionListener {
    public final MeltaZaLoginSmsVerifyDialogActivity activity;
    public final String phone;

    public AppealDialogListener(MeltaZaLoginSmsVerifyDialogActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override // app.account.widget.AccountDialog.DialogActionListener
    public void onCancel() {
        // Expects appealDialog to be built already; if it is null, this call throws.
        activity.appealDialog.dismiss();
    }

    @Override // app.account.widget.AccountDialog.DialogActionListener
    public void onSure() {
        activity.appealDialog.dismiss();
        StringBuilder sb = new StringBuilder();
        // Values are appended as given. For example, phone 5551234 with phoneCc 1 ends the route
        // with phone=5551234&phone_cc=1.
        sb.append("#/client/dispatch?action=account_appeal&appeal_by=1&appeal_scene=13&phone=");
        sb.append(phone);
        sb.append("&phone_cc=");
        sb.append(activity.phoneCc);
        MeltaZaManager.openAccountPage(activity, sb.toString());
        activity.finish();
    }

    @Override // app.account.widget.AccountDialog.DialogActionListener
    public void onOther() {
    }
}
