/*
 * Reads a boolean value from the page, passes it to the script callback's setLoadingEnabled for
 * the current activity, and then answers the page with the default command reply.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.command.BaseCommandScript;

public class MTCommandBouncesEnabledScript extends BaseCommandScript {
    public MTCommandBouncesEnabledScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
        public boolean value;
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void handleParams(Model params) {
                Activity activity = getActivity();
                // Either the callback or the activity may be null; the page still gets its reply
                // in that case.
                if (scriptCallback != null && activity != null) {
                    scriptCallback.setLoadingEnabled(activity, params.value);
                }
                doJsPostMessage(getDefaultCmdJsPost());	
            }
        });
        return true;
    }
    
    @Override
    public boolean isNeedProcessInterval() {
    	return false;
    }
}
