/*
 * Shows, on the UI thread, a confirmation dialog after the server rejects a phone association,
 * unless the activity is already finishing. Confirming dismisses the dialog and calls
 * checkAssocPhone again with the same params and callback, which adds allow_update. Cancelling
 * dismisses it and finishes the activity. The dialog is kept in the presenter's loadingDialog
 * field so that both listener branches can reach it.
 */
package app.account.assocphone;

import android.app.Dialog;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import account.sdk.res.StringIds;
import app.account.widget.AccountDialog;

import java.util.Map;

public final class AssocFailDialogRunnable implements Runnable {
    public final AssocPhonePresenter presenter;
    public final Map params;

    @Override
    public final void run() {
        AssocPhonePresenter owner = presenter;
        BaseMeltaZaActivity activity = owner.activity;
        // A finishing activity cannot host a new dialog, so nothing is built at all.
        if (activity.isFinishing()) {
            return;
        }

        try {
            //关联失败时弹出确认对话框，确认后允许更新并重新关联
            AccountDialog.Builder builder = new AccountDialog.Builder(presenter.activity);
            builder.title = (presenter.activity.getString(StringIds.meltaza_login_dialog_title));
            builder.content = (presenter.activity.getString(StringIds.meltaza_assoc_fail_dialog_content));
            builder.cancelText = (presenter.activity.getString(StringIds.meltaza_cancel));
            builder.sureText = (presenter.activity.getString(StringIds.meltaza_assoc_fail_dialog_sure));
            builder.cancelOnTouchOutside = (false);
            builder.showHorizontal = (true);
            AccountDialog.DialogActionListener listener = new AccountDialog.DialogActionListener() {
                @Override
                public void onSure() {
                    if (presenter.loadingDialog != null) {
                        presenter.loadingDialog.dismiss();
                    }
                    // Passing true makes the retried request carry allow_update=1 next to the
                    // original params.
                    presenter.checkAssocPhone(true, params, presenter.callback);
                }

                @Override
                public void onCancel() {
                    if (presenter.loadingDialog != null) {
                        presenter.loadingDialog.dismiss();
                    }
                    presenter.activity.finish();
                }

                @Override
                public void onOther() {
                }

            };
            builder.listener = (listener);
            // Stored on the presenter before show(), so the listeners dismiss this dialog; any
            // older reference there is replaced.
            owner.loadingDialog = builder.create();
            Dialog cornerDialog = presenter.loadingDialog;
            if (cornerDialog != null) {
                cornerDialog.show();
            }

        } catch (Throwable t) {
            //对话框显示失败时忽略
        }
    }


    public AssocFailDialogRunnable(AssocPhonePresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

}
