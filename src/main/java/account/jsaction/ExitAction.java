/*
 * Web-page exit action that clears the stored token, tells the listener, and posts WebExitParams
 * on the EventBus. It then opens the login flow and finishes the page's activity.
 */
package account.jsaction;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

import app.account.params.WebExitParams;
import app.account.ui.TokenStore;
import account.login.util.LoginRouter;

import org.greenrobot.eventbus.EventBus;

public class ExitAction extends UriAction {
    @Override
    public void onPrepare(Uri uri) {

    }

    @Override
    public boolean handle(Uri uri, Activity webActivity, CommonWebView webView) {
        // The token is cleared before anyone is notified. With a null activity the event is still
        // posted, but the login route and finish are skipped.
        TokenStore.clearToken();
        ActionListener listener = getListener();
        if (null != listener) {
            listener.onExit();
        }
        EventBus.getDefault().post(new WebExitParams(webActivity));
        if (webActivity != null) {
            LoginRouter.login(webActivity, null, false);
            webActivity.finish();
        }
        return true;
    }

    @Override
    public void onRelease(Uri uri) {

    }
}
