/*
 * Routes a web page's third-party login request to the listener callback for the chosen channel.
 * The channel and action come from the parsed Model in onParse when the call has a handler code,
 * or else from the type and action query parameters; both paths end in performLogin.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.UriAction;
import account.jsaction.JsHandlerAction;

/**
 * 根据登录渠道通知监听器发起对应的第三方登录
 */
public class MeltaZaJsFunLoginAuth extends UriAction {

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public void onRelease(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        JsHandlerAction action = new JsHandlerAction(activity, webView, uri);
        boolean hasHandlerCode = action.hasHandlerCode();
        String handlerCode = getQueryParam(uri, "handler");
        if (hasHandlerCode) {
            action.requestParams(action.new JsRequestCallback(Model.class) {
                @Override
                public void onParse(UnProguard data) {
                    Model model = (Model) data;
                    // Unlike the other actions, the work happens in onParse, using the typed Model
                    // fields rather than a raw JSON string.
                    if (model != null) {
                        performLogin(model.type, model.action);
                    }
                }
            });
        } else {
            performLogin(getQueryParam(uri, "type"), getQueryParam(uri, "action"));
        }
        return true;
    }

    /**
     * An empty or null channel returns at once. The action text becomes an int, 0 when empty or
     * not numeric, and goes to the one listener method tied to the channel, e.g. type qq with
     * action "3" calls onStep(3). Unknown channels and a null listener do nothing.
     */
    public final void performLogin(final String loginType, final String loginAction) {

        if (TextUtils.isEmpty(loginType)) {
            return;
        }
        int action = 0;
        if (!TextUtils.isEmpty(loginAction)) {
            try {
                // Integer.valueOf also rejects text such as " 3" or "3.0", which then falls back
                // to 0.
                action = Integer.valueOf(loginAction);
            } catch (NumberFormatException e) {
                //缺省为0
            }
        }
        MeltaZaLog.debug("loginAction:" + action + ", loginType:" + loginType);
        ActionListener listener = getListener();
        // Channel names match case-sensitively, so "WeChat" reaches no case.
        switch (loginType) {
            case "wechat": {
                if (listener != null) {
                    listener.onState(action);
                }
            }
            break;
            case "weibo": {
                if (listener != null) {
                    listener.onCount(action);
                }
            }
            break;
            case "qq": {
                if (listener != null) {
                    listener.onStep(action);
                }
            }
            break;
            case "facebook": {
                if (listener != null) {
                    listener.onStatusCode(action);
                }
            }
            break;
            case "google": {
                if (listener != null) {
                    listener.onRequestCode(action);
                }
            }
            break;
            case "yy": {
                if (listener != null) {
                    listener.onAction(action);
                }
            }
            break;
            case "huawei": {
                if (listener != null) {
                    listener.onResultCode(action);
                }
            }
            break;
        }
    }

    public static class Model implements UnProguard {
        /**
         * 登录渠道，如 wechat、weibo、qq
         */
        public String type;
        /**
         * Action code as text; performLogin parses it to an int.
         */
        public String action;
    }
}
