/*
 * Shows a confirmation dialog with the given message over the activity. Confirming opens the
 * redirect page with the session id attached and then closes the activity. Cancelling or any other
 * action does nothing.
 */
package app.account.ui;

import android.app.Activity;
import android.text.TextUtils;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.account.widget.AccountDialog;

public final class ConfirmRedirectRunnable implements Runnable{

    public final Activity activity;
    public final String message;
    public final String redirectUrl;
    public final String sessionId;

    public ConfirmRedirectRunnable(Activity activity, String message, String redirectUrl, String sessionId) {
        this.activity = activity;
        this.message = message;
        this.redirectUrl = redirectUrl;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        AccountDialog.Builder builder = new AccountDialog.Builder(activity);
        // Touches outside the dialog do not dismiss it, so the user has to pick a button.
        builder.cancelOnTouchOutside = false;
        builder.content = message;
        builder.cancelText = activity.getResources().getString(StringIds.meltaza_cancel);
        builder.sureText = activity.getResources().getString(StringIds.meltaza_sure);
        builder.showHorizontal = true;
        builder.listener = new AccountDialog.DialogActionListener() {
            @Override
            public void onSure() {
                // A null or empty redirectUrl skips opening the page, but the activity is still
                // finished. The session id is joined with "&", so redirectUrl should already carry
                // a query part; for example "page?a=1" with sessionId "s9" gives
                // "page?a=1&sid=s9".
                if (!TextUtils.isEmpty(redirectUrl)) {
                    final String s = redirectUrl + "&sid=" + sessionId;
                    MeltaZaManager.openAccountPage(activity, s);
                }
                activity.finish();
            }

            @Override
            public void onCancel() {
                // Ignored
            }

            @Override
            public void onOther() {
                // Ignored
            }

        };
        builder.create().show();
    }

}
