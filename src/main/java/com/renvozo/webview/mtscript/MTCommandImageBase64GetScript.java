/*
 * Passes the requested picture reference to Base64ImageTask on a newly started thread. No reply is
 * posted from this class; any answer to the page is left to the task, which receives this script
 * instance.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.command.Base64ImageTask;
import app.webview.command.BaseCommandScript;

/**
 * 在后台线程中获取图片的base64值。
 */
public class MTCommandImageBase64GetScript extends BaseCommandScript {
    public MTCommandImageBase64GetScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
        public String pic;
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void handleParams(Model params) {
                // A new thread is started for every request, so handleParams returns without
                // waiting for the conversion.
                new Thread(new Base64ImageTask(MTCommandImageBase64GetScript.this, params), "CommonWebView-MTCommandImageBase64GetScript").start();
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }
}
