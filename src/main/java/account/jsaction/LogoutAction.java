/*
 * Web-page logout action that signs out of MTYYSDK, clears the token, updates the stored account
 * list, and posts an ActivityHolder event carrying the page's activity.
 */
package account.jsaction;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.yy.MTYYSDK;
import com.renvozo.webview.core.CommonWebView;

import app.account.params.ActivityHolder;
import app.account.ui.AccountStore;
import app.account.ui.TokenStore;

import org.greenrobot.eventbus.EventBus;

public class LogoutAction extends UriAction {

    @Override
    public boolean handle(final Uri uri, final Activity webActivity, final CommonWebView webView) {
        // Without an activity nothing is signed out, and the URI is reported as unhandled.
        if (webActivity == null) {
            return false;
        }

        MTYYSDK.Companion.logout();
        TokenStore.clearToken();
        AccountStore.updateAccountListFromJson("remove", "0", "");
        EventBus.getDefault().post(new ActivityHolder(webActivity));
        return true;
    }

    @Override
    public void onPrepare(final Uri uri) {
    }

    @Override
    public void onRelease(final Uri uri) {
    }
}
