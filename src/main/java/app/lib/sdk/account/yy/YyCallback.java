package app.lib.sdk.account.yy;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import app.account.core.MeltaZaManager;
import app.lib.account.core.yy.YyLoginEvent;
import app.lib.account.core.yy.YyLoginListener;

/**
 * The answer of the open access token request of a YY login: the token is kept with the login
 * data and the YY login goes on with it on the UI thread; a failure goes to the listener, or
 * without one is posted as a failed YY login.
 */
public final class YyCallback {
    public final Activity activity;
    public final YyLoginListener listener;

    public YyCallback(Activity activity, YyLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onToken(String openAccessToken) {
        MeltaZaManager.setOpenAccessToken(openAccessToken);
        activity.runOnUiThread(new YyRunnable(openAccessToken, listener));
    }

    public void onError(String message) {
        if (listener != null) {
            listener.onError(new Exception(message));
        } else {
            EventBus.getDefault().post(new YyLoginEvent(2));
        }
    }
}
