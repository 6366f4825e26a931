package app.account.login.viewmodel;

import com.renvozo.library.account.open.AdLoginSession;

import g1.p.h0;

public final class AdLoginViewModel extends h0 {
    /**
     * Starts null; this class never assigns it.
     */
    public AdLoginSession adLoginSession;
}
