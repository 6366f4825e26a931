/*
 * Reports a successful safety verification by posting a TextParams event with the verification
 * type and then finishing the hosting Activity. The type comes from the params callback when there
 * is a handler code, and otherwise from the type query parameter.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;
import app.account.params.TextParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 安全验证成功
 *
 */
public class MeltaZaJsSafetyVerified extends UriAction {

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

            jsAction.requestParams(jsAction.new ParamsCallback<Model>(Model.class) {

                @Override
                public void onReceiveValue(Model data) {
                    // A null model means neither the event is posted nor the Activity finished.
                    if (data != null) {

                        // The event is posted before finish is called.
                        EventBus.getDefault().post(new TextParams(data.type));
                        // A null Activity still gets the event posted; only the finish is skipped.
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            });

        } else {

            String type = getQueryParam(uri, "type");
            // The event is posted even when the type parameter is absent.
            EventBus.getDefault().post(new TextParams(type));
            if (activity != null) {
                activity.finish();
            }
        }

        return true;
    }

    @Override
    public void onRelease(Uri uri) {

    }
}
