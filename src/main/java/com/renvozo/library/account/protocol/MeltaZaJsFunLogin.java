/*
 * Hands a web page's login request to LoginRouter and then closes the hosting activity. With a
 * handler code this waits for the page's answer to the parameter request; without one it happens
 * at once.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.login.util.LoginRouter;
import account.jsaction.UriAction;
import account.jsaction.JsHandlerAction;

import org.json.JSONObject;

/**
 * 唤起移动端登录
 */
public class MeltaZaJsFunLogin extends UriAction {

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
        JsHandlerAction action = new JsHandlerAction(activity, webView, uri);
        boolean hasHandlerCode = action.hasHandlerCode();
        String handlerCode = getQueryParam(uri, "handler");
        if (hasHandlerCode) {
            action.requestParams(action.new JsRequestCallback(Model.class) {
                @Override
                public void onResponse(String value) {
                    try {
                        // A response that is not valid JSON throws here, so login is not started
                        // and the activity stays open; the error is only logged.
                        JSONObject data = new JSONObject(value);
                        int newActivity = data.optInt("switch");
                        // LoginRouter is given this activity before finish is called on it, in
                        // both branches.
                        LoginRouter.login(activity, null, false);
                        activity.finish();
                    } catch (Exception e) {
                        MeltaZaLog.warn(e.getMessage());
                    }
                }

                @Override
                public void onParse(UnProguard data) {
                    Model model = (Model) data;
                }
            });
        } else {
            LoginRouter.login(activity, null, false);
            activity.finish();
        }
        return true;
    }

    public static class Model implements UnProguard {
    }
}
