/*
 * Runnable that LoginMethodHandler posts to the UI thread on a meta code of 0; it invokes the
 * stored two-argument callback with true and the parsed bean.
 */
package account.sdk.login.callback;

import com.renvozo.library.account.bean.MeltaZaLoginMethodBean;

import kotlin.jvm.functions.Function2;

public final class LoginMethodSuccessTask implements Runnable {
    public final Function2 callback;
    public final MeltaZaLoginMethodBean bean;

    public LoginMethodSuccessTask(Function2 resultCallback, MeltaZaLoginMethodBean meltaZaLoginMethodBean) {
        this.callback = resultCallback;
        this.bean = meltaZaLoginMethodBean;
    }

    @Override
    public final void run() {
        this.callback.invoke(true, this.bean);
    }
}
