/*
 * Records a statistics event sent by the page. The web view's log-event listener is preferred and
 * also receives the type. The fallback is the script callback's setHeaders2, which gets only the
 * event id and attributes. Requests with an empty event id are not recorded but are still
 * answered.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.command.BaseCommandScript;

import java.util.HashMap;

/**
 * 发送数据打点。
 */
public class MTCommandCountScript extends BaseCommandScript {
    public MTCommandCountScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
        public String eventId;
        public HashMap<String, String> attributes;
        public String type;
    }

	@Override
    public boolean execute() {
		requestParams(new JsRequestCallback<Model>(Model.class) {
			@Override
			public void handleParams(Model params) {
				if (params != null && !TextUtils.isEmpty(params.eventId)) {
					Activity activity = getActivity();
                    // A null activity returns before the reply, so the page gets none here, unlike
                    // the empty eventId case.
                    if (activity == null) return;
                    CommonWebView webView = getWebView();
                    if (webView != null && webView.getWebPageLogEventListener() != null) {
                        webView.getWebPageLogEventListener().logEvent(activity, params.eventId, params.attributes, params.type);
                    } else {
                        if (scriptCallback != null) {
                            scriptCallback.setHeaders2(activity, params.eventId, params.attributes);
                        }
                    }
				}
				// Also reached for a null params or an empty eventId, so those requests are still
				// answered.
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
