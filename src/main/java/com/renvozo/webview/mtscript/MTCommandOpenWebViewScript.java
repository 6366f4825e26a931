/*
 * Opens a link for the page, either inside the app through the host callback's login method or in
 * another app through an ACTION_VIEW intent, and then answers the page. Type values other than 1
 * and 2 fall back to 1. A local link whose file does not exist gets error code 110; every other
 * case gets the default command reply, however the link was opened.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.download.FileUtils;
import app.jsbridge.util.JsMessageUtils;
import app.webview.callback.RequestProxyCallback;
import app.webview.command.WebLoginCallback;
import app.webview.command.BaseCommandScript;

import java.util.HashMap;

public class MTCommandOpenWebViewScript extends BaseCommandScript {

    public MTCommandOpenWebViewScript(Activity activity, CommonWebView webView, Uri localUri) {
        super(activity, webView, localUri);
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void onReceive(Model model) {
                String url = model.url;
                int type = model.type;
                // 1: in-app webview, 2: external browser
                if (type != 1 && type != 2) {
                    type = 1;
                }
                if (type == 1) {
                    // A fresh WebLoginCallback is handed to the host for each request, together
                    // with the extra data encoded as callback parameters.
                    WebLoginCallback listener = new WebLoginCallback();
                    boolean isLocal = model.islocal;
                    String callbackParams = MTCommandOpenWebViewScript.this.encodeParams(model.data);
                    Activity activity = getActivity();
                    final RequestProxyCallback callback = scriptCallback;
                    // Without a host callback or an activity the in-app open is skipped silently,
                    // but the page still gets its reply below.
                    if (callback != null && activity != null) {
                        callback.login(activity, isLocal, url, callbackParams, listener);
                    }
                } else if (type == 2) {
                    Activity activity = getActivity();
                    // An empty url skips the external open, and the reply below is still sent.
                    if (activity != null && !TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intentWeb = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            activity.startActivity(intentWeb);
                        } catch (ActivityNotFoundException e) {
                            // no app can handle this link
                        }
                    }
                }

                // The missing-file check runs after the open attempt and for both types, so a
                // local path that does not exist is still handed to the host or browser before the
                // error is posted.
                if (model.islocal && !FileUtils.fileExists(model.url)) {
                    doJsPostMessage(JsMessageUtils.buildJsErrorCode(getHandlerCode(), 110));
                } else {
                    doJsPostMessage(getDefaultCmdJsPost());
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
        public boolean islocal;
        public int type;
        public String url;
        public HashMap data;
        /** 无用参数 */
        public boolean show_shareButton;
        /** 无用参数 */
        public boolean hideHeader;
    }
}
