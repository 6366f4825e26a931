/*
 * Runnable that hands a login-success bean to a listener; UserSessionManager posts it to the main
 * handler after a refresh, and with a null listener it does nothing.
 */
package account.sdk.login.callback;

import app.account.core.LoginListener;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;

public final class LoginSuccessNotifier implements Runnable {
    public final LoginListener listener;
    public final MeltaZaLoginSuccessBean bean;

    public LoginSuccessNotifier(LoginListener listener, MeltaZaLoginSuccessBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onSuccess(bean);
        }
    }
}
