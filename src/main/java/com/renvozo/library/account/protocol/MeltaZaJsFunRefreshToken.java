/*
 * Replaces the stored login tokens with a fresh set supplied by the page. The JSON text arrives
 * either through the params callback, when there is a handler code, or as the data query
 * parameter, and both routes call handleRefreshToken. That method turns the text into a
 * MeltaZaLoginConnectBean and rebuilds the per-module token list from the module_client_token
 * object. It then saves the result through TokenStore under the manager's client id and posts a
 * LoginConnectHolder event carrying the bean.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.account.core.MeltaZaManager;
import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;
import app.account.params.LoginConnectHolder;
import app.account.ui.JsonUtils;
import app.account.ui.TokenStore;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 uri 中的 data 参数
 * <p>
 * data: 需要为 json 格式
 */
public class MeltaZaJsFunRefreshToken extends UriAction {

    @Override
    public void onPrepare(Uri uri) {

    }

    public static class Model implements UnProguard {
    }


    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {

        if (activity == null) {
            // Without an Activity the call is reported as unhandled and no tokens change.
            return false;
        }

        JsHandlerAction jsAction = new JsHandlerAction(activity, webView, uri);

        if (jsAction.hasHandlerCode()) {

            jsAction.requestParams(jsAction.new ParamsCallback<Model>(Model.class) {

                @Override
                public void onReceiveJson(String json) {
                    String data = null;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Unparsable JSON leaves data null, which handleRefreshToken treats as
                        // nothing to do; only JSONException is caught here.
                        data    = jsonObject.optString("data");
                    } catch (JSONException e) {
                        MeltaZaLog.warn(e.getMessage());
                    }

                   handleRefreshToken(data);
                }

                @Override
                public void onReceiveValue(Model data) {
                }
            });

        } else {
            String data = getQueryParam(uri, "data");

            handleRefreshToken(data);
        }

        return true;
    }

    public final void handleRefreshToken(String data) {

        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("-->>> dealWithJsAction");
        }
        // Null or empty data ends the call with no save and no event.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // 重新刷新获取的 token 信息, 然后替换旧的 token 信息

        if (!TextUtils.isEmpty(data)) {
            MeltaZaLoginConnectBean loginConnectBean = null;
            JSONObject jsonObject = null;
            try {
                // Both parsers read the same text: JsonUtils fills the bean's own fields, and the
                // raw JSONObject is kept so the nested token map can be walked by hand. If either
                // parser throws, the trace is printed and any value already assigned is kept; a
                // null bean means nothing is saved.
                loginConnectBean = JsonUtils.fromJson(data,MeltaZaLoginConnectBean.class);
                jsonObject = new JSONObject(data);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (loginConnectBean != null) {
                // If only the bean parsed, its module clients are left as the bean parser set
                // them.
                if(jsonObject!=null){
                    JSONObject modulesToken =jsonObject.optJSONObject("module_client_token");
                    // An absent or non-object module_client_token still yields an empty list, and
                    // that empty list replaces the bean's module clients.
                    ArrayList<AccountModuleClientBean> list = new ArrayList<>();
                    if (modulesToken != null){
                        Iterator iterator = modulesToken.keys();
                        // Each key is a client id that maps to its own token object. For example,
                        // {"m1":{"access_token":"a","expires_at":100}} gives one bean with id m1,
                        // access token a, refresh token null, expires_at 100 and
                        // refresh_expires_at 0.
                        while (iterator.hasNext()){
                            String id = (String) iterator.next();
                            // Empty keys are skipped and do not appear in the list.
                            if(!TextUtils.isEmpty(id)){
                                AccountModuleClientBean bean = new AccountModuleClientBean();
                                JSONObject client_token = modulesToken.optJSONObject(id);
                                bean.setClient_id(id);
                                bean.setAccess_token(client_token.optString("access_token",null));
                                bean.setRefresh_token(client_token.optString("refresh_token",null));
                                bean.setExpires_at(client_token.optLong("expires_at",0));
                                bean.setRefresh_expires_at(client_token.optLong("refresh_expires_at",0));
                                list.add(bean);
                            }
                        }
                    }
                    loginConnectBean.setModuleClients(list);
                }
                // 替换最新的 token 信息到本地
                TokenStore.saveLoginData(loginConnectBean, MeltaZaManager.getClientId());
                // The event is posted only after saveLoginData has stored the bean under the
                // manager's client id.
                EventBus.getDefault().post(new LoginConnectHolder(loginConnectBean));
            }
        }
    }

    @Override
    public void onRelease(Uri uri) {

    }
}
