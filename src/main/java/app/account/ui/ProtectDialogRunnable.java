/*
 * Shows a confirmation dialog with the given text and cancel and confirm buttons; touching outside
 * does not dismiss it. Confirming opens the login-protect verification page through the client
 * dispatch route with the stored sid. Cancel and the other action do nothing. The dialog is built
 * and shown in run, which Android requires to happen on the UI thread.
 */
package app.account.ui;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.account.widget.AccountDialog;

public final class ProtectDialogRunnable implements Runnable {
    public final BaseMeltaZaActivity activity;
    public final String text;
    public final String sid;

    public ProtectDialogRunnable(BaseMeltaZaActivity activity, String text, String sid) {
        this.activity = activity;
        this.text = text;
        this.sid = sid;
    }

    @Override
    public void run() {
        AccountDialog.Builder builder = new AccountDialog.Builder(this.activity);
        builder.cancelOnTouchOutside = false;
        builder.content = this.text;
        builder.cancelText = this.activity.getResources().getString(StringIds.meltaza_cancel);
        builder.sureText = this.activity.getResources().getString(StringIds.meltaza_sure);
        builder.showHorizontal = true;
        builder.listener = new AccountDialog.DialogActionListener() {
            @Override
            public void onSure() {
                BaseMeltaZaActivity baseMeltaZaActivity = ProtectDialogRunnable.this.activity;
                String sid = ProtectDialogRunnable.this.sid;
                // The extra query carries type device-limited and the sid as is; for example, sid
                // abc gives &type=device-limited&sid=abc. A null sid becomes the text null.
                MeltaZaWebViewActivity.startWithParams(baseMeltaZaActivity,
                        MeltaZaManager.getClientId(), "/index.html#/client/dispatch?action=login_protect_verify",
                        "&type=device-limited&sid=" + sid);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onOther() {
            }
        };
        builder.create().show();
    }
}
