package app.login.bind;

import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;

import g1.p.y;

/**
 * Any emitted value shows the bind fragment; the payload is ignored.
 */
public class LoginResultObserver implements y {
    public final MeltaZaBindActivity activity;

    public LoginResultObserver(MeltaZaBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object dataBean) {
        MeltaZaBindActivity.toggleBindFragment(activity, true);
    }
}
