/*
 * Starts a module download through WebH5Utils when the page supplies both a module name and a URL.
 * The activity, web view, script callback and disableRefresh flag are passed along with it. The
 * default reply is posted right away, whether or not a download started, so it does not signal
 * completion.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.command.BaseCommandScript;
import app.webh5.modular.WebH5Utils;

/**
 * 下载module。
 */
public class MTCommandDownloadModularScript extends BaseCommandScript {
    public MTCommandDownloadModularScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
        public String url;
        public String module;
		public boolean disableRefresh;
    }

    @Override
    public boolean execute() {
    	requestParams(new JsRequestCallback<Model>(Model.class) {
			@Override
			public void handleParams(Model params) {
				String moduleURL = params.url;
		        String module = params.module;

				if (!TextUtils.isEmpty(moduleURL) && !TextUtils.isEmpty(module)) {
					WebH5Utils.downloadModule(getActivity(), module, moduleURL, getWebView(), scriptCallback, params.disableRefresh);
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
