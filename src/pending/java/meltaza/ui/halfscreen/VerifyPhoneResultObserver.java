package meltaza.ui.halfscreen;

import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;

public final class VerifyPhoneResultObserver<T> implements g1.p.y {

    public final AdLoginFragment host;

    public VerifyPhoneResultObserver(AdLoginFragment host) {
        this.host = host;
    }

    @Override
    public void a(Object o) {
        // Any delivered result, even null, switches AdLoginFragment to its verified content.
        MeltaZaVerifyPhoneDataBean t = (MeltaZaVerifyPhoneDataBean) o;
        AdLoginFragment.switchContentStatic(host, true);
    }
}
