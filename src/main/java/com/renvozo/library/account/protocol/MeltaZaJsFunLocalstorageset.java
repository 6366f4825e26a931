/*
 * Receives a token from the web page and hands it back to the native screen that hosts the page.
 * Only calls with a handler code do anything: the page's answer is parsed, the token is taken from
 * value.token and set as the ResultToken result extra when the host is a MeltaZaWebViewActivity,
 * and the activity is then finished.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.UriAction;
import account.jsaction.JsHandlerAction;

import org.json.JSONObject;

/**
 * 存储 localstorage 信息
 */
public class MeltaZaJsFunLocalstorageset extends UriAction {
    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public void onRelease(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }
        JsHandlerAction action = new JsHandlerAction(activity, webView,uri);
        boolean hasHandlerCode = action.hasHandlerCode();
        String handlerCode = getQueryParam(uri, "handler");
        // Without a handler code nothing is read and the activity stays open, yet the call still
        // reports itself handled.
        if (hasHandlerCode) {
            action.requestParams(action.new JsRequestCallback(MeltaZaJsFunLogin.Model.class) {
                @Override
                public void onResponse(String dataStr) {
                    try {
                        JSONObject data = new JSONObject(dataStr);
                        // 只记录字段名，不记录 token 内容
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE)
                            {MeltaZaLog.debug("------" + data.names());}
                        // getJSONObject throws when value is missing or not an object; the catch
                        // below then only logs, so no result is set and the activity stays open.
                        JSONObject value = data.getJSONObject("value");
                        // optString gives an empty token when the field is absent, and that empty
                        // token is still returned with RESULT_OK.
                        String token = value.optString("token");
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE)
                            {MeltaZaLog.error("------" + (TextUtils.isEmpty(token) ? "" : "***"));}
                        if (activity instanceof MeltaZaWebViewActivity) {
                            Intent intent = new Intent();
                            intent.putExtra("ResultToken", token);
                            activity.setResult(Activity.RESULT_OK, intent);
                        }
                        activity.finish();
                    } catch (Exception e) {
                        MeltaZaLog.warn(e.getMessage());
                    }
                }

                @Override
                public void onParse(UnProguard data) {
                    MeltaZaJsFunLogin.Model model = (MeltaZaJsFunLogin.Model) data;
                }
            });
        }
        return true;
    }

    public static class Model implements UnProguard {
    }
}
