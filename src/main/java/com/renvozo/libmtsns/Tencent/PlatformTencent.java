/*
 * Connects the QQ SDK to the share framework: sign-in, sign-out, and sharing a web page to QQ or
 * Qzone. One static Tencent instance is shared by every PlatformTencent, created from the first
 * non-null activity. Each request stores its SDK listener in the static pendingListener, and
 * onActivityResult hands the QQ client's answer to that listener. Sign-in saves the token, its
 * expiry and the openid in shared prefs, and isLimited reads them back from there.
 */
package com.renvozo.libmtsns.Tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import app.net.SnsUtils;
import app.sina.auth.StringIds;
import share.model.ErrorInfo;
import share.platform.SnsPlatform;
import share.prefs.PrefsStore;
import sns.tencent.listener.QQShareListener;
import sns.tencent.listener.QzoneShareListener;

/**
 * QQ 平台：授权登录，分享网页到 QQ 好友和 QQ 空间。The token is kept in the "com_tencent_sdk_android" prefs (TOKEN, EXPIRESTIME,
 * OPENID), where SnsUtils.readTencentToken/readTencentExpires/readTencentOpenId read it.
 */
public class PlatformTencent extends SnsPlatform {
    /**
     * Static and set once, so later platforms reuse the first app key and application context; it
     * stays null until a platform is built with a non-null activity.
     */
    public static Tencent tencent;
    /** The listener of the running sign-in, for the QQ client's answer in onActivityResult. */
    public static IUiListener pendingListener;

    /** The QQ client's pages: sign-in, share to QQ, share to Qzone. */
    public static final int[] REQUEST_CODES = {11101, 10103, 10104};

    /** A page shared to QQ friends: title, content (the summary), the page's url and its picture's url. */
    public static class QQShareParams extends ShareRequest {
        {
            // An instance initializer, so every QQShareParams and QzoneShareParams object starts
            // with the inherited checkContext flag set to false.
            checkContext = false;
        }
        public String targetUrl;
        public String imageUrl;
        /** Handed back with the result. */
        public Object extra;

        @Override
        public int getType() {
            return 1009;
        }
    }

    /** A page shared to Qzone. */
    public static class QzoneShareParams extends QQShareParams {
        @Override
        public int getType() {
            return 1010;
        }
    }

    public PlatformTencent(Activity rawActivity) {
        super(rawActivity);
        if (tencent == null && rawActivity != null) {
            // The application context, not the activity, is handed over, so the shared instance
            // does not hold on to the first screen.
            tencent = Tencent.createInstance(getConfig().getAppKey(), rawActivity.getApplicationContext());
        }
    }

    @Override
    public boolean isLimited() {
        Activity activity = getRawActivity();
        if (activity == null) {
            return false;
        }
        // A stored token that has not expired.
        long expires = new PrefsStore(activity, "com_tencent_sdk_android", Context.MODE_APPEND).prefs.getLong("EXPIRESTIME", 0);
        // Returns true only with a non-empty stored token and an expiry still ahead; a missing
        // EXPIRESTIME reads as 0 and so gives false.
        return !SnsUtils.readTencentToken(activity).isEmpty() && expires > System.currentTimeMillis();
    }

    @Override
    public void performAuth() {
        if (!isContextValid()) {
            return;
        }
        // Signs out of the SDK, then wipes the whole prefs file, so isLimited returns false
        // afterwards.
        tencent.logout(getRawActivity());
        new PrefsStore(getRawActivity(), "com_tencent_sdk_android", Context.MODE_APPEND).edit().clear().commit();
        // Reports the sign-out message with error code 0 under type 65538.
        notifyFailure(65538, new ErrorInfo(0, getRawActivity().getString(StringIds.logout_success)));
    }

    @Override
    public int[] getSupportedTypes() {
        return REQUEST_CODES;
    }

    @Override
    public void handleRequest(ShareRequest request) {
        // Any request that is not a QQShareParams is answered right away with error -1004 on the
        // request's own listener.
        if (!(request instanceof QQShareParams)) {
            notifyResult(request.getType(), ErrorInfo.create(getRawActivity(), -1004), request.listener);
            return;
        }
        QQShareParams params = (QQShareParams) request;
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", params.title);
        bundle.putString("summary", params.content);
        bundle.putString("targetUrl", params.targetUrl);
        bundle.putString("imageUrl", params.imageUrl);
        // A QzoneShareParams also passes the QQShareParams check above, so this test is what sends
        // it to Qzone instead of QQ.
        if (params instanceof QzoneShareParams) {
            // Replacing pendingListener means only the latest request gets the client's answer in
            // onActivityResult.
            pendingListener = new QzoneShareListener(this, (QzoneShareParams) params);
            tencent.shareToQzone(getRawActivity(), bundle, pendingListener);
        } else {
            pendingListener = new QQShareListener(this, params);
            tencent.shareToQQ(getRawActivity(), bundle, pendingListener);
        }
    }

    @Override
    public void requestAuth(final AuthCallback2 callback) {
        if (!isContextValid()) {
            return;
        }
        SNSLog.debug("realAuthorize");
        pendingListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // Each outcome first clears the pending listener, so a later activity result
                // cannot reach this finished sign-in, and only then checks the context.
                pendingListener = null;
                if (!isContextValid()) {
                    return;
                }
                JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
                String token = json.optString("access_token");
                // optString returns an empty string for a missing key, so an answer without a
                // token, or one that is not a JSONObject, ends here with -1006.
                if (token.isEmpty()) {
                    notifyFailure(65537, ErrorInfo.create(getRawActivity(), -1006));
                    return;
                }
                new PrefsStore(getRawActivity(), "com_tencent_sdk_android", Context.MODE_APPEND).edit()
                        .putString("TOKEN", token)
                        .putLong("EXPIRESTIME", System.currentTimeMillis() + json.optLong("expires_in") * 1000L)
                        .putString("OPENID", json.optString("openid"))
                        .commit();
                // Sign-in success is reported with error code 0 and the success text under type
                // 65537, before the caller's callback runs.
                notifyFailure(65537, new ErrorInfo(0, getRawActivity().getString(StringIds.login_success)));
                if (callback != null) {
                    callback.onAuthorized();
                }
            }

            @Override
            public void onError(UiError error) {
                pendingListener = null;
                if (!isContextValid()) {
                    return;
                }
                notifyFailure(65537, new ErrorInfo(error.errorCode, error.errorMessage));
            }

            @Override
            public void onCancel() {
                pendingListener = null;
                if (!isContextValid()) {
                    return;
                }
                notifyCancel(65537);
            }
        };
        // The "all" scope is passed to the SDK, which answers through pendingListener once
        // onActivityResult forwards the result.
        tencent.login(getRawActivity(), "all", pendingListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingListener != null) {
            // The request code is not checked here; with a pending listener, every result goes to
            // the SDK.
            Tencent.onActivityResultData(requestCode, resultCode, data, pendingListener);
        }
    }

    @Override
    public void onFinish(int requestType) {
    }
}
