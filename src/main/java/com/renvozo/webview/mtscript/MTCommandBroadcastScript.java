/*
 * Relays a page request as an Android broadcast. The JSON parameters are parsed by hand into
 * action and data, and the action must start with "com.renvozo". The broadcast carries the data
 * plus the web view's current URL as "source_url". A reply is posted to the page only after the
 * broadcast has been sent.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.command.BaseCommandScript;
import app.webh5.modular.LogUtil;

import org.json.JSONObject;

public class MTCommandBroadcastScript extends BaseCommandScript {
    public MTCommandBroadcastScript(Activity activity, CommonWebView webView, Uri data) {
        super(activity, webView, data);
    }

    public static class Model implements UnProguard {
        public String action;
        public String data;
        
		@Override
		public String toString() {
			return "Model{" +
					"action='" + action + '\'' +
					", data='" + data + '\'' +
					'}';
		}
	}

    @Override
    public boolean execute() {
    	requestParams(new JsRequestCallback<Model>(Model.class) {
			@Override
			public void parseJson(String result) {
				if (result == null) {
					return;
				}
				Model params = new Model();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    params.action = jsonObject.optString("action");
                    params.data = jsonObject.optString("data");
                } catch (Exception e) {
                }
                handleParams(params);
			}

			@Override
			public void handleParams(Model params) {
                // Empty actions and actions outside the "com.renvozo" prefix are dropped silently,
                // with no reply to the page.
                if (TextUtils.isEmpty(params.action) || !params.action.startsWith("com.renvozo")) {
                    return;
                }
                // start broadcast
                try {
                    Activity activity = getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(params.action);
                        // On the parseJson path, optString gives an empty string rather than null
                        // for a missing key, so an empty data extra is still attached then.
                        if (params.data != null) {
                            intent.putExtra("data", params.data);
                        }
                        intent.putExtra("source_url", getWebView().getUrl());
                        activity.sendBroadcast(intent);

                        LogUtil.log("MTScript", "send broadcast - action:" + params.action + " data:" + params.data
                                + " url: " + intent.getStringExtra("source_url"));
                        doJsPostMessage(getDefaultCmdJsPost());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
