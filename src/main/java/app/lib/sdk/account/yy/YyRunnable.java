/*
 * Runnable that YyCallback.onToken posts with runOnUiThread, so the YY login below starts on the
 * UI thread.
 */
package app.lib.sdk.account.yy;

import com.renvozo.library.account.yy.MTYYSDK;

import app.account.core.MeltaZaManager;
import app.lib.account.core.yy.YyLoginListener;

/** Logs the signed-in user into YY with the account's open access token. */
public final class YyRunnable implements Runnable {
    public final String openAccessToken;
    public final YyLoginListener listener;

    public YyRunnable(String openAccessToken, YyLoginListener listener) {
        this.openAccessToken = openAccessToken;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The user id is read when run executes, not when the token arrived.
        MTYYSDK.Companion.login(MeltaZaManager.getUserId(), openAccessToken, listener);
    }
}
