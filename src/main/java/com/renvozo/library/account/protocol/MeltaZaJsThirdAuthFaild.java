/*
 * Reports a failed third-party authorization by posting an ActivityStringIntParams event with the
 * Activity, type, error code and message. With a handler code these values arrive in the Model
 * through the params callback; otherwise they are read from the type, message and code query
 * parameters.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;
import app.account.params.ActivityStringIntParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方授权失败
 *
 */
public class MeltaZaJsThirdAuthFaild extends UriAction {

    public static class Model implements UnProguard {

        public String type;
        public int code;  //错误码
        public String message; // 错误信息
    }

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {


        JsHandlerAction jsAction = new JsHandlerAction(activity, webView, uri);
        if (jsAction.hasHandlerCode()) {

            jsAction.requestParams(jsAction.new ParamsCallback<Model>(Model.class) {

                @Override
                public void onReceiveValue(Model data) {
                    // A null model posts no event at all.
                    if (data != null) {

                        EventBus.getDefault().post(new ActivityStringIntParams(activity, data.type, data.code, data.message));

                    }
                }
            });
        } else {
            String type = getQueryParam(uri, "type");
            String message = getQueryParam(uri, "message");
            String errorCode = getQueryParam(uri, "code");
            // -1 is the code sent when code is missing or not an integer: code=abc or no code
            // gives -1, while code=403 gives 403.
            int code = -1;
            try {
                code = Integer.parseInt(errorCode);
            } catch (NumberFormatException e) {
                // A parse failure is only printed, and the event is still posted with the default
                // code.
                e.printStackTrace();
            }
            EventBus.getDefault().post(new ActivityStringIntParams(activity, type, code, message));
        }

        return true;
    }


    @Override
    public void onRelease(Uri uri) {

    }
}
