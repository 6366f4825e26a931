/*
 * Web-page action that forwards a back request to the registered listener if it is still alive,
 * and always reports the URI as handled.
 */
package account.jsaction;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public class BackAction extends UriAction {
    @Override
    public void onPrepare(Uri uri) {

    }

    @Override
    public boolean handle(Uri uri, Activity webActivity, CommonWebView webView) {
        ActionListener listener = getListener();
        if (null != listener) {
            listener.onBack();
        }
        return true;
    }

    @Override
    public void onRelease(Uri uri) {

    }
}
