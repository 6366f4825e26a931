/*
 * Holds the shared single-sign-on state and runs the SSO login request. updateSsoAccounts, fed by
 * the account list query, fills ssoAccounts and picks accessToken and uid under the class lock,
 * preferring entries whose client id is in clientIds. loginWithToken sends the saved accessToken
 * through requestSsoLogin. Its callback reports success to ThirdLoginUtil and the listener, or
 * sends server codes to the login-protect web page, a state reset, the agreement dialog, or a
 * captcha retry through AccountErrorHandler. showSsoError is the common error path: a TokenHolder
 * post on EventBus, plus a dialog or toast when the activity is a BaseMeltaZaActivity.
 */
package account.login.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaLoginSsoCheckBean;
import com.renvozo.library.account.common.enums.SceneType;
import com.renvozo.library.account.util.MeltaZaLog;

import app.account.core.MeltaZaManager;
import app.account.core.CodedLoginListener;
import app.account.params.TokenHolder;
import app.account.params2.AccountErrorHandler;
import app.account.params2.CommonParams;
import app.account.ui.AgreementSpanHelper;
import app.account.ui.DialogHost;
import app.account.ui.JsonUtils;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import account.sdk.login.callback.StatisticsUtil;
import downloader.file.StringDownloadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 帐号中心客户端间单点登录工具类，查询可用帐号、一键登录。
 *
 */
public class LoginSsoUtil {

    /**
     * Holds the JSON of the chosen SSO DataBean, not a bare token string, and is empty while no
     * account is chosen. It is written by updateSsoAccounts and read by loginWithToken.
     */
    public static String accessToken = "";
    public static String uid = "";
    /**
     * Lists client ids in preference order for updateSsoAccounts, where the first id with any
     * match decides accessToken. It is empty by default, and then no preference is applied.
     */
    public static List<String> clientIds = Collections.emptyList();

