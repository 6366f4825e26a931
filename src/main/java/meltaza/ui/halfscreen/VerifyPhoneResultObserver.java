/*
 * Each change of the observed verification data makes AdLoginFragment call switchContent(true),
 * regardless of the value's fields.
 */
package meltaza.ui.halfscreen;

import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;

public final class VerifyPhoneResultObserver implements androidx.lifecycle.Observer {

    public final AdLoginFragment host;

    public VerifyPhoneResultObserver(AdLoginFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object o) {
        MeltaZaVerifyPhoneDataBean t = (MeltaZaVerifyPhoneDataBean) o;
        host.switchContent(true);
    }
}
