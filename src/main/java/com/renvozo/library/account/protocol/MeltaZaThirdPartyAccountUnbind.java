/*
 * Handles an H5 callback that unbinds a third-party account. It hands the request to a
 * JsHandlerAction and reads the JSON message passed to onSuccess. From that message it removes the
 * matching platform entry from the account history and posts an EventBus event carrying the
 * activity and the platform type.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.account.params.ActivityStringParams;
import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;
import app.account.ui.AccountStore;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由H5调用的回调，第三方账号解绑
 * result format:
 * {"uid": ..., "type": ...}
 */
public class MeltaZaThirdPartyAccountUnbind extends UriAction {

    @Override
    public boolean handle(Uri uri, final Activity activity, CommonWebView commonWebView) {
        JsHandlerAction handlerAction = new JsHandlerAction(activity, commonWebView, uri);
        // Model.class is the type the callback works with; onSuccess receives the raw message
        // string rather than a parsed Model.
        handlerAction.requestParams(handlerAction.new RequestCallback(Model.class) {

            //请求成功
            @Override
            public void onSuccess(String message) {
                MeltaZaLog.debug("unbind platform message:" + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    MeltaZaUserHistoryBean bean = new MeltaZaUserHistoryBean();
                    // optString returns an empty string for a missing key, so a message without
                    // "uid" or "type" still clears history with empty values instead of throwing.
                    bean.setUid(jsonObject.optString("uid"));
                    String type = jsonObject.optString("type");
                    bean.setPlatform(type);
                    // History is cleared before the event is posted, so subscribers to
                    // ActivityStringParams already see the updated store.
                    AccountStore.clearHistoryPlatform(bean);
                    //发送广播
                    EventBus.getDefault().post(new ActivityStringParams(activity, type));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UnProguard unProguard) {
                Model model = (Model) unProguard;
            }
        });

        // Returning true reports the URI as handled, even though the result arrives later through
        // the callback.
        return true;
    }

    @Override
    public void onPrepare(Uri uri) {

    }

    @Override
    public void onRelease(Uri uri) {

    }

    public static class Model implements UnProguard {
    }
}
