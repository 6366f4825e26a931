/*
 * Wraps one MeltaZaLoginConnectBean in a public mutable field set by the constructor.
 */
package app.account.params;

import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;

public class LoginConnectHolder {

    public LoginConnectHolder(MeltaZaLoginConnectBean loginConnect) {
        this.loginConnectBean = loginConnect;
    }

    public MeltaZaLoginConnectBean loginConnectBean;

}
