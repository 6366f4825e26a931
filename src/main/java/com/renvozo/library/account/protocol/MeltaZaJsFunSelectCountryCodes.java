/*
 * Forwards a country value from the page to the action's listener as a toast, and keeps the call's
 * handler code in a static field for a later reply. The value always arrives through the params
 * callback; there is no query-string fallback.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;

/**
 * 选择国家代码
 *
 */
public class MeltaZaJsFunSelectCountryCodes extends UriAction {

    /**
     * Shared by all instances and overwritten on each call, so only the most recent handler code
     * is kept.
     */
    public static String handler;

    public static class Model implements UnProguard {

        public String country; // 国家代码

    }

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {

        // 保存需要回调的 js
        handler = getQueryParam(uri, "handler");

        JsHandlerAction jsAction = new JsHandlerAction(activity, webView, uri);
        // A null model or a missing listener drops the value silently, while a null country inside
        // the model is passed on as is.
        jsAction.requestParams(jsAction.new ParamsCallback<Model>(Model.class) {

            @Override
            public void onReceiveValue(Model data) {
                if (data != null) {


                    ActionListener listener = getListener();
                    if (listener != null) {
                        listener.onToast(data.country);
                    }

                }
            }

        });


        return true;
    }

    @Override
    public void onRelease(Uri uri) {

    }
}
