/*
 * Forwards page timing events to the web view's page-time listener. Type "start" calls onSuccess
 * with the page id, and any other type calls onError. The default reply is posted whenever the web
 * view exists, even when no listener is set.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.callback.StringCallback;
import app.webview.command.BaseCommandScript;

public class MTCommandCountPageScript extends BaseCommandScript {
    public MTCommandCountPageScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
        public String type;
        public String page_id;
    }

    @Override
    public boolean execute() {
    	requestParams(new JsRequestCallback<Model>(Model.class) {
			@Override
			public void handleParams(Model params) {
                CommonWebView webView = getWebView();
                if (webView != null) {
                    StringCallback listener = webView.getWebPageTimeEventListener();
                    if (listener != null) {
                        // Calling equals on the literal keeps a null type from throwing and sends
                        // it to the onError branch.
                        if ("start".equals(params.type)) {
                            listener.onSuccess(params.page_id);
                        } else {
                            listener.onError(params.page_id);
                        }
                    }
                    doJsPostMessage(getDefaultCmdJsPost());
                }
			}
		});
        return true;
    }
    
    @Override
    public boolean isNeedProcessInterval() {
    	return false;
    }
}
