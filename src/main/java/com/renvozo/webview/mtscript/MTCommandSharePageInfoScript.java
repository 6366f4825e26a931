/*
 * Passes the page's share details (title, description, image URL and link) to the host callback's
 * uploadFile, together with a SharePageInfoListener built from the request callback. Nothing is
 * posted to the page here, and without a host callback or an activity the command ends silently.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.callback.RequestProxyCallback;
import app.webview.command.BaseCommandScript;
import app.webview.command.SharePageInfoListener;
import app.webh5.modular.LogUtil;

public class MTCommandSharePageInfoScript extends BaseCommandScript {

    public MTCommandSharePageInfoScript(Activity activity, CommonWebView webView,
                                        Uri localUri) {
        super(activity, webView, localUri);
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void onReceive(Model model) {
                String shareContent = model.description;
                String shareImageUrl = model.image;
                String shareUrl = model.link;
                String shareTitle = model.title;
                // The protocol URI is logged in decoded form, or as null when there is none.
                LogUtil.d("MTScript", "title==" + shareTitle
                        + "==localUri=" + (getProtocolUri() == null ? null : Uri.decode(getProtocolUri().toString()))
                        + " shareContent=" + shareContent + " shareImageUrl=" + shareImageUrl + " link:" + shareUrl);

                Activity activity = getActivity();
                final RequestProxyCallback callback = scriptCallback;
                if (callback != null && activity != null) {
                    // Here this refers to the anonymous request callback, so the listener wraps
                    // that callback and not the script.
                    callback.uploadFile(activity, shareImageUrl, shareTitle, shareContent, shareUrl, new SharePageInfoListener(this));
                }
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return true;
    }

    public static class Model implements UnProguard {
        public String title;
        public String description;
        public String image;
        public String link;
    }
}
