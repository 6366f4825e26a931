/*
 * Handles a page's request to start identity verification by collecting its handler code and data,
 * then passing them to a verifier class that is loaded by name at run time. When the call carries
 * a handler code, the data arrives later as JSON through JsHandlerAction's params callback;
 * otherwise it is read straight from the URI query. Both paths end in startAliCertVerify. That
 * method either posts a WebViewParams event and hands over to the loaded interceptor, or tells the
 * page through WebviewJsBridge that the feature is unsupported when that class cannot be created.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.account.core.WebUrlInterceptor;
import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;
import app.account.params.WebViewParams;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

/**
 * 拉起阿里云 IDV
 */
public class MeltaZaJsFunOpenAliCert extends UriAction {

    public static class Model implements UnProguard {
    }

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(final Uri uri, final Activity activity, final CommonWebView webView) {

        // Without an Activity nothing can be launched, so the call is reported as unhandled
        // (false) and nothing is sent back to the page.
        if (activity == null) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug(">>> MeltaZaJsFunOpenAliCert fail! activity is null ");
            }
            return false;
        }


        JsHandlerAction jsAction = new JsHandlerAction(activity, webView, uri);
        final boolean hasHandlerCode = jsAction.hasHandlerCode();
        // The handler code is read from the query in both branches, because it is the key the page
        // uses to match the later WebviewJsBridge reply.
        final String handlerCode = getQueryParam(uri, "handler");
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug(">>> MeltaZaJsFunOpenAliCert handle code :" + handlerCode + ", hasHandlerCode ?" + hasHandlerCode);
        }
        if (hasHandlerCode) {

            // requestParams delivers its result through the callback, so verification starts only
            // when onReceiveJson runs, possibly after handle has already returned true.
            jsAction.requestParams(jsAction.new ParamsCallback<Model>(Model.class) {

                @Override
                public void onReceiveJson(String json) {
                    String data = null;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // data stays null only when the JSON text itself fails to parse; it is not
                        // null when the key is merely absent.
                        data    = jsonObject.optString("data");
                    } catch (Exception e) {
                        MeltaZaLog.warn(e.getMessage());
                    } finally {
                        // 无论解析是否成功都要通知
                        MeltaZaLog.debug(">>> MeltaZaJsFunOpenAliCert[0x01] notify data:" + data);
                        // Because this call sits in finally, verification is attempted even on
                        // malformed JSON, with data then null.
                        startAliCertVerify(activity, webView, handlerCode, data);
                    }
                }

                @Override
                public void onReceiveValue(Model data) {
                }
            });
        } else {
            // Without a handler code the page passes its data directly as a query parameter, so no
            // callback round trip is needed.
            String data = getQueryParam(uri, "data");
            MeltaZaLog.debug(">>> MeltaZaJsFunOpenAliCert[0x02] notify data:" + data);
            startAliCertVerify(activity, webView, handlerCode, data);
        }
        return true;
    }

    @Override
    public void onRelease(Uri uri) {

    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }


    public final void startAliCertVerify(Activity activity, CommonWebView webView, String handlerCode, String data) {

        WebUrlInterceptor webUrlInterceptor = null;
        // The do/while(false) body runs exactly once, and any failure to find, create or cast the
        // class leaves webUrlInterceptor null.
        do {
            try {
                // newInstance needs an accessible no-argument constructor; a wrong type is also
                // caught here as a ClassCastException, since the catch takes any Exception.
                webUrlInterceptor = (WebUrlInterceptor)Class.forName("com.renvozo.library.account.aliyunverify.AliIdentityVerifier").newInstance();
            } catch (Exception e) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    e.printStackTrace();
                }
            }
        } while (false);

        if (webUrlInterceptor != null) {
            // 尝试拉起IDV
            EventBus.getDefault().post(new WebViewParams(activity,webView,handlerCode,data));
            webUrlInterceptor.shouldOverride(activity,webView, handlerCode, data);
        } else {
            // support 0 is the unsupported reply, and a null or empty handler code is sent as "".
            // For example, handler cb1 gives javascript:WebviewJsBridge.postMessage({handler:
            // "cb1",support: 0});
            String scriptingMsg = String.format("javascript:WebviewJsBridge.postMessage({handler: %s,support: %d});", toJsString(TextUtils.isEmpty(handlerCode) ? "" : handlerCode), 0);
            // Queues the load on the view's UI thread, where WebView calls must run, whatever
            // thread this method was called from.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(scriptingMsg);
                }
            });
        }

    }
}
