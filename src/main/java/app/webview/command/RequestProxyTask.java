/*
 * Runnable that performs a proxied request through the script's RequestProxyCallback, either POST
 * with headers and params or GET with params only, to the script's requestUrl. A non-null, valid
 * JSON reply is cached, posted raw to the page and followed by hiding the loading view; anything
 * else posts error code 110, hides the loading view and optionally posts FinishRequestTask. UI
 * steps are queued through runOnMainThread.
 */
package app.webview.command;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.CommonUtils;
import app.jsbridge.util.JsMessageUtils;
import app.webh5.modular.LogUtil;
import app.webh5.modular.WebH5Utils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.mtscript.MTCommandRequestProxyScript;

import app.webview.callback.RequestProxyCallback;

import java.util.HashMap;

public class RequestProxyTask implements Runnable {
    /**
     * Sent only on the POST path; the GET path ignores it.
     */
    public final HashMap headers;
    public final boolean hideLoadingOnFinish;
    public final boolean isPost;
    /**
     * Set to run FinishRequestTask after a failed request; a successful one never runs it.
     */
    public final boolean notifyOnFailure;
    public final HashMap params;
    /**
     * Passed unchanged to the callback as its RequestConfig argument.
     */
    public final RequestConfig requestCallback;
    public final MTCommandRequestProxyScript script;
    /**
     * Cache key for a valid response, not the request address, which comes from script.requestUrl;
     * empty means no caching.
     */
    public final String url;

    public RequestProxyTask(MTCommandRequestProxyScript script, boolean isPost, HashMap headers, HashMap params, RequestConfig requestCallback, String url, boolean hideLoadingOnFinish, boolean notifyOnFailure) {
        this.script = script;
        this.isPost = isPost;
        this.headers = headers;
        this.params = params;
        this.requestCallback = requestCallback;
        this.url = url;
        this.hideLoadingOnFinish = hideLoadingOnFinish;
        this.notifyOnFailure = notifyOnFailure;
    }

    @Override
    public void run() {
        LogUtil.debug("CommonWebView[MTCommandRequestProxyScript]", "start request");
        String response = null;
        android.app.Application app = BaseApplication.getApplication();
        // No usable network, or no callback, leaves response null and drives the error branch
        // below.
        boolean networkUsable = CommonUtils.isNetworkUsable(app);
        if (networkUsable) {
            BaseCommandScript commandScript;
            RequestProxyCallback callback;
            if (this.isPost) {
                commandScript = this.script;
                callback = commandScript.scriptCallback;
                if (callback != null) {
                    Context context = commandScript.getActivity();
                    MTCommandRequestProxyScript requestProxyScript = this.script;
                    String requestUrl = requestProxyScript.requestUrl;
                    HashMap hashMap = this.headers;
                    HashMap requestParams = this.params;
                    RequestConfig requestConfig = this.requestCallback;
                    response = callback.sendRequest(context, requestUrl, hashMap, requestParams, requestConfig);
                }
            } else {
                commandScript = this.script;
                callback = commandScript.scriptCallback;
                if (callback != null) {
                    Context context = commandScript.getActivity();
                    MTCommandRequestProxyScript requestProxyScript = this.script;
                    String requestUrl = requestProxyScript.requestUrl;
                    HashMap hashMap = this.params;
                    RequestConfig requestConfig = this.requestCallback;
                    // The GET call gets no headers, unlike sendRequest above.
                    response = callback.sendGetRequest(context, requestUrl, hashMap, requestConfig);
                }
            }
        } else {
            LogUtil.error("CommonWebView[MTCommandRequestProxyScript]", "NetUtils.canNetworking == false");
        }

        // Only a reply that WebH5Utils.isValidJson accepts is passed to the page, because it is
        // inserted unquoted as the data value.
        if (response != null && WebH5Utils.isValidJson(response)) {
            LogUtil.debug("CommonWebView[MTCommandRequestProxyScript]", "request data is valid");
            if (!TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(response)) {
                WebH5Utils.saveCacheFile(this.url, response);
            }

            BaseCommandScript commandScript = this.script;
            String handlerCode = commandScript.getHandlerCode();
            String data;
            // An empty reply becomes an empty JS string literal so the message stays syntactically
            // complete.
            if (TextUtils.isEmpty(response)) {
                data = " '' ";
            } else {
                data = response;
            }

            StringBuilder message = new StringBuilder();
            // Example: handler 7 and reply {"ok":1} give javascript:MTJs.postMessage({handler: 7,
            // data: {"ok":1}});
            message.append("javascript:MTJs.postMessage({handler: ");
            message.append(handlerCode);
            message.append(", data: ");
            message.append(data);
            message.append("});");
            String jsMessage = message.toString();
            commandScript.doJsPostMessage(jsMessage);
            // Hiding goes through runOnMainThread via HideLoadingTask rather than calling the
            // callback on this thread.
            if (this.hideLoadingOnFinish) {
                MTCommandRequestProxyScript requestProxyScript = this.script;
                HideLoadingTask hideLoadingTask = new HideLoadingTask(requestProxyScript);
                requestProxyScript.runOnMainThread(hideLoadingTask);
            }
        } else {
            LogUtil.warn("CommonWebView[MTCommandRequestProxyScript]", "request data is not valid");

            BaseCommandScript commandScript = this.script;
            // The same 110 error reply covers no network, no callback, and a null or invalid JSON
            // reply.
            commandScript.doJsPostMessage(JsMessageUtils.buildJsErrorCode(commandScript.getHandlerCode(), 110));
            boolean hideLoading = this.hideLoadingOnFinish;
            if (hideLoading) {
                MTCommandRequestProxyScript requestProxyScript = this.script;
                HideLoadingTask hideLoadingTask = new HideLoadingTask(requestProxyScript);
                requestProxyScript.runOnMainThread(hideLoadingTask);
            }

            // Only the failure path can trigger FinishRequestTask, which calls onWebViewReady and
            // onPostMessage on the main thread.
            boolean notify = this.notifyOnFailure;
            if (notify) {
                MTCommandRequestProxyScript requestProxyScript = this.script;
                FinishRequestTask finishRequestTask = new FinishRequestTask(requestProxyScript);
                requestProxyScript.runOnMainThread(finishRequestTask);
            }
        }
    }
}
