package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the QQ SDK's entry (no registry serves the SDK, and no QQ client or sign-in page
 * is reached here): every sign-in ends as cancelled, on the main thread, as when the user leaves
 * the sign-in page.
 */
public class Tencent {
    public final String appId;
    public final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
        return 0;
    }

    public void logout(Context context) {
    }

    /** The QQ client's answer to onActivityResult: nothing was started, so nothing to read. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
