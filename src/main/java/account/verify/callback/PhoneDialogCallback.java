/*
 * Actions for the exit dialog on the phone verification screen. Cancel reports the exit with the
 * stored flag and then finishes hostAndroid. Confirm and the other action do nothing.
 */
package account.verify.callback;

import android.app.Activity;

import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;

import app.account.widget.AccountDialog;

public class PhoneDialogCallback implements AccountDialog.DialogActionListener {
    public final MeltaZaVerifyPhoneActivity activity;
    /**
     * Kept separately from activity, and it is the only one of the two that gets finished.
     */
    public final Activity hostAndroid;
    public final boolean resultFlag;

    public PhoneDialogCallback(MeltaZaVerifyPhoneActivity meltaZaVerifyPhoneActivity, boolean resultFlag, Activity activity) {
        this.activity = meltaZaVerifyPhoneActivity;
        this.resultFlag = resultFlag;
        this.hostAndroid = activity;
    }

    @Override
    public void onSure() {
    }

    @Override
    public void onCancel() {
        // The exit is reported with resultFlag before the host is finished, while the verification
        // activity is still open.
        MeltaZaVerifyPhoneActivity.reportExit(this.activity, this.resultFlag);
        this.hostAndroid.finish();
    }

    @Override
    public void onOther() {
    }
}
