/*
 * When the observed verify-phone data changes, switches the SMS activity's fragment, passing true.
 * The value is cast to MeltaZaVerifyPhoneDataBean, so any other non-null type throws
 * ClassCastException.
 */
package app.account.login.callbacks;

import androidx.lifecycle.Observer;

import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;

public class SmsVerifyObserver implements Observer {
    public final MeltaZaLoginSmsActivity activity;

    public SmsVerifyObserver(MeltaZaLoginSmsActivity smsActivity) {
        this.activity = smsActivity;
    }

    @Override
    public void onChanged(Object value) {
        MeltaZaVerifyPhoneDataBean verifyPhoneDataBean = (MeltaZaVerifyPhoneDataBean) value;
        MeltaZaLoginSmsActivity.switchFragment(this.activity, true);
    }
}
