/*
 * Web-page action that posts an ActivityParams event carrying the hosting activity, which may be
 * null, to the default EventBus. It always reports the URI as handled.
 */
package account.jsaction;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

import app.account.params.ActivityParams;

import org.greenrobot.eventbus.EventBus;

public class OpenLoginAction extends UriAction {
    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity webActivity, CommonWebView webView) {
        EventBus.getDefault().post(new ActivityParams(webActivity));
        return true;
    }

    @Override
    public void onRelease(Uri uri) {

    }
}
