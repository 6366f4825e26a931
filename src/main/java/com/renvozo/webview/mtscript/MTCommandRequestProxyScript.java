/*
 * Proxies an HTTP request for the page. The command's host chooses GET or POST and whether the
 * white-list check applies. The JSON parameters become either a query string or body parameters,
 * headers and timeout are parsed, and a RequestProxyTask runs the request on a new thread.
 * parseJson is overridden to fill the model field by field, so absent keys become empty strings,
 * false or 0.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.callback.RequestProxyCallback;
import app.webview.command.BaseCommandScript;
import app.webview.command.RequestConfig;
import app.webview.command.RequestProxyTask;
import app.webh5.modular.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MTCommandRequestProxyScript extends BaseCommandScript {

	/**
	 * Final request URL for the current command; for GET it includes any appended query string.
	 */
	public String requestUrl;

	public MTCommandRequestProxyScript(Activity activity, CommonWebView webView,
									   Uri localUri) {
		super(activity, webView, localUri);
	}

	/**
	 * Turns a flat JSON object string into a map of string values, skipping empty keys; optString
	 * turns nested values into their text form. It returns null for empty input, for an object
	 * with no usable keys, or when the text is not a JSON object. Example: {"a":1,"":2} yields
	 * {a=1}.
	 */
	public final HashMap<String, String> parseParams(String requestParams) {
		if (TextUtils.isEmpty(requestParams)) {
			return null;
		}
		HashMap<String, String> params = null;
		try {
			JSONObject json = new JSONObject(requestParams);
			Iterator keys = json.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				String value = json.optString(key);
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				// The map is created lazily, so an object that has no usable keys gives null
				// rather than an empty map.
				if (params == null) {
					params = new HashMap<String, String>();
				}
				params.put(key, value);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public boolean execute() {
		requestParams(new JsRequestCallback<Model>(Model.class) {
			@Override
			public void parseJson(String json) {
				if (json == null) {
					return;
				}
				Model model = new Model();
				// A parse error leaves the remaining fields at their defaults and onReceive still
				// runs; only a null body stops here.
				try {
					JSONObject jsonObject = new JSONObject(json);
					model.data = jsonObject.optString("data");
					model.url = jsonObject.optString("url");
					model.cache_key = jsonObject.optString("cache_key");
					model.show_loading = jsonObject.optBoolean("show_loading");
					model.show_error = jsonObject.optBoolean("show_error");
					model.headers = jsonObject.optString("headers");
					model.timeoutInterval = jsonObject.optInt("timeoutInterval");
				} catch (Exception e) {
				}
				onReceive(model);
			}

			@Override
			public void onReceive(final Model model) {
				LogUtil.d("CommonWebView[MTCommandRequestProxyScript]", "onReceiveValue:" + model);
				Uri uri = getProtocolUri();
				if (uri == null) {
					LogUtil.w("CommonWebView[MTCommandRequestProxyScript]", "uri == null , return");
					return;
				}

				String host = uri.getHost();
				// Hosts are compared ignoring case. postproxy and mtpostproxy send POST, and every
				// other host, including mtgetproxy, sends GET.
				boolean isPost = host != null && (
						"postproxy".equalsIgnoreCase(host) || "mtpostproxy".equalsIgnoreCase(host));

				// Only the two mt-prefixed hosts require the current page to be on the white list;
				// the other hosts skip this check.
				boolean isMTProxy = host != null && (
						"mtgetproxy".equalsIgnoreCase(host) || "mtpostproxy".equalsIgnoreCase(host));

				if (isMTProxy && !isWhiteListHost()) {
					LogUtil.w("CommonWebView[MTCommandRequestProxyScript]", "current url is not in WHITE LIST.");
					return;
				}

				requestUrl = model.url;
				if (TextUtils.isEmpty(requestUrl)) {
					LogUtil.w("CommonWebView[MTCommandRequestProxyScript]", "mRequestURL isEmpty , return");
					return;
				}

				boolean showToast = model.show_error;
				boolean showLoading = model.show_loading;
				String cacheKey = model.cache_key;

				RequestConfig config = new RequestConfig();
				// The loading indicator is shown before the task starts, and showLoading is also
				// handed to the task.
				if (showLoading) {
					final RequestProxyCallback callback = scriptCallback;
					if (callback != null) {
						callback.setLoadingVisible(getActivity(), true);
					}
				}

				HashMap<String, String> params = null;

				// For POST the parsed parameters go to the task as body parameters and are also
				// stored in signParams.
				if(isPost){
					String postData = model.data;
					params = parseParams(postData);
					config.signParams = params;
				}else {
					params = parseParams(model.data);
					String postfix = "";
					if (params != null) {
						for (Map.Entry<String, String> entry : params.entrySet()) {
							String key = entry.getKey();
							String value = entry.getValue();
							if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
								continue;
							}
							if (TextUtils.isEmpty(postfix)) {
								postfix += "?" + Uri.encode(key) + "=" + Uri.encode(value);
							} else {
								postfix += "&" + Uri.encode(key) + "=" + Uri.encode(value);
							}
						}
					}
					config.signParams = params;

					if (!TextUtils.isEmpty(postfix)) {
						requestUrl = requestUrl + postfix;
					}
					// params is cleared so the task receives no body parameters for GET, while
					// signParams still holds them.
					params = null;
				}

				// A zero or negative timeout keeps RequestConfig's default connect timeout.
				if (model.timeoutInterval > 0) {
					config.connectTimeout = model.timeoutInterval;
				}
				String headerString = model.headers;
				HashMap<String, String> headers = null;

				// Headers are parsed like parameters, but pairs with an empty value are also
				// dropped. An empty string or "{}" skips parsing, and headers stays null.
				if (!TextUtils.isEmpty(headerString) && !"{}".equals(headerString)) {
					try {
						JSONObject json = new JSONObject(headerString);
						Iterator keys = json.keys();
						while (keys.hasNext()) {
							String key = (String) keys.next();
							String value = json.optString(key);
							if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {

								continue;
							}
							if (headers == null) {
								headers = new HashMap<String, String>();
							}
							headers.put(key, value);
						}
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}

				// The task receives this script, the method flag, the parameters, the headers, the
				// config, cacheKey and both display flags, and runs on its own named thread.
				RequestProxyTask sendTask = new RequestProxyTask(MTCommandRequestProxyScript.this, isPost, params, headers, config, cacheKey, showLoading, showToast);
				new Thread(sendTask, "CommonWebView-MTCommandRequestProxyScript").start();
			}
		});
		return true;
	}

	@Override
	public boolean isNeedProcessInterval() {
		return false;
	}

	public static class Model implements UnProguard {
		public String data;
		public String url;
		public String cache_key;
		public boolean show_loading;
		public boolean show_error;
		public String headers;
		public int timeoutInterval;

		@Override
		public String toString() {
			return "Model{" +
					"data='" + data + '\'' +
					", url='" + url + '\'' +
					", cache_key='" + cache_key + '\'' +
					", show_loading=" + show_loading +
					", show_error=" + show_error +
					", headers='" + headers + '\'' +
					", timeoutInterval=" + timeoutInterval +
					'}';
		}
	}
}
