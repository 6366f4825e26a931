/*
 * Answers a web page's request for registration data by queueing a JsPostMessageTask, built from
 * this action and the web view, through webView.post. With a handler code the task is queued once
 * the page has answered the parameter request; without one it is queued at once. handlerCode and
 * registerResponse are public statics, so they are shared by all instances and open to other
 * classes.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.UriAction;
import account.jsaction.JsPostMessageTask;
import account.jsaction.JsHandlerAction;

/**
 * 向 js 发送注册信息
 */
public class MeltaZaJsFunGetRegisterResponse extends UriAction {

    public static String handlerCode;
    public static String registerResponse = "";

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public void onRelease(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }
        JsHandlerAction action = new JsHandlerAction(activity, webView,uri);
        boolean hasHandlerCode = action.hasHandlerCode();
        // Overwritten on every call, so it holds the code of the most recent request.
        handlerCode = getQueryParam(uri, "handler");
        if (hasHandlerCode) {
            action.requestParams(action.new JsRequestCallback(MeltaZaJsFunLogin.Model.class) {
                @Override
                public void onResponse(String value) {
                    webView.post(new JsPostMessageTask(MeltaZaJsFunGetRegisterResponse.this, webView));
                }

                @Override
                public void onParse(UnProguard data) {
                    MeltaZaJsFunLogin.Model model = (MeltaZaJsFunLogin.Model) data;
                }
            });
        } else {
            webView.post(new JsPostMessageTask(MeltaZaJsFunGetRegisterResponse.this, webView));
        }
        return true;
    }

    public static class Model implements UnProguard {
    }
}
