/*
 * Passes a date string from the page to the listener's onNotice and records the call's handler
 * code in a static field. Without an Activity the call is reported as unhandled; otherwise the
 * value is delivered only through the params callback.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;

/**
 * 选择日期
 *
 */
public class MeltaZaJsFunSelectDate extends UriAction {

    /**
     * Static and overwritten by each call, so it holds the handler code of the latest date request
     * only.
     */
    public static String handler;

    @Override
    public void onPrepare(Uri uri) {
    }

    public static class Model implements UnProguard {

        public String date; // 日期
    }


    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {

        if (activity == null) {
            // The call returns before the handler field is written, so an earlier handler code is
            // kept.
            return false;
        }


        // 保存需要回调的 js
        handler = getQueryParam(uri, "handler");

        JsHandlerAction jsAction = new JsHandlerAction(activity, webView, uri);
        jsAction.requestParams(jsAction.new ParamsCallback<Model>(Model.class) {

            @Override
            public void onReceiveValue(Model data) {
                // A null model or a missing listener delivers nothing, yet handle has still
                // returned true.
                if (data != null) {

                    ActionListener listener = getListener();
                    if (listener != null) {
                        listener.onNotice(data.date);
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
