/*
 * Shows a login error on a BaseMeltaZaActivity. It is posted through runOnUiThread, and run picks
 * the message text, then shows it as a dialog or a short toast depending on showDialog, which is
 * fixed when the object is built.
 */
package account.login.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;

import account.sdk.res.StringIds;

/**
 * Runs on the UI thread through runOnUiThread. activity and baseMeltaZaActivity are the same
 * object when built by showSsoError.
 */
public final class LoginErrorRunnable implements Runnable {

    public final Activity activity;
    public final String msg;
    public final boolean showDialog;
    public final BaseMeltaZaActivity baseMeltaZaActivity;

    public LoginErrorRunnable(Activity activity, String msg, boolean showDialog, BaseMeltaZaActivity baseMeltaZaActivity) {
        this.activity = activity;
        this.msg = msg;
        this.showDialog = showDialog;
        this.baseMeltaZaActivity = baseMeltaZaActivity;
    }

    @Override
    public void run() {
        // The resource text is only the fallback. A null or empty msg keeps it, and any other msg
        // replaces it, so showSsoError can pass an empty string to get the default quick-login
        // error.
        String show = activity.getResources().getString(StringIds.meltaza_login_quick_error);
        if (!TextUtils.isEmpty(msg)) {
            show = msg;
        }
        if (showDialog) {
            baseMeltaZaActivity.showMessage(show);
        } else {
            baseMeltaZaActivity.showToastMessage(show, android.widget.Toast.LENGTH_SHORT);
        }
    }

}
