package meltaza.ui.halfscreen;

import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;

public class LoginMainObserver implements g1.p.y {

    public final LoginMainFragment host;

    public LoginMainObserver(LoginMainFragment host) {
        this.host = host;
    }

    @Override
    public void a(Object o) {
        // The cast fails for non-bean values; the content is unused, and any delivery switches to
        // SMS.
        MeltaZaVerifyPhoneDataBean verifyResult = (MeltaZaVerifyPhoneDataBean) o;
        LoginMainFragment.switchContentOf(this.host, true);
    }
}
