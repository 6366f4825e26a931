/*
 * Handles the buttons of QuickBindDialogFragment's confirmation dialog: cancel dismisses the
 * dialog if one is set, sure copies the host's platform and loginData into a MeltaZaBindDataBean
 * and starts MeltaZaBindActivity in the host's bindUiMode, and other does nothing.
 */
package meltaza.ui.halfscreen;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;

import app.account.widget.AccountDialog;

/**
 * 绑定确认弹窗的按钮回调
 */
public final class BindDialogCallback implements AccountDialog.DialogActionListener {

    public final FragmentActivity activity;
    public final QuickBindDialogFragment host;

    public BindDialogCallback(FragmentActivity activity, QuickBindDialogFragment host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onCancel() {
        AccountDialog confirmDialog = host.confirmDialog;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onSure() {
        MeltaZaBindDataBean bindDataBean = new MeltaZaBindDataBean();
        bindDataBean.setPlatform(host.platform);
        bindDataBean.setLoginData(host.loginData);
        MeltaZaBindActivity.start(activity, bindDataBean, null, host.bindUiMode);
        // The current activity finishes right after starting the bind screen, so going back does
        // not return to it.
        activity.finish();
    }

    @Override
    public void onOther() {
    }
}
