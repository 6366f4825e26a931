/*
 * Observes LoginMainFragment's verifyPhoneData; each emitted value switches the page to SMS
 * verification via switchContentOf(host, true), regardless of the value's fields.
 */
package meltaza.ui.halfscreen;

import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;

public class LoginMainObserver implements androidx.lifecycle.Observer {

    public final LoginMainFragment host;

    public LoginMainObserver(LoginMainFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object o) {
        MeltaZaVerifyPhoneDataBean verifyResult = (MeltaZaVerifyPhoneDataBean) o;
        LoginMainFragment.switchContentOf(this.host, true);
    }
}
