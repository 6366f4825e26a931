/*
 * Handles the quick-bind failure dialog's buttons. Cancel only dismisses failDialog when it
 * exists. Confirm copies loginOnFinish, platform and loginData into a new MeltaZaBindDataBean,
 * starts MeltaZaBindActivity with the same bindUiMode, and finishes the quick-bind activity. The
 * third button does nothing.
 */
package app.login.bind;

import com.renvozo.library.account.activity.bind.AccountQuickBindActivity;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;

import app.account.widget.AccountDialog;

public final class QuickBindDialogListener implements AccountDialog.DialogActionListener {
    public final AccountQuickBindActivity activity;
    /**
     * activity supplies the copied data and is the one finished; bindActivity is only passed to
     * MeltaZaBindActivity.start.
     */
    public final AccountQuickBindActivity bindActivity;

    public QuickBindDialogListener(AccountQuickBindActivity activity, AccountQuickBindActivity bindActivity) {
        this.activity = activity;
        this.bindActivity = bindActivity;
    }

    @Override // app.account.widget.AccountDialog.DialogActionListener
    public void onCancel() {
        AccountDialog failDialog = this.activity.failDialog;
        if (failDialog != null) {
            failDialog.dismiss();
        }
    }

    @Override // app.account.widget.AccountDialog.DialogActionListener
    public void onSure() {
        MeltaZaBindDataBean dataBean = new MeltaZaBindDataBean();
        dataBean.setLoginOnFinish(this.activity.loginOnFinish);
        dataBean.setPlatform(this.activity.platform);
        dataBean.setLoginData(this.activity.loginData);
        MeltaZaBindActivity.start(this.bindActivity, dataBean, null, this.activity.bindUiMode);
        this.activity.finish();
    }

    @Override // app.account.widget.AccountDialog.DialogActionListener
    public void onOther() {
    }
}
