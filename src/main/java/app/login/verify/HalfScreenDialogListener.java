/*
 * Button handler for a dialog on the half-screen SMS verify page. Cancel logs a statistics event
 * and finishes the host activity, confirm reopens the soft keyboard on the verification code
 * field, and the other button does nothing.
 */
package app.login.verify;

import com.renvozo.library.account.activity.screen.verify.MeltaZaLoginSmsVerifyDialogActivity;
import com.renvozo.library.account.common.enums.SceneType;

import account.sdk.login.callback.StatisticsUtil;
import app.account.widget.AccountDialog;
import app.sdk.helper.SdkHelper;

public class HalfScreenDialogListener implements AccountDialog.DialogActionListener {
    public final VerifyPhoneController host;

    public HalfScreenDialogListener(VerifyPhoneController host) {
        this.host = host;
    }

    @Override // app.account.widget.AccountDialog.DialogActionListener
    public void onCancel() {
        StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "2", "C4A2L2S4");
        ((MeltaZaLoginSmsVerifyDialogActivity) host.host).finish();
    }

    @Override // app.account.widget.AccountDialog.DialogActionListener
    public void onOther() {
    }

    @Override // app.account.widget.AccountDialog.DialogActionListener
    public void onSure() {
        // Depends on initView having set verifyCode; before that call the field is null.
        SdkHelper.showSoftInput(host.activity, host.verifyCode.getEditText());
    }
}
