/*
 * Turns the reply to a token refresh request into a result code for a ResultCallback and updates
 * the stored token for the current client id to match. A reply with a response and no meta error
 * saves the new token fields and reports 10001. An error reply reports the meta code and message,
 * after clearing the stored token for two codes or handing the old token to AccountManagerHelper
 * again for a third. Transport errors report 10005, and a null parse result or any exception
 * during handling reports 10006.
 */
package app.account.ui;

import android.text.TextUtils;

import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaRefreshTokenBean;
import com.renvozo.library.account.util.MeltaZaLog;

import app.account.core.MeltaZaManager;
import app.account.helper.AccountManagerHelper;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;

import java.util.List;
import java.util.Map;

public final class RefreshTokenCallback extends StringDownloadCallback {
    /**
     * Every report checks callback for null, so it may be omitted.
     */
    public final ResultCallback callback;
    /**
     * The token being refreshed; its values are sent to AccountManagerHelper again for one error
     * code.
     */
    public final MeltaZaLoginConnectBean connectBean;

    public RefreshTokenCallback(ResultCallback callback, MeltaZaLoginConnectBean connectBean) {
        this.callback = callback;
        this.connectBean = connectBean;
    }

    @Override
    public void onError2(HttpRequest task, Exception e) {
        MeltaZaLog.debug(e.toString());
        if (callback != null) {
            callback.onResult(10005, e.toString());
        }
    }

    @Override
    public void onResponse2(int statusCode, Map<String, List<String>> headerFields, String content) {
        MeltaZaLog.debug(content);
        try {
            MeltaZaRefreshTokenBean tokenBean = JsonUtils.fromJson(content,
                    MeltaZaRefreshTokenBean.class);

            if (tokenBean != null) {
                MeltaZaRefreshTokenBean.ResponseBean response = tokenBean.getResponse();
                MeltaZaRefreshTokenBean.MetaBean metaBean = tokenBean.getMeta();
                // An error is either a missing response or a meta with non-empty error text.
                if (response == null || (metaBean != null && !TextUtils.isEmpty(metaBean.getError()))) {
                    // Codes 10109 and 10111 clear the stored token for the current client id.
                    // 10112 keeps it and hands the old access token, expiry and webview token to
                    // AccountManagerHelper. Other codes change nothing stored before being
                    // reported.
                    switch (metaBean.getCode()) {
                        case 10109:
                        case 10111:
                            TokenStore.clearToken(MeltaZaManager.getClientId());
                            break;
                        case 10112:
                            MeltaZaLog.debug("RefreshToken " + connectBean.getWebview_token());
                            AccountManagerHelper.getInstance().updateToken(connectBean.getAccess_token()
                                ,connectBean.getExpires_at(), connectBean.getWebview_token());
                            break;
                    }
                    if (callback != null) {
                        callback.onResult(metaBean.getCode(), metaBean.getMsg());
                    }
                } else {
                    // Only the five token fields come from the response; platform, client id and
                    // webview token are not set on the new bean before saving.
                    MeltaZaLoginConnectBean bean = new MeltaZaLoginConnectBean();
                    bean.setAccess_token(response.getAccess_token());
                    bean.setExpires_at(response.getExpires_at());
                    bean.setRefresh_token(response.getRefresh_token());
                    bean.setRefresh_expires_at(response.getRefresh_expires_at());
                    bean.setRefresh_time(response.getRefresh_time());
                    TokenStore.saveToken(bean, MeltaZaManager.getClientId());
                    if (callback != null) {
                        callback.onResult(10001, "get token success");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onResult(10006, "tokenBean is null");
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or handling, including one thrown from the stores, is
            // reported as 10006 with its text.
            MeltaZaLog.error(e.toString());
            if (callback != null) {
                callback.onResult(10006, e.toString());
            }
        }
    }
}
