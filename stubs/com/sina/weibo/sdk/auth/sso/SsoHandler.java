package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Stand-in for the Weibo SDK's sign-in (no registry serves the SDK). As the SDK does with a Weibo
 * client on the device, authorize opens the client's sign-in page (started for result under
 * 32973, on the main thread) and authorizeCallBack reads its answer: the token's fields
 * (access_token, expires_in, uid, refresh_token) when signed in, an "error" (access_denied counts
 * as cancelled) when not, nothing when the user left the page. Without a client the sign-in ends
 * as cancelled.
 */
public class SsoHandler {
    public static final int REQUEST_CODE = 32973;

    public final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        this.listener = listener;
        final WbAppInfo client = WeiboAppManager.getInstance(activity).getWbAppInfo();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (client == null) {
                    SsoHandler.this.listener = null;
                    listener.cancel();
                    return;
                }
                Intent intent = new Intent().setClassName(client.getPackageName(), "com.sina.weibo.SSOActivity")
                        .putExtra("packagename", activity.getPackageName());
                activity.startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /** The Weibo client's answer, as the activity's onActivityResult hands it on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        WbAuthListener current = listener;
        if (requestCode != REQUEST_CODE || current == null) {
            return;
        }
        listener = null;
        String error = data == null ? null : data.getStringExtra("error");
        if (error == null && (resultCode != Activity.RESULT_OK || data == null)) {
            current.cancel();
        } else if (error == null) {
            Oauth2AccessToken token = new Oauth2AccessToken(data.getStringExtra("access_token"), data.getStringExtra("expires_in"));
            token.setUid(data.getStringExtra("uid"));
            token.setRefreshToken(data.getStringExtra("refresh_token"));
            token.getBundle().putAll(data.getExtras());
            current.onSuccess(token);
        } else if ("access_denied".equals(error)) {
            current.cancel();
        } else {
            current.onFailure(new WbConnectErrorMessage(error, data.getStringExtra("error_description")));
        }
    }
}
