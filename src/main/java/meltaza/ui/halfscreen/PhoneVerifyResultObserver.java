/*
 * Each change of the observed verification data makes BindPhoneFragment call switchContent(true),
 * regardless of the value's fields.
 */
package meltaza.ui.halfscreen;

import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;

public final class PhoneVerifyResultObserver implements androidx.lifecycle.Observer {

    public final BindPhoneFragment host;

    public PhoneVerifyResultObserver(BindPhoneFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object o) {
        MeltaZaVerifyPhoneDataBean t = (MeltaZaVerifyPhoneDataBean) o;
        host.switchContent(true);
    }
}
