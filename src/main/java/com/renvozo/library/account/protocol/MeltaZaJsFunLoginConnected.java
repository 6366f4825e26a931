/*
 * Completes a login from data a web page supplies, but only when the page making the call is on
 * the allowed URL list. handle takes the data string from the page's answer when there is a
 * handler code, or from the data query parameter otherwise, and dealJsWithAction checks the page
 * URL before hiding the keyboard and passing the data to SdkHelper.handleLoginSuccess.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.sdk.helper.SdkHelper;
import account.jsaction.UriAction;
import account.jsaction.JsHandlerAction;
import app.webh5.modular.WebH5Utils;

import org.json.JSONObject;

public class MeltaZaJsFunLoginConnected extends UriAction {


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
        // Captured when the call arrives, so the check uses the page that made it even if the
        // response comes later; a null web view gives a null url, which fails the check.
        final String url = webView != null ? webView.getUrl() : null;
        JsHandlerAction action = new JsHandlerAction(activity, webView, uri);
        if (action.hasHandlerCode()) {
            action.requestParams(action.new JsRequestCallback(Model.class) {
                @Override
                public void onResponse(String value) {
                    String data = null;
                    try {
                        JSONObject joValue = new JSONObject(value);
                        data = joValue.optString("data");
                    } catch (Exception e) {
                        // On a parse failure data stays null and dealJsWithAction returns without
                        // acting.
                        MeltaZaLog.warn(e.getMessage());
                    }
                    dealJsWithAction(activity, data,url);
                }

                @Override
                public void onParse(UnProguard data) {
                    Model model = (Model) data;
                }
            });
        } else {
            String data = getQueryParam(uri, "data");
            dealJsWithAction(activity, data,url);
        }
        return true;
    }

    public final void dealJsWithAction(Activity activity, String data,String url) {
        // Empty data is rejected before the URL check, so nothing about the URL is logged for it.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // 增加安全校验，仅限于主app白名单的url内的调用
        if (MeltaZaLog.getDebugLevel()!=MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info(">>>> dealJsWithAction: url=" + url + " <<<<<");
        }
        if (TextUtils.isEmpty(url) || !WebH5Utils.isUrlAllowed(url)) {
            if (MeltaZaLog.getDebugLevel()!=MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.error(">>>> dealJsWithAction failed ! url is not in WhiteList <<<<");
            }
            return;
        }
        SdkHelper.hideKeyboard(activity);
        SdkHelper.handleLoginSuccess(activity, "", data, true);
    }

    public static class Model implements UnProguard {
    }

}
