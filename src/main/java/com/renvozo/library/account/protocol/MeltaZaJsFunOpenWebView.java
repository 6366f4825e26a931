/*
 * Opens a URL requested by the page in MeltaZaWebViewActivity. The url, local and title_bar values
 * come either from JSON delivered later through the params callback, when there is a handler code,
 * or directly from the query string. Numbers default to 0 when they are absent or unparsable.
 * openTargetPage then picks one of two launch routes: local pages start with the manager's client
 * id, and other pages go through launch, which first sets the shared AccountUiState.titleBarFlag
 * when a title bar is asked for.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.account.core.MeltaZaManager;
import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;
import app.account.ui.AccountUiState;

import org.json.JSONObject;

/**
 * 打开 webview 页面
 *
 */
public class MeltaZaJsFunOpenWebView extends UriAction {

    public static class Model implements UnProguard {
    }

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(final Uri uri, final Activity activity, CommonWebView webView) {


        // There is no Activity to start from, so the call is left unhandled.
        if (activity == null) {
            return false;
        }

        JsHandlerAction jsAction = new JsHandlerAction(activity, webView, uri);
        final boolean hasHandlerCode = jsAction.hasHandlerCode();
        getQueryParam(uri, "handler");
        if (hasHandlerCode) {

            // The JSON is read by hand in onReceiveJson, and onReceiveValue is left empty.
            jsAction.requestParams(jsAction.new ParamsCallback<MeltaZaJsFunLogin.Model>(MeltaZaJsFunLogin.Model.class) {

                @Override
                public void onReceiveJson(String json) {

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String url              = jsonObject.optString("url");
                        // optInt returns 0 for a missing or non-numeric key, so only an explicit 1
                        // selects the local or title-bar behaviour.
                        int    isLocal          = jsonObject.optInt("local");
                        int    is_title         = jsonObject.optInt("title_bar");
                        int    backingDispatch = jsonObject.optInt("backing_dispatch");
                        openTargetPage(activity, url, isLocal, is_title);
                    } catch (Exception e) {
                        // A JSON parse failure is only logged, and no page is opened.
                        MeltaZaLog.warn(e.getMessage());
                    }


                }

                @Override
                public void onReceiveValue(MeltaZaJsFunLogin.Model data) {
                }
            });


        } else {
            String url      = getQueryParam(uri, "url");
            // Both paths give the same defaults, so local=abc or a missing local both become 0.
            int isLocal = parseIntOrZero(getQueryParam(uri, "local"));
            int is_title = parseIntOrZero(getQueryParam(uri, "title_bar"));
            int backingDispatch = parseIntOrZero(getQueryParam(uri, "backing_dispatch"));

            openTargetPage(activity, url, isLocal, is_title);
        }






        return true;
    }

    // 与 JSONObject.optInt 一致：无法解析时取 0
    private static int parseIntOrZero(String value) {
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing parameter
            // gives 0 as well.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onRelease(Uri uri) {

    }


    public final void openTargetPage(Activity activity, String url, int isLocal, int is_title) {

        // Only isLocal == 1 takes the local route, and on that route is_title is never consulted.
        if (isLocal == 1) {

            MeltaZaWebViewActivity.startWithParams(activity, MeltaZaManager.getClientId(), url, null);
        } else {

            if (is_title == 1) {
                // titleBarFlag is static shared state; this method only ever sets it to true and
                // never clears it.
                AccountUiState.titleBarFlag = true;
            }

            MeltaZaWebViewActivity.launch(activity, url, null, -1);
        }

    }
}
