/*
 * Reports that a safety verification was submitted by posting an ActivityTextParams event with the
 * hosting Activity and the type. Unlike the success action, it leaves the page open. The type
 * comes from the params callback when there is a handler code, and otherwise from the type query
 * parameter.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;
import app.account.params.ActivityTextParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 安全验证提交
 */
public class MeltaZaJsSafetyVerifiySubmited extends UriAction {

    public static class Model implements UnProguard {

        public String type;
    }

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {

        JsHandlerAction jsAction = new JsHandlerAction(activity, webView, uri);
        if (jsAction.hasHandlerCode()) {

            jsAction.requestParams(jsAction.new ParamsCallback<MeltaZaJsSafetyVerified.Model>(MeltaZaJsSafetyVerified.Model.class) {

                @Override
                public void onReceiveValue(MeltaZaJsSafetyVerified.Model data) {
                    // A null model posts no event.
                    if (data != null) {

                        EventBus.getDefault().post(new ActivityTextParams(activity, data.type));
                    }
                }
            });

        } else {
            String type = getQueryParam(uri, "type");
            // No Activity null check is made here; the Activity is placed in the event as given.
            EventBus.getDefault().post(new ActivityTextParams(activity, type));
        }

        return true;
    }

    @Override
    public void onRelease(Uri uri) {

    }
}
