/*
 * Web-page action that finishes the hosting activity when one is given, and reports the URI as
 * handled even when the activity is null.
 */
package account.jsaction;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public class CloseAction extends UriAction {
    @Override
    public boolean handle(Uri uri, Activity webActivity, CommonWebView webView) {
        if (webActivity != null) {
            webActivity.finish();
        }
        return true;
    }

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public void onRelease(Uri uri) {
    }
}
