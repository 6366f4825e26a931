/*
 * Forwards a page's login request to the host. It looks up the view callback through the cached
 * channel manager and reports a failure with the type the page sent. Nothing is posted back to the
 * page, and the command returns silently when no channel manager or callback is registered.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.account.core.AccountConfig;
import app.webview.callback.ViewCallback;
import app.webview.command.BaseCommandScript;
import app.webview.manager.CacheManager;
import app.lib.webview.manager.ChannelManager;
import app.webh5.modular.LogUtil;

public class MTCommandOpenLoginScript extends BaseCommandScript {

    public MTCommandOpenLoginScript(Activity activity, CommonWebView webView, Uri localUri) {
        super(activity, webView, localUri);
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void onReceive(Model model) {
                LogUtil.d("CommonWebView", "MTCommandOpenLoginScript onReceiveValue " + model);

                ChannelManager channelManager = CacheManager.getInstance().channelManager;
                if (channelManager == null) {
                    return;
                }
                ViewCallback callback = channelManager.callback;
                if (callback == null) {
                    return;
                }
                LogUtil.d("CommonWebView", "MTCommandOpenLoginScript openLoginPage");
                // A null model falls back to type 1; otherwise the page's type is passed on
                // unchanged.
                int type = model == null ? 1 : model.type;
                ((AccountConfig.ExpiredTokenListener) callback).onFailure(type);
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }

    public static class Model implements UnProguard {
        public int type;
        @Override
        public String toString() {
            return "Model{" +
                    "type=" + type + "}";
        }
    }
}
