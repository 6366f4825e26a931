/*
 * Shows a dialog, built on the delegate's activity, that tells the user a history-account login
 * failed and offers only a confirm button. Pressing confirm reports the rejection through the
 * delegate's callback.
 */
package app.account.history.login;

import com.renvozo.library.account.activity.delegate.HistoryLoginDelegate;

import account.sdk.res.StringIds;
import app.account.widget.AccountDialog;

/**
 * 历史账号登录失败提示Runnable
 */
public final class HistoryLoginFailureRunnable implements Runnable {
    public final HistoryLoginDelegate delegate;

    public HistoryLoginFailureRunnable(HistoryLoginDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        AccountDialog.Builder builder = new AccountDialog.Builder(delegate.activity);
        // The dialog can be dismissed without pressing confirm, and then this code never calls
        // onLoginRejected.
        builder.cancelable = true;
        builder.content = delegate.activity.getString(StringIds.meltaza_history_login_failed_tip);
        builder.showCancel = false;
        builder.sureText = delegate.activity.getResources()
                                                  .getString(StringIds.meltaza_sure);
        // With cancel hidden, onSure is the only handler here that does anything.
        builder.listener = new AccountDialog.DialogActionListener() {
            @Override
            public void onSure() {
                delegate.callback.onLoginRejected();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onOther() {
            }
        };
        builder.create()
               .show();
    }
}
