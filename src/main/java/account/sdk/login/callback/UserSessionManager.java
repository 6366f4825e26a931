/*
 * Keeps the local login session in step with the server, using the current access token.
 * refreshUserInfo fetches the current user; on success it replaces the stored login info, keeping
 * the token that is current when the response arrives, and notifies the listener. On failure it
 * can log out for two server codes when autoLogout is set. logout sends the logout request with a
 * callback that does nothing. The response callbacks post every listener notification to the main
 * looper through mainHandler, while storage updates run on whichever thread delivers the response.
 */
package account.sdk.login.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.account.core.MeltaZaManager;
import app.account.core.LoginListener;
import app.account.params2.CommonParams;
import app.account.ui.AccountStore;
import app.account.ui.TokenStore;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.http2.HttpResponse;
import app.net.callback.RequestCallback;
import app.sdk.helper.SdkHelper;
import com.google.gson.Gson;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.bean.MeltaZaUserExBean;
import com.renvozo.library.account.util.MeltaZaLog;

import downloader.file.StringDownloadCallback;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * # 用户会话
 *
 * 根据 accessToken 向服务器获取用户信息以更新登录状态
 *
 */
public class UserSessionManager {
    public static final Gson gson = new Gson();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every logout request; it ignores both outcomes, so logout does not wait for or
     * react to the server's answer.
     */
    public static RequestCallback logoutCallback = new RequestCallback() {
        @Override
        public void onSuccess(HttpResponse response) {
        }

        @Override
        public void onError(HttpRequest request, Exception e) {
        }
    };

    /**
     * With no access token it returns without calling the listener, so a caller waiting on the
     * listener hears nothing.
     */
    public static void refreshUserInfo(final LoginListener listener, final boolean autoLogout) {
        // 没有 accessToken 时不请求
        final String accessToken = MeltaZaManager.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/users/show_current.json");

        if (!TextUtils.isEmpty(accessToken)) {
            request.addHeader("Access-Token", accessToken);
        }
        // 公共参数
        HashMap<String, String> commonParams = CommonParams.buildCommonParams(MeltaZaManager.getClientId());
        CommonParams.addHeaders(request, true, accessToken, commonParams, false);

        try {
            HttpManager manager = HttpManager.getInstance();
            StringDownloadCallback callback = new StringDownloadCallback() {
                @Override
                public void onError2(HttpRequest request, final Exception e) {
                    // The listener gets e.getMessage() unchanged, which can be null.
                    mainHandler.post(() -> {
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    });
                }

                @Override
                public void onResponse2(int statusCode, Map<String, List<String>> headers, String response) {
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("refresh user info:\n" + response);
                    }
                    // Non-200 gives a message such as "http status code 401" for status 401.
                    if (statusCode != HttpURLConnection.HTTP_OK) {
                        mainHandler.post(() -> {
                            if (listener != null) {
                                listener.onError("http status code " + statusCode);
                            }
                        });
                        return;
                    }

                    // 得到最新的 accessToken
                    String newAccessToken = MeltaZaManager.getAccessToken();
                    // The token is read again because it may have changed while the request was in
                    // flight; a cleared or different token means the response belongs to another
                    // session, so nothing is stored.
                    if (TextUtils.isEmpty(newAccessToken) || !accessToken.equals(newAccessToken)) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.debug("refresh user info error. token is different.");
                        }
                        mainHandler.post(() -> {
                            if (listener != null) {
                                listener.onError("Account is different.");
                            }
                        });
                        return;
                    }

                    try {
                        // If gson returns null, getMeta throws and the catch below reports the
                        // error.
                        MeltaZaLoginResponseBean meta = gson.fromJson(response, MeltaZaLoginResponseBean.class);
                        MeltaZaLoginResponseBean.MetaBean metaBean = meta.getMeta();
                        if (metaBean != null && metaBean.getCode() == 0) {
                            MeltaZaLoginSuccessBean data = meta.getResponse();
                            // The order matters: stored login info is cleared, the fresh data
                            // takes the current token in place of any token in the body, and only
                            // then is it saved, so a refresh never changes the stored token.
                            TokenStore.clearLoginInfo();
                            // 更新 Token
                            data.setAccess_token(newAccessToken);
                            TokenStore.saveLoginInfo(data);
                            // 更新其他数据
                            AccountStore.keepLoginSuccess(data);

                            // Posted after both stores are written, so the listener sees the
                            // updated data.
                            mainHandler.post(new LoginSuccessNotifier(listener, data));
                        } else {
                            // 如果要求异常时登出，则登出
                            if (autoLogout && metaBean != null) {
                                if (metaBean.getCode() == 10109 || metaBean.getCode() == 10111) {
                                    MeltaZaUserExBean user = SdkHelper.getCachedUserData();
                                    if (user != null) {
                                        user.getId();
                                    }
                                    TokenStore.logout(MeltaZaManager.getClientId());
                                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                                        MeltaZaLog.debug("refresh user logout on token expired");
                                    }
                                }
                            }
                            mainHandler.post(() -> {
                                if (listener != null) {
                                    listener.onError("refresh fail.error:" + metaBean);
                                }
                            });
                        }
                    } catch (Throwable e) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            e.printStackTrace();
                        }
                        mainHandler.post(() -> {
                            if (listener != null) {
                                listener.onError("refresh fail.error:" + e.getMessage());
                            }
                        });
                    }
                }
            };
            manager.bindCallback(request, callback);
            manager.enqueueRequest(request, callback, manager.client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same no-token guard as refreshUserInfo and only tells the server; the local token
     * stores are not touched here.
     */
    public static void logout() {
        final String accessToken = MeltaZaManager.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        HttpRequest request = new HttpRequest();
        request.setUrl(MeltaZaManager.getApiHost() + "/users/logout.json");

        if (!TextUtils.isEmpty(accessToken)) {
            request.addHeader("Access-Token", accessToken);
        }
        // 公共参数
        HashMap<String, String> commonParams = CommonParams.buildCommonParams(MeltaZaManager.getClientId());
        CommonParams.addHeaders(request, false, accessToken, commonParams, false);

        try {
            HttpManager manager = HttpManager.getInstance();
            manager.bindCallback(request, logoutCallback);
            manager.enqueueRequest(request, logoutCallback, manager.client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
