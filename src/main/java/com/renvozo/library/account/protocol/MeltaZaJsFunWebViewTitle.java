/*
 * Sets the page title through the listener, using text sent from the page. With a handler code the
 * text comes from the params callback; otherwise it comes from the text query parameter. Both
 * routes go through updateTitle, which drops null or empty titles and passes any other text to the
 * listener's onMessage.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;

/**
 * 设置 webView 标题
 */
public class MeltaZaJsFunWebViewTitle extends UriAction {

    public static class Model implements UnProguard {

        /*
        要设置的title
         */
        public String text;

    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {

        JsHandlerAction jsAction = new JsHandlerAction(activity, webView, uri);
        if (jsAction.hasHandlerCode()) {

            jsAction.requestParams(jsAction.new ParamsCallback<Model>(Model.class) {

                @Override
                public void onReceiveValue(Model data) {
                    // A null model leaves the current title unchanged.
                    if (data != null) {

                        updateTitle(data.text);
                    }
                }
            });
        } else {
            String title = getQueryParam(uri, "text");
            updateTitle(title);
        }

        return true;
    }

    public final void updateTitle(String title) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("MeltaZaJsFunWebViewTitle " + title);
        }

        // Null or empty text is ignored rather than clearing the title, so the title cannot be
        // blanked this way.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        ActionListener listener = getListener();
        // With no listener the title is not changed, while handle still returns true.
        if (listener != null) {
            listener.onMessage(title);
        }
    }

    @Override
    public void onPrepare(Uri uri) {

    }

    @Override
    public void onRelease(Uri uri) {

    }
}
