package account.login.ui;

import account.login.util.MeltaZaLoginUtil;

import app.account.widget.AccountDialog;

/**
 * Login confirmation dialog. Both buttons close it, and only onSure goes on with the login.
 */
public final class DialogCallback implements AccountDialog.DialogActionListener {
    public final PhoneLoginFragment owner;

    public DialogCallback(PhoneLoginFragment phoneLoginFragment) {
        this.owner = phoneLoginFragment;
    }

    @Override
    public void onSure() {
        AccountDialog accountDialog = this.owner.loginAlertDialog;
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
        // The dialog is dismissed before the code is sent, so it is already gone whatever that call
        // shows next. A null dialog is skipped. Confirming sends the code to the number as entered.
        this.owner.viewModel.sendPhoneCode(this.owner.getBaseActivity(), MeltaZaLoginUtil.AREACODE, MeltaZaLoginUtil.PHONE);
    }

    @Override
    public void onCancel() {
        AccountDialog accountDialog = this.owner.loginAlertDialog;
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
    }

    @Override
    public void onOther() {
    }
}
