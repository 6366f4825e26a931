/*
 * Carries one token result (code, message and token) to a TokenCallback, so the result can be
 * posted to a Handler and delivered later on whatever thread runs it.
 */
package app.upload;

import com.renvozo.mtuploader.bean.MtTokenBean;

public final class TokenCallbackRunnable implements Runnable {

    public final TokenUtil.TokenCallback callback;
    public final int resultCode;
    public final String message;
    public final MtTokenBean token;

    public TokenCallbackRunnable(TokenUtil.TokenCallback callback, int resultCode, String message,
            MtTokenBean token) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.message = message;
        this.token = token;
    }

    @Override
    public void run() {
        callback.onTokenResult(resultCode, message, token);
    }
}
