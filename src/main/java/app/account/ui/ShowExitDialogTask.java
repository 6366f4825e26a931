/*
 * Runnable that refreshes a DialogHost and then shows a confirm dialog whose content is the given
 * title. Confirming opens the account page when url is non-empty and finishes the activity; the
 * cancel and other actions are empty. The dialog is shown first and then handed to the host
 * through showDialog.
 */
package app.account.ui;

import android.app.Activity;
import android.text.TextUtils;

import account.sdk.res.StringIds;
import app.account.core.MeltaZaManager;
import app.account.widget.AccountDialog;

public final class ShowExitDialogTask implements Runnable {
    public final DialogHost host;
    public final Activity activity;
    public final String title;
    public final String url;
    public final String sid;

    public ShowExitDialogTask(DialogHost host, Activity activity,
                              String title, String url, String sid) {
        this.host = host;
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.sid = sid;
    }

    @Override
    public void run() {
        host.refresh();
        AccountDialog.Builder title = new AccountDialog.Builder(activity);
        // Touching outside the dialog does not cancel it, so the user must pick a button.
        title.cancelOnTouchOutside = false;
        title.content = this.title;
        title.cancelText = activity.getResources().getString(StringIds.meltaza_cancel);
        title.sureText = activity.getResources().getString(StringIds.meltaza_sure);
        title.showHorizontal = true;
        title.listener = new AccountDialog.DialogActionListener() {
            @Override
            public void onSure() {
                if (!TextUtils.isEmpty(url)) {
                    // The sid is appended with an ampersand, so url must already carry a query
                    // string. For example, url "…?a=1" with sid "s1" opens "…?a=1&sid=s1".
                    MeltaZaManager.openAccountPage(activity, url + "&sid=" + sid);
                }
                // The activity finishes on confirm even when url is empty and no page was opened.
                activity.finish();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onOther() {
            }
        };
        AccountDialog dialog = title.create();
        dialog.show();
        host.showDialog(dialog);
    }
}
