/*
 * Lets a web page start the phone-binding screens and receive the bound number back as a script
 * call. handle reads allow_assoc either from the page's answer to a parameter request, when the
 * call carries a handler code, or straight from the URI query, and passes it to startBindFlow,
 * which opens the quick-bind or the regular bind activity. When that activity returns,
 * onActivityResult builds a WebviewJsBridge.postMessage script with buildPhoneScript or
 * buildAssocPhoneScript and loads it into the web view. The static handlerCode is the state shared
 * along this path: handle writes it and the two builders read it, and each handle call overwrites
 * it, so a result is posted with the code of the most recent call.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.activity.bind.AccountQuickBindActivity;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.login.util.QuickLoginUtil;
import app.account.core.MeltaZaManager;
import account.jsaction.UriAction;
import account.jsaction.JsHandlerAction;
import app.login.state.LoginStateManager;
import app.account.policy.AccountPolicyConfig;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class MeltaZaJsFunBindPhone extends UriAction {

    /**
     * Shared by every instance; read when building the reply script, and set to an empty string by
     * the builders when it is null or empty.
     */
    public static String handlerCode;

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
        JsHandlerAction action = new JsHandlerAction(activity, webView, uri);
        boolean hasHandlerCode = action.hasHandlerCode();
        // Stored before either branch runs, so it is already set before startBindFlow can open a
        // bind screen; onActivityResult relies on it through the script builders.
        handlerCode = getQueryParam(uri, "handler");
        if (hasHandlerCode) {
            action.requestParams(action.new JsRequestCallback(Model.class) {
                @Override
                public void onResponse(String value) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        String from = jsonObject.optString("from");
                        // optInt yields 0 when allow_assoc is missing or not a number, the same
                        // default the query-string path below uses.
                        int allowAssoc = jsonObject.optInt("allow_assoc");
                        startBindFlow(activity, webView, allowAssoc);
                    } catch (Exception e) {
                        // A malformed response is only logged, so no bind screen opens for that
                        // call.
                        MeltaZaLog.warn(e.getMessage());
                    }
                }

                @Override
                public void onParse(UnProguard data) {
                    Model model = (Model) data;
                }
            });
        } else {
            String from = getQueryParam(uri, "from");
            int allowAssoc = 0;
            try {
                allowAssoc = Integer.parseInt(getQueryParam(uri, "allow_assoc"));
            } catch (NumberFormatException e) {
                // 参数缺失或不是数字时按 0 处理
            }
            startBindFlow(activity, webView, allowAssoc);
        }
        return true;
    }

    /**
     * Only a logged-in user gets a bind screen; otherwise nothing happens. allowAssoc of 1 turns
     * on the shared bindPhoneAllowAssoc config flag, and this method never turns it back off, so
     * any other value leaves the flag as it was.
     */
    public final void startBindFlow(Activity activity, CommonWebView webView, int allowAssoc) {
        if (allowAssoc == 1) {
            MeltaZaManager.config.bindPhoneAllowAssoc = true;
        }
        // Hands the web view to the bind activity through a static field rather than through the
        // intent.
        MeltaZaBindActivity.webView = webView;
        final BindUIMode uiMode = BindUIMode.CANCEL_AND_BIND;
        if (MeltaZaManager.isLoggedIn()) {
            LoginStateManager.refreshLoginState(false);
            // The requested CANCEL_AND_BIND mode may be replaced by the policy config, and the
            // resolved mode is what either screen is started with.
            BindUIMode bindUIMode = AccountPolicyConfig.resolveBindUIMode(uiMode);
            // A non-empty quick-login phone selects the quick-bind screen; an empty or null one
            // selects the regular bind screen.
            boolean isQuickPhone = !TextUtils.isEmpty(QuickLoginUtil.getQuickLoginPhone(activity));
            if (isQuickPhone) {
                AccountQuickBindActivity.Companion.start(activity, bindUIMode, null);
            } else {
                MeltaZaBindActivity.start(activity, new MeltaZaBindDataBean(), null, bindUIMode);
            }
        }
    }

    @Override
    public void onActivityResult(Uri uri, Activity activity, CommonWebView webView, int requestCode, Intent data) {
        if (requestCode == Activity.RESULT_OK) {
            int phoneCc = data.getIntExtra("phone_cc", -1);
            String phone = data.getStringExtra("phone");
            int assocUid = -1;
            int assocPhoneCc = data.getIntExtra("assoc_phone_cc", -1);
            String assocPhone = data.getStringExtra("assoc_phone");
            String script = null;
            // A positive phone_cc wins: the associated-phone extras are used only when phone_cc is
            // missing or not positive, and assoc_uid is read only then, defaulting to -1. If
            // neither country code is positive, no script is loaded.
            if (phoneCc > 0) {
                script = buildPhoneScript(phoneCc, phone);
            } else if (assocPhoneCc > 0) {
                assocUid = data.getIntExtra("assoc_uid", assocUid);
                script = buildAssocPhoneScript(assocPhoneCc, assocPhone, assocUid);
            }
            if (script != null) {
                webView.loadUrl(script);
            }
        }
    }

    /**
     * For handlerCode "7", phoneCc 86, phoneNum "555" and assocUid 9 this returns
     * javascript:WebviewJsBridge.postMessage({handler:
     * 7,data:{"assoc_phone":"555","assoc_uid":9,"assoc_phone_cc":86}}); with the uid and country
     * code as bare numbers and the phone quoted by toJsString.
     */
    public static String buildAssocPhoneScript(int phoneCc, String phoneNum, long assocUid) {
        if (TextUtils.isEmpty(handlerCode)) {
            handlerCode = "";
        }
        return "javascript:" + "WebviewJsBridge.postMessage({handler: " + toHandlerLiteral(handlerCode) + ","
                + "data:{\"" + "assoc_phone" + "\":" + toJsString(phoneNum) + "," + "\""
                + "assoc_uid" + "\":" + assocUid + ",\""
                + "assoc_phone_cc" + "\":" + phoneCc + "}});";
    }

    /**
     * Same shape with phone and phone_cc keys; a null or empty handlerCode is first set to "",
     * which toHandlerLiteral then writes as a quoted empty string.
     */
    public static String buildPhoneScript(int phoneCc, String phoneNum) {
        if (TextUtils.isEmpty(handlerCode)) {
            handlerCode = "";
        }
        return "javascript:" + "WebviewJsBridge.postMessage({handler: " + toHandlerLiteral(handlerCode) + ","
                + "data:{\"" + "phone" + "\":" + toJsString(phoneNum) + "," + "\""
                + "phone_cc" + "\":" + phoneCc + "}});";
    }

    /**
     * Digit-only codes with an optional leading minus go in as bare numbers, e.g. "42" gives 42;
     * anything else, e.g. cb, becomes a quoted JSON string "cb"; null gives the literal null.
     */
    private static String toHandlerLiteral(String code) {
        if (code == null) {
            return "null";
        }
        if (code.matches("-?\\d+")) {
            return code;
        }
        return toJsString(code);
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Empty type given to the parameter request; the fields actually used are read from the raw
     * string in onResponse.
     */
    public static class Model implements UnProguard {
    }

}
