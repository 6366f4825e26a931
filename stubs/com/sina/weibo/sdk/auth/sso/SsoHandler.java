package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;

/**
 * Stand-in for the Weibo SDK's sign-in (no Weibo client or sign-in page is reached here): every
 * sign-in ends as cancelled, on the main thread, as when the user leaves the sign-in page.
 */
public class SsoHandler {
    public final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.cancel();
            }
        });
    }

    /** The Weibo client's answer to onActivityResult: nothing was started, so nothing to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
