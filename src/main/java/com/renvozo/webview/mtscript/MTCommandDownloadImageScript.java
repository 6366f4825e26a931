/*
 * Saves the image at the requested URL through DownloadHelper.saveImage and reports the outcome to
 * the page. Success sends code 0 with the path PathUtils derives from the URL; failure sends error
 * code 110.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.jsbridge.util.JsMessageUtils;
import app.webview.command.BaseCommandScript;
import app.download2.DownloadHelper;
import app.webh5.modular.PathUtils;

public class MTCommandDownloadImageScript extends BaseCommandScript {
    public MTCommandDownloadImageScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
        public String url;
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void handleParams(Model params) {
                String jsCallback = null;
                final boolean success = DownloadHelper.saveImage(params.url);
                if (success) {
                    // The reported path is computed from the URL here, separately from whatever
                    // saveImage did internally.
                    final String path = PathUtils.getSavePath(params.url);
                    jsCallback = JsMessageUtils.buildJsPostMessage(getHandlerCode(), "{code:0, path:'" + path + "'}");
                } else {
                    jsCallback = JsMessageUtils.buildJsErrorCode(getHandlerCode(), 110); // 下载失败
                }
                doJsPostMessage(jsCallback);
            }
        });
		return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        // Returns true, unlike most of the sibling commands.
        return true;
    }
}
