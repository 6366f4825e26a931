package app.webview.callback;

import android.content.Context;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;

import app.webview.command.WebLoginCallback;
import app.webview.command.RequestConfig;

import java.util.HashMap;

public interface RequestProxyCallback {
    void login(Context context, boolean alwaysShowLoginDialog, String clickLocation, String loginEntry, WebLoginCallback callback);

    boolean canShare(Context context, String shareEntry);

    String sendGetRequest(Context context, String url, HashMap<String, String> params, RequestConfig requestCallback);

    String sendRequest(Context context, String url, HashMap<String, String> headers, HashMap<String, String> params, RequestConfig requestCallback);

    void setHeaders2(Context context, String requestUrl, HashMap<String, String> responseHeaders);

    void setLoadingVisible(Context context, boolean visible);

    void setLoadingEnabled(Context context, boolean enabled);

    void sharePageInfo(Context context, String shareEntry, String shareId, ShareInfoCallback callback);

    void sharePhoto(Context context, String shareEntry, String shareId, int requestType, ShareResultCallback callback);

    void uploadFile(Context context, String requestUrl, String fileName, String filePath, String contentType, ShareResultCallback callback);

    /** After a proxied request: the page's post-message step on the app's own web view. */
    default void onPostMessage(Context context, android.webkit.WebView webView, String url) {
        ScriptCallbackHelper.onPostMessage(this, context, webView, url);
    }

    @Deprecated
    void onWebViewClosedLegacy(Context context, WebView webView, String url);

    void onWebViewReady(Context context, android.webkit.WebView webView, String url);

    boolean hasPermission(Context context, String permission);

    boolean tryOpenIntent(Context context, Intent intent);

    interface ShareResultCallback {
        /** The share's result type, handed back to the page; nothing by default. */
        default void onResult(String resultType) {
        }
    }

    /** A file that the host fetched for the page: onSuccess once it is saved, onFailure when the fetch fails. */
    interface ShareInfoCallback {
        void onSuccess();

        void onFailure();
    }
}
