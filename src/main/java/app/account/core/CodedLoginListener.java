/*
 * Success or error callback whose error carries a numeric code and a message.
 */
package app.account.core;

import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;

public interface CodedLoginListener {

    void onSuccess(MeltaZaLoginSuccessBean meltaZaLoginSuccessBean);

    void onError(int errorCode, String errorMessage);

}