    /**
     * Only a BaseMeltaZaActivity gets a dialog or toast. Other activities only get the
     * TokenHolder post. An empty show falls back to the default quick-login error text.
     */
    public static void showSsoError(Activity activity,
                                    boolean showDialog,
                                    String show) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(show));
        if (activity instanceof BaseMeltaZaActivity) {
            activity.runOnUiThread(new LoginErrorRunnable(activity, show, showDialog, (BaseMeltaZaActivity) activity));
        }
    }

    public static void loginWithToken(SceneType sceneType, final Activity activity, final boolean showDialog, final String accessToken, final CodedLoginListener listener) {
        // Starts SSO login with the saved class-level accessToken, the fixed statistics key 5 and
        // its event id, and no captcha.
        requestSsoLogin(sceneType, "5", "C5A3L1", activity, LoginSsoUtil.accessToken, showDialog, null, null);
    }

    /**
     * 以 check_access_token 参数请求 sso 登录接口，获取用户信息。
     */
    public static void requestSsoLogin(SceneType sceneType, String keyNo, String eventId, final Activity activity,
                                       String accessToken, final boolean showDialog, String captcha, final CodedLoginListener listener) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("LoginSso requestLoginSso");
        }
        // Only a BaseMeltaZaActivity has its state cleared and, later, its loading state hidden.
        // Other activities just get the request.
        if (activity instanceof BaseMeltaZaActivity) {
            ((BaseMeltaZaActivity) activity).clearState();
        }
        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/sso/access_token.json");
        HashMap<String, String> params = CommonParams.buildDefaultParams();
        // The token is sent as check_access_token. The captcha is encrypted here before sending,
        // and a null or empty one is left out.
        params.put("check_access_token", accessToken);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", MeltaZaLoginUtil.encryptCaptcha(captcha));
        }
        CommonParams.addHeaders(request, false, "", params, false);

        HttpManager client = CommonParams.getInstance();

        // The anonymous callback captures the activity, showDialog, the listener and the
        // statistics keys. It holds the activity strongly and is not registered as an observer.
        StringDownloadCallback callback = new StringDownloadCallback() {

            @Override
            public void onError2(HttpRequest request, Exception e) {
                // On a network failure the listener gets code -1 with a null message, and the
                // empty text makes showSsoError use the default quick-login error.
                if (listener != null) {
                    listener.onError(-1, null);
                }
                if (activity instanceof BaseMeltaZaActivity) {
                    ((BaseMeltaZaActivity) activity).hideLoading();
                }
                showSsoError(activity, showDialog, "");
            }

            @Override
            public void onResponse2(int statusCode, Map<String, List<String>> headerFields, String response) {
                if (activity instanceof BaseMeltaZaActivity) {
                    ((BaseMeltaZaActivity) activity).hideLoading();
                }
                if (statusCode == 200) {
                    try {
                        MeltaZaLoginResponseBean loginResponseBean = JsonUtils.fromJson(response, MeltaZaLoginResponseBean.class);
                        if (loginResponseBean != null) {
                            MeltaZaLoginResponseBean.MetaBean metaBean = loginResponseBean.getMeta();
                            // Code 0 sends the statistics event valued HasPhone or NoPhone from
                            // ThirdLoginUtil.hasPhone. It then passes the response both as JSON
                            // and as a bean to onLoginSuccess with the type sso, and finally
                            // notifies the listener.
                            if (metaBean != null && metaBean.getCode() == 0) {
                                String phoneType = ThirdLoginUtil.hasPhone(loginResponseBean) ? "HasPhone" : "NoPhone";
                                StatisticsUtil.sendEventWithValue(sceneType, keyNo, "3", eventId, phoneType);

                                String data = JsonUtils.toJson(loginResponseBean.getResponse());
                                ThirdLoginUtil.onLoginSuccess(activity, 0, "sso", data, loginResponseBean.getResponse());
                                if (listener != null) {
                                    listener.onSuccess(loginResponseBean.getResponse());
                                }
                            } else if (metaBean != null && metaBean.getCode() == 26083 && !TextUtils.isEmpty(metaBean.getMsg())) {
                                if (activity instanceof BaseMeltaZaActivity) {
                                    ((BaseMeltaZaActivity) activity).dismissTipDialog();
                                }
                                showSsoError(activity, showDialog, metaBean.getMsg());
                                String sid = "&sid=" + metaBean.getSid();
                                String urlParameter = "/index.html#/client/dispatch?action=login_protect_verify";
                                MeltaZaWebViewActivity.startWithParams(activity, MeltaZaManager.getClientId(),
                                        urlParameter, sid);
                                if (listener != null) {
                                    listener.onError(metaBean.getCode(), metaBean.getMsg());
                                }
                            } else if (metaBean != null && metaBean.getCode() == 40402) {
                                // clear saved ssoAccounts and accessToken if accessToken is invalid
                                LoginSsoUtil.updateSsoAccounts(null);
                                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                                    MeltaZaLog.debug("clear sso data when invalid");
                                }
                                // The message is shown after the state is cleared, so a later
                                // loginWithToken sends an empty token until a new account list
                                // arrives.
                                showSsoError(activity, showDialog, metaBean.getMsg());
                                if (listener != null) {
                                    listener.onError(metaBean.getCode(), metaBean.getMsg());
                                }
                            } else if (metaBean != null && !AccountErrorHandler
                                    .handleAccountError(metaBean.getCode(), metaBean.getMsg(),
                                            activity, (data1, imageView) ->
                                                    requestSsoLogin(sceneType, keyNo, eventId, activity, accessToken, showDialog, data1, listener))) {
                                // This is reached only when handleAccountError returned false. For
                                // codes it takes, its retry callback re-runs requestSsoLogin with
                                // the same arguments and the new captcha. Here 40719 with a
                                // message shows the agreement dialog with the appeal route and
                                // leaves the listener untold; the activity must implement
                                // DialogHost because it is cast.
                                if (metaBean.getCode() == 40719 && !TextUtils.isEmpty(metaBean.getMsg())) {
                                    if (activity instanceof BaseMeltaZaActivity) {
                                        ((BaseMeltaZaActivity) activity).dismissTipDialog();
                                    }
                                    String urlParameter = "#/client/dispatch?action=account_appeal&appeal_scene=13";
                                    AgreementSpanHelper.showOnActivity((DialogHost) activity, metaBean.getMsg(), urlParameter, metaBean.getSid());
                                } else {
                                    // Every other unhandled code shows its server message and
                                    // reports the code and message to the listener.
                                    showSsoError(activity, showDialog, metaBean.getMsg());
                                    if (listener != null) {
                                        listener.onError(metaBean.getCode(), metaBean.getMsg());
                                    }
                                }
                            }
                        } else {
                            // A null bean, bad JSON and a non-200 status all end the same way: the
                            // default error text and listener code -1.
                            showSsoError(activity, showDialog, "");
                            if (listener != null) {
                                listener.onError(-1, null);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        showSsoError(activity, showDialog, "");
                        if (listener != null) {
                            listener.onError(-1, null);
                        }
                    }
                } else {
                    showSsoError(activity, showDialog, "");
                    if (listener != null) {
                        listener.onError(-1, null);
                    }
                }
            }
        };

        client.bindCallback(request, callback);
        client.enqueueRequest(request, callback, client.client);
    }

    // 保存可用的 sso 账号
    public static final List<MeltaZaLoginSsoCheckBean.DataBean> ssoAccounts = new ArrayList<>();
    /**
     * True only when the last update matched at least one entry to clientIds, in which case
     * ssoAccounts holds just the matching entries.
     */
    public static boolean hasClientMatch = false;

    // 根据查询结果，更新可用的账号信息列表。
    public static void updateSsoAccounts(List<MeltaZaLoginSsoCheckBean.DataBean> data) {
        // All field writes happen inside this class lock, so two updates cannot interleave.
        synchronized (LoginSsoUtil.class) {
            // Null or empty input resets everything: empty token, null uid, an empty list and no
            // client match.
            if (data == null || data.isEmpty()) {
                accessToken = "";
                uid = null;
                ssoAccounts.clear();
                hasClientMatch = false;
                return;
            }

            ssoAccounts.clear();
            hasClientMatch = false;
            // Example with clientIds [B, A] and data [A0, B1, A2]: id B matches index 1 first, so
            // its JSON becomes accessToken and its uid is kept; A then adds indices 0 and 2. The
            // TreeSet keeps indices sorted and unique, so ssoAccounts becomes [A0, B1, A2] in data
            // order, and a duplicate id in clientIds adds nothing twice.
            if (!clientIds.isEmpty()) {
                // 优先已注册的 client_id
                TreeSet<Integer> start = new TreeSet<>();
                boolean tokenDecided = false;
                int size = data.size();
                for (String id : clientIds) {
                    for (int i = 0; i < size; i++) {
                        MeltaZaLoginSsoCheckBean.DataBean dataBean = data.get(i);
                        if (id.equals(dataBean.getClient_id())) {
                            if (!tokenDecided) {
                                tokenDecided = true;
                                accessToken = JsonUtils.toJson(dataBean);
                                uid = dataBean.getUid();
                            }
                            start.add(i);
                        }
                    }
                }
                // With no match, every entry is kept and hasClientMatch stays false.
                if (start.isEmpty()) {
                    ssoAccounts.addAll(data);
                } else {
                    hasClientMatch = true;
                    Iterator<Integer> iterator = start.iterator();
                    while (iterator.hasNext()) {
                        ssoAccounts.add(data.get(iterator.next()));
                    }
                }
            } else {
                // With no preferred client ids, every entry is kept in the order the caller gave.
                ssoAccounts.addAll(data);
            }

            // This runs only when accessToken is still empty at this point. data is non-empty
            // here, so get(0) is in range, and uid comes from the same chosen entry.
            if (TextUtils.isEmpty(accessToken)) { // 尚未选定时，默认取列表中的第一个
                MeltaZaLoginSsoCheckBean.DataBean dataBean = data.get(0);
                accessToken = JsonUtils.toJson(dataBean);
                uid = dataBean.getUid();
            }
        }
    }

}
