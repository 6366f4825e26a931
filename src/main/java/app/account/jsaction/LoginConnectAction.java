/*
 * Turns a login payload posted by the web page into a saved login for this app's own client.
 * handle parses the data string into a MeltaZaLoginConnectBean and, if it carries an access token,
 * sends one synchronous grant request that uses this app's client id and secret. The response is
 * passed directly to TokenResponseCallback on the same thread. On success the callback replaces
 * the bean's tokens and adds the user, suggested-info and per-client token data from the raw
 * payload. It then saves the user history, the device password and the token. Last, it closes the
 * login UI and notifies the lifecycle listener, so handle returns only after all of this has run.
 */
package app.account.jsaction;

import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountModuleClientBean;
import com.renvozo.library.account.bean.MeltaZaDevicePasswordBean;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaRefreshTokenBean;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.util.MeltaZaLog;

import app.account.ui.AccountStore;
import app.account.ui.JsonUtils;
import app.account.ui.TokenStore;
import app.account.core.MeltaZaManager;
import app.account.core.LoginStateListener;
import app.account.core.LoginUiController;
import app.account.params2.CommonParams;
import app.account.policy.AccountPolicyConfig;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import downloader.file.StringDownloadCallback;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通知刷新 token
 */
public class LoginConnectAction extends JsAction {
    //接收登录连接回调
    @Override
    public boolean handle(JSONObject jsonObject) {
        // An absent or empty data key returns false, so the message counts as unhandled.
        String data = jsonObject.optString("data");
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("dealJsWithAction -> web post loginConnected:" + data);
        }
        if (!TextUtils.isEmpty(data)) {
            // The whole payload is parsed here, and the same string is parsed again later as raw
            // JSON inside the callback.
            MeltaZaLoginConnectBean connectBean = JsonUtils.fromJson(data, MeltaZaLoginConnectBean.class);

            // A payload that fails to parse or lacks access_token still returns true: the message
            // is consumed, but nothing is requested or saved.
            if (connectBean == null || TextUtils.isEmpty(connectBean.getAccess_token())) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.error(">>>>> dealJsWithAction failed ! connectBean is null or token is empty ");
                }
                return true;
            }

            //更新信息
            savaAndFactoryConnectBean(data, connectBean);
        }
        return true;
    }


    /**
     * 保存connectBean,并回调，
     */
    private void savaAndFactoryConnectBean(String data, MeltaZaLoginConnectBean connectBean) {

        //更新connectBean里的access_token
        TokenResponseCallback callback = new TokenResponseCallback(data, connectBean);

        // The request is built and run on the calling thread, and its result goes straight to
        // onResponse2 below, so no listener fires after handle returns.
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/oauth/grant_by_client.json");
        //Access-Token放在 Header
        if (!TextUtils.isEmpty(connectBean.getAccess_token())) {
            // The web session's access token goes in the Access-Token header, while the common
            // parameters are built for the web session's own client id.
            request.addHeader("Access-Token", connectBean.getAccess_token());
        }

        HashMap<String, String> paramMap = CommonParams.buildCommonParams(connectBean.getClient_id());
        // The two to_grant_ entries carry this app's client id and secret from MeltaZaManager,
        // separate from the web client id used above.
        paramMap.put("to_grant_client_id", MeltaZaManager.getClientId());
        paramMap.put("to_grant_client_secret", MeltaZaManager.getClientSecret());

        CommonParams.addHeaders(request, false, connectBean.getAccess_token(), paramMap, false);

        HttpManager httpManager = CommonParams.getInstance();
        // Any exception from binding or executing the request, not only the body read, is passed
        // to onError2.
        try {
            httpManager.bindCallback(request, callback);
            //同步
            Response resp = httpManager.executeRequest(request, httpManager.client);
            try {
                // body().string() reads the whole response body; an IOException while reading it
                // goes to onError2.
                String body = resp.body().string();
                // The status code, the headers as a name-to-list map and the body text are handed
                // to the same callback object that was bound to the request.
                callback.onResponse2(resp.code(), resp.headers().toMultimap(), new StringBuffer(body).toString());
            } catch (IOException exception) {
                //网络错误
                callback.onError2(request, exception);
            }
        } catch (Exception e) {
            //其他错误
            callback.onError2(request, e);
        }
    }


    /**
     * 登录连接回调
     */
    public static class TokenResponseCallback extends StringDownloadCallback {
        /**
         * The bean parsed from the web payload; onResponse2 overwrites its tokens and attaches
         * user and client data before it is saved.
         */
        public MeltaZaLoginConnectBean bean;
        /**
         * The original payload text, parsed again in onResponse2 to read suggested_info, user and
         * module_client_token as raw JSON objects.
         */
        public String rawJson;

        public TokenResponseCallback(String data,
                                     MeltaZaLoginConnectBean bean) {
            this.bean = bean;
            this.rawJson = data;
        }

        @Override
        public void onResponse2(int responseCode, Map<String, List<String>> responseHeaders, String responseBody) {


            // Only HTTP 200 is handled; any other status returns with nothing saved and no
            // listener called.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                MeltaZaRefreshTokenBean refreshTokenBean = null;
                MeltaZaRefreshTokenBean.ResponseBean responseBean = null;
                JSONObject mObj = null;

                // Both parses share one try block. If fromJson throws, mObj also stays null. If
                // only the JSONObject constructor throws, mObj is null. Either way the save block
                // below is skipped.
                try {
                    refreshTokenBean = JsonUtils.fromJson(responseBody, MeltaZaRefreshTokenBean.class);
                    mObj = new JSONObject(rawJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When refreshTokenBean is null this check is skipped, but responseBean also stays
                // null, so the save block still does not run.
                if (refreshTokenBean != null) {
                    responseBean = refreshTokenBean.getResponse();
                    MeltaZaRefreshTokenBean.MetaBean metaBean = refreshTokenBean.getMeta();

                    // Java precedence groups this as (meta present and code nonzero) or no
                    // response or need_phone. For example, meta code 0 with need_phone true still
                    // aborts, while a missing meta on its own does not.
                    if (metaBean != null && metaBean.getCode() != 0 || responseBean == null || responseBean.isNeed_phone()) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.error(">>>>> web data change error:" + responseBody);
                        }
                        return;
                    }
                }
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.info("TokenResponseCallback : " + responseBody);
                }


                // Saving needs both the raw payload object and a grant response; without either,
                // the method ends silently after the log line.
                if (mObj != null && responseBean != null) {
                    // The webview token is cleared and the five token fields are replaced with the
                    // grant response's values, so the saved bean carries this app's tokens rather
                    // than the web client's.
                    bean.setWebview_token(null);
                    bean.setAccess_token(responseBean.getAccess_token());
                    bean.setRefresh_time(responseBean.getRefresh_time());
                    bean.setExpires_at(responseBean.getExpires_at());
                    bean.setRefresh_token(responseBean.getRefresh_token());
                    bean.setRefresh_expires_at(responseBean.getRefresh_expires_at());

                    //用户提示信息
                    JSONObject suggestedInfo = mObj.optJSONObject("suggested_info");
                    // suggested_info is stored as its JSON text, and only when the payload has it
                    // as an object.
                    if (suggestedInfo != null) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.info("TokenResponseCallback : web post suggestedInfo：" + suggestedInfo.toString());
                        }
                        bean.setSuggested_info_ex(suggestedInfo.toString());
                    }

                    //用户完整信息
                    JSONObject user = mObj.optJSONObject("user");
                    if (user != null) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.info("TokenResponseCallback : web post user：" + user.toString());
                        }
                        // optString returns an empty string when id is missing, so the uid stored
                        // on the bean and in the history can be empty rather than null.
                        String uid = user.optString("id");
                        bean.setUser_ex(user.toString());
                        bean.setId_ex(uid);

                        /**********历史信息********/
                        String avatar = user.optString("avatar");
                        String screenName = user.optString("screen_name");
                        // isNull is true for a missing key and for a JSON null, so these three
                        // fields become null in both cases rather than whatever string optString
                        // would return.
                        String phoneCc = user.isNull("phone_cc") ? null : user.optString("phone_cc");
                        String phone = user.isNull("phone") ? null : user.optString("phone");
                        String email = user.isNull("email") ? null : user.optString("email");
                        MeltaZaUserHistoryBean userHistoryBean = new MeltaZaUserHistoryBean();
                        userHistoryBean.setUid(uid);
                        userHistoryBean.setAvatar(avatar);
                        userHistoryBean.setScreen_name(screenName);
                        // The history entry takes its platform from the web bean, not from the
                        // user object.
                        userHistoryBean.setPlatform(bean.getPlatform());
                        userHistoryBean.setPhone_cc(phoneCc);
                        userHistoryBean.setEmail(email);
                        userHistoryBean.setPhone(phone);
                        AccountStore.keepUserHistory(userHistoryBean);

                        //静默登录状态
                        boolean isSilentLoginOpen = (user.optInt("silent_login_status", 0) == 1);
                        AccountPolicyConfig.setSilentLogin(isSilentLoginOpen);
                    }

                    //保存设备登录密码
                    String devicePwd = responseBean.getDevice_login_pwd();
                    // The device password is saved only when the grant response has a non-empty
                    // one; otherwise any stored value is left untouched here.
                    if (!TextUtils.isEmpty(devicePwd)) {
                        MeltaZaDevicePasswordBean pwdBean = new MeltaZaDevicePasswordBean();
                        pwdBean.setDevicePassword(devicePwd);
                        AccountStore.keepDevicePassword(pwdBean);
                    }

                    //保存 多Client 授权信息
                    JSONObject tokenMap = mObj.optJSONObject("module_client_token");
                    // The list is created even when module_client_token is absent, so the bean
                    // always receives a list, possibly empty, and never null.
                    ArrayList<AccountModuleClientBean> beanList = new ArrayList<>();
                    if (tokenMap != null) {
                        for (Iterator<String> iterator = tokenMap.keys(); iterator.hasNext(); ) {
                            String clientId = iterator.next();
                            // Each non-empty key is a client id whose value is read as an object;
                            // a missing token string becomes null and a missing expiry becomes 0.
                            if (!TextUtils.isEmpty(clientId)) {
                                AccountModuleClientBean clientBean = new AccountModuleClientBean();
                                JSONObject authObject = tokenMap.optJSONObject(clientId);
                                clientBean.setClient_id(clientId);
                                clientBean.setAccess_token(authObject.optString("access_token", null));
                                clientBean.setRefresh_token(authObject.optString("refresh_token", null));
                                clientBean.setExpires_at(authObject.optLong("expires_at", 0));
                                clientBean.setRefresh_expires_at(authObject.optLong("refresh_expires_at", 0));

                                beanList.add(clientBean);
                            }
                        }
                    }
                    bean.setModuleClients(beanList);

                    //本地持久化
                    TokenStore.saveToken(bean, MeltaZaManager.getClientId());


                    // By this point the bean has already been saved under this app's client id, so
                    // the UI is closed and the listener is called after persistence.
                    LoginStateListener mStateListener = MeltaZaManager.config.lifecycleListener;
                    LoginUiController uiController = MeltaZaManager.getUiController();

                    // The login UI is dismissed only when a controller exists and is currently
                    // showing.
                    if (uiController != null) {
                        if (uiController.isShowing()) {
                            uiController.dismiss();
                        }
                    }

                    // onStart is always called first. Then is_register equal to 1 leads to
                    // onCancel, and any other value leads to onComplete.
                    if (mStateListener != null) {
                        mStateListener.onStart();
                        if (1 == bean.getIs_register()) {
                            //新用户
                            mStateListener.onCancel();
                        } else {
                            //老用户
                            mStateListener.onComplete();
                        }
                    } else {
                        // Without a lifecycle listener the saved login is kept, but only a log
                        // line reports the missing listener.
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.error("TokenResponseCallback failed ! OnWebAccountListener is null ");
                        }
                    }
                }
            }
        }

        @Override
        public void onError2(HttpRequest request2, Exception exception) {
        }
    }
}
