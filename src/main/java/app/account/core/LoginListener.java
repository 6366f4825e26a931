/*
 * Success or error callback whose error is a plain message.
 */
package app.account.core;

import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;

/**
 * Simple success / error callback.
 */
public interface LoginListener {

    void onSuccess(MeltaZaLoginSuccessBean bean);

    void onError(String message);
}
