/*
 * Implements the Weibo SDK auth listener with three empty callbacks, so success, cancel and
 * failure events are all ignored here.
 */
package app.sina.auth;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class WeiboAuthListener implements WbAuthListener {

    @Override
    public void onSuccess(Oauth2AccessToken token) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {

    }
}
