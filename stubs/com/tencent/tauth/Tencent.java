package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's entry (no registry serves the SDK). As the SDK does with a QQ client on
 * the device, login, shareToQQ and shareToQzone open the client's page for result (11101, 10103,
 * 10104; started on the main thread), and onActivityResultData reads the page's answer that the
 * caller's onActivityResult hands on: "key_error_code" 0 with "key_response" (JSON) when done,
 * another code with "key_error_msg" and "key_error_detail" on an error, nothing when the user left
 * the page. Without a QQ client the request ends as cancelled.
 */
public class Tencent {
    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    public final String appId;
    public final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        open(activity, REQUEST_LOGIN, "action_login", params, listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        open(activity, REQUEST_QQ_SHARE, "action_share", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        open(activity, REQUEST_QZONE_SHARE, "action_share", params, listener);
    }

    private void open(final Activity activity, final int requestCode, final String action, final Bundle params,
                      final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    listener.onCancel();
                    return;
                }
                Intent intent = new Intent().setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity")
                        .putExtra("key_action", action).putExtra("key_params", params)
                        .putExtra("appid", appId).putExtra("packagename", activity.getPackageName());
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    public void logout(Context context) {
    }

    /** The QQ client's answer, as the caller's onActivityResult hands it on; false when not the SDK's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE
                || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        int code = data.getIntExtra("key_error_code", 0);
        if (code != 0) {
            listener.onError(new UiError(code, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
            return true;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(response == null ? new JSONObject() : new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "JSON parse error", response));
        }
        return true;
    }
}
