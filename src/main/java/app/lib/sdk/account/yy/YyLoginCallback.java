package app.lib.sdk.account.yy;

import android.app.Activity;

import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.open.PlatformToken;
import com.unionyy.mobile.magnet.southpole.Magnet;

import org.greenrobot.eventbus.EventBus;

import app.account.core.MeltaZaManager;
import app.lib.account.core.yy.YyAuthListener;
import app.lib.account.core.yy.YyLoginEvent;
import app.lib.account.core.yy.YyLoginListener;

/**
 * The YY authorisation of a user who is not signed in: once YY authorises, the account signs in
 * with the YY ticket and uid (platform YY_LIVE); a failure goes to the listener, or without one
 * is posted as a failed YY login.
 */
public final class YyLoginCallback implements YyAuthListener {
    public final YyLoginListener listener;
    public final Activity activity;

    public YyLoginCallback(YyLoginListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PlatformToken token = new PlatformToken();
        token.setAccessToken(Magnet.getWebToken());
        token.setYyUid(String.valueOf(Magnet.getUid()));
        MeltaZaManager.loginWithPlatform(activity, token, MeltaZaPlatform.YY_LIVE);
    }

    @Override
    public void onError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        } else {
            EventBus.getDefault().post(new YyLoginEvent(2));
        }
    }
}
