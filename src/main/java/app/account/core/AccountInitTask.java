/*
 * Performs the account module's background setup as a Runnable, working mostly through static
 * state in MeltaZaManager, TokenStore and the SSO and HTTP helpers. On every run it sets HTTP
 * timeouts, the web view listener, web cookies, the secret library, the client id list and a token
 * refresh check. The later steps run only while MeltaZaManager.initialized is false, and run()
 * sets it before doing them. Those steps are account data, the lifecycle hook that lets
 * ActivityEventRegistry accept callbacks, a stored data migration, server configuration, SSO token
 * checks, user info and the device password check. Network work is only queued, so results arrive
 * later through the callbacks.
 */
package app.account.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.open.HistoryTokenMessage;
import com.renvozo.library.account.sso.AccountSSOBean;
import com.renvozo.library.account.sso.AccountSSOQuery;
import com.renvozo.library.account.sso.AccountTokenBean;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.secret.MtSecret;

import app.account.helper.AccountManagerHelper;

import app.account.params2.CommonParams;

import app.sdk.helper.SdkHelper;

import app.account.sso.SsoCache;
import app.account.sso2.SsoAppFinder;

import app.account.ui.AccountStore;
import app.account.ui.ConfigRefreshCallback;
import app.account.ui.ForegroundTracker;
import app.account.ui.JsonUtils;
import app.account.ui.RefreshTokenCallback;
import app.account.ui.TokenStore;
import account.login.util.LoginSsoCheckCallback;
import account.login.util.LoginSsoUtil;

import account.sdk.login.callback.DevicePasswordCheckCallback;
import account.sdk.login.callback.UserSessionManager;

import app.common.util.CommonUtils;

import app.util.HashUtil;

import app.http2.HttpManager;
import app.http2.HttpRequest;
import app.http2.RequestOptions;

import app.net.SnsUtils;

import app.webview.callback.WebViewEventListener;

import app.webview.manager.TokenSession;
import app.webview.manager.WebViewListenerRegistry;

import app.webh5.modular.WebH5Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 初始化耗时操作
 */
public final class AccountInitTask implements Runnable {
    /**
     * Context passed to the secret library loader and to refreshConfiguration; the Application
     * itself is taken from BaseApplication instead.
     */
    public final Context appContext;

    public AccountInitTask(Context context) {
        appContext = context;
    }

    @Override
    public void run() {
        //初始化配置
        RequestOptions options = new RequestOptions();
        // Both timeouts are set to 10000 on the shared HttpManager before any request below is
        // queued.
        options.connectTimeout = 10000;
        options.readTimeout = 10000;
        HttpManager.getInstance().setClientConfig(options);

        AccountManagerHelper accountManagerHelper = AccountManagerHelper.getInstance();
        WebViewListenerRegistry listenerRegistry = WebViewListenerRegistry.getInstance();
        WebViewEventListener webViewListener = accountManagerHelper.webViewListener;
        // Adds the helper's web view listener only if the registry does not already hold it, so
        // running this task again does not add it twice.
        if (!listenerRegistry.listeners.contains(webViewListener)) {
            listenerRegistry.listeners.add(webViewListener);
        }
        // Cookie setup is attempted only when a custom config exists and enables cookies. An empty
        // access token, an empty web token or a zero expiry each stops it after a debug log.
        boolean supportsCookie = MeltaZaManager.config.customConfig != null && MeltaZaManager.config.customConfig.supportsCookie;
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("--- initMeituCookie, mIsSupportCookie=" + supportsCookie);
        }
        if (supportsCookie) {
            String accessToken = MeltaZaManager.getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("--- initMeituCookie, accessToken =" + accessToken);
                }
            } else {
                String webviewToken = AccountManagerHelper.getWebToken();
                if (TextUtils.isEmpty(webviewToken)) {
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("--- initMeituCookie, webToken =" + webviewToken);
                    }
                } else {
                    long expiresTime = MeltaZaManager.getExpiresAt();
                    if (expiresTime == 0) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.debug("--- initMeituCookie, accessTokenExpireAt =" + expiresTime);
                        }
                    } else {
                        TokenSession cookieDataKeeper = TokenSession.getInstance();
                        // Reached only with a non-empty access token, a non-empty web token and a
                        // non-zero expiry; the cookie values are set on the shared TokenSession
                        // and then applied.
                        AccountManagerHelper.setCookie(cookieDataKeeper, webviewToken, expiresTime);
                        cookieDataKeeper.apply();
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.debug("--- initMeituCookie done ---");
                        }
                    }
                }
            }
        }

        //asdk加密加载
        try {
            // A load failure, including an Error as well as an Exception, is only logged, so the
            // rest of the setup still runs.
            MtSecret.loadMtSecretLibrary(appContext);
        } catch (Throwable e) {
            MeltaZaLog.warn("MtSecret.loadMtSecretLibrary fail ! " + e.getMessage());
        }

        //客户端配置加载
        final MeltaZaConfig config = MeltaZaManager.config;
        // Everything in this block depends on the host's custom config; without it, the history
        // token, client id list and agreement bean are left untouched.
        if (config.customConfig != null) {
            HistoryTokenMessage historyTokenMessage = config.customConfig.historyToken;
            if (historyTokenMessage != null) {
                // The host-supplied history token is copied field by field into a login bean and
                // stored under the current client id.
                MeltaZaLoginConnectBean meltaZaLoginConnectBean = new MeltaZaLoginConnectBean();
                meltaZaLoginConnectBean.setAccess_token(historyTokenMessage.getAccess_token());
                meltaZaLoginConnectBean.setRefresh_time(historyTokenMessage.getRefresh_time());
                meltaZaLoginConnectBean.setRefresh_token(historyTokenMessage.getRefresh_token());
                meltaZaLoginConnectBean.setRefresh_expires_at(historyTokenMessage.getRefresh_expires_at());
                meltaZaLoginConnectBean.setExpires_at(historyTokenMessage.getExpires_at());
                TokenStore.saveHistoryToken(meltaZaLoginConnectBean, config.getClientId());
            }
            List<String> clientIds = TokenStore.getClientIdList();
            // extraValues gets its own copy of the stored list. The current client id is appended
            // and persisted only when it is missing: stored [a] with client b becomes [a, b] and
            // is saved, while client a leaves the list unsaved.
            config.extraValues = clientIds == null ? null : new ArrayList<>(clientIds);
            final String clientId = config.getClientId();
            if (!TextUtils.isEmpty(clientId)) {
                if (config.extraValues == null) {
                    config.extraValues = new ArrayList<>();
                }
                if (!config.extraValues.contains(clientId)) {
                    config.extraValues.add(clientId);
                    TokenStore.saveClientIdList(config.extraValues);
                }
            }
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.info("initDataInBackground()->  host clientId:" + config.getClientId());
            }
            // The host's agreement bean is placed in SnsUtils' static field.
            SnsUtils.agreementBean = config.customConfig.agreementBean;
        }
        //token自动刷新
        String clientId = MeltaZaManager.getClientId();
        // Token refresh uses the token stored for this client id. It is skipped with a debug log
        // when the id is empty or when the token fails TokenStore.isTokenValid.
        if (TextUtils.isEmpty(clientId)) {
            MeltaZaLog.debug("clientId is null, refresh token fail");
        } else {
            MeltaZaLoginConnectBean token = TokenStore.getToken(clientId);
            if (TokenStore.isTokenValid(token)) {
                boolean needRefresh;
                // All times are compared in seconds, since currentTimeMillis is divided by 1000.
                if (token.getRefresh_time() != 0) {
                    long refreshIn = token.getRefresh_time() - System.currentTimeMillis() / 1000;
                    long refreshExpiresIn = token.getRefresh_expires_at() - System.currentTimeMillis() / 1000;
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("isInTokenRefreshTime refreshTime = " + token.getRefresh_time()
                                + " , refreshExpiresAt = " + token.getRefresh_expires_at() + " , current = "
                                + System.currentTimeMillis() / 1000);
                    }
                    // With a refresh time, a refresh is needed once that time has passed but
                    // before the refresh token expires. For example, now 1000, refresh_time 900
                    // and refresh_expires_at 2000 give refreshIn -100 and refreshExpiresIn 1000,
                    // so true. A refresh_time equal to now gives refreshIn 0, so false.
                    needRefresh = refreshExpiresIn >= 0 && refreshIn < 0;
                } else {
                    long expiresAt = token.getExpires_at() - System.currentTimeMillis() / 1000;
                    // Without a refresh time, a refresh is needed when the access token expires
                    // within 86400 seconds (24 hours) or has already expired. For example,
                    // expires_at of now + 3600 gives 3600 < 86400, so true.
                    needRefresh = expiresAt < 24 * 60 * 60;
                }
                if (needRefresh) {
                    MeltaZaLog.debug("need refresh");
                    // A token that needs a refresh but lacks a refresh token is only logged. No
                    // request is sent, and the stored token is not pushed to AccountManagerHelper.
                    if (TextUtils.isEmpty(token.getRefresh_token())) {
                        MeltaZaLog.debug("refresh_token is null");
                    } else {
                        final HttpRequest request = new HttpRequest();
                        // The request sends the refresh token as a parameter and, when present,
                        // the current access token as the Access-Token header.
                        // RefreshTokenCallback is given the old token bean to handle the reply.
                        request.setUrl(MeltaZaManager.getApiHost() + "/oauth/refresh_token.json");
                        if (!TextUtils.isEmpty(token.getAccess_token())) {
                            request.addHeader("Access-Token", token.getAccess_token());
                        }
                        HashMap<String, String> params = CommonParams.buildDefaultParams();
                        params.put("refresh_token", token.getRefresh_token());
                        CommonParams.addHeaders(request, false, token.getAccess_token(), params, false);
                        HttpManager httpManager = CommonParams.getInstance();
                        RefreshTokenCallback refreshCallback = new RefreshTokenCallback(null, token);
                        httpManager.bindCallback(request, refreshCallback);
                        httpManager.enqueueRequest(request, refreshCallback, httpManager.client);
                    }
                } else {
                    // A token that does not need refreshing is pushed straight to
                    // AccountManagerHelper with its expiry and web view token.
                    AccountManagerHelper.getInstance().updateToken(token.getAccess_token(), token.getExpires_at(), token.getWebview_token());
                }
            } else {
                MeltaZaLog.debug("token is invalid");
            }
        }

        // The flag is set before the work below rather than after, so any later run of this task
        // skips this whole block, even if this run throws partway through it.
        if (!MeltaZaManager.initialized) {
            //开始初始化
            MeltaZaManager.initialized = true;

            //初始化帐号数据
            AccountManagerHelper.getInstance().initData(null);

            //初始化生命周期
            Application application = BaseApplication.getApplication();
            if (application != null) {
                BaseApplication.setApplication(application);
                // Registering ForegroundTracker and then setting lifecycleReady is what lets
                // ActivityEventRegistry.registry accept callbacks. Without an Application both are
                // skipped, and later registrations are refused with a warning.
                application.registerActivityLifecycleCallbacks(new ForegroundTracker());
                ActivityEventRegistry.lifecycleReady = true;
            }

            try {
                // The stored data migration runs only while external storage is mounted. Any
                // exception inside it is printed and swallowed, so the steps after it still run.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    final SharedPreferences preferences = BaseApplication.getApplication()
                            .getSharedPreferences("ACCOUNT_DATA_TABLE", Context.MODE_APPEND);
                    int dataVersion = preferences.getInt("PREFERENCES_DATA_VERSION", 0);
                    MeltaZaManager.getLoginRequestCode();
                    // A missing version (read as 0), or any value below 3301, triggers a migration
                    // that ends by writing 3301. Later runs therefore take the else branch and
                    // only log the version.
                    if (dataVersion < 3301) {
                        // A legacy token, if one exists, is saved again under the current client
                        // id, and its old key is overwritten with an empty string.
                        MeltaZaLoginConnectBean bean = TokenStore.getLegacyToken();
                        if (bean != null) {
                            TokenStore.saveToken(bean, MeltaZaManager.getClientId());
                            SharedPreferences.Editor editor = BaseApplication.getApplication()
                                    .getSharedPreferences("ACCOUNT_TABLE", Context.MODE_PRIVATE)
                                    .edit();
                            editor.putString("PREFERENCES_KEY_TOKEN", "");
                            editor.apply();
                        }
                        MeltaZaLog.debug("account module need reZip");
                        // The MTAccountWebUI modular directory is deleted before the new data
                        // version is recorded.
                        CommonUtils.deleteFile(WebH5Utils.getModularDir("MTAccountWebUI"), true);
                        SharedPreferences.Editor editor = BaseApplication.getApplication()
                                .getSharedPreferences("ACCOUNT_DATA_TABLE", Context.MODE_APPEND)
                                .edit();
                        editor.putInt("PREFERENCES_DATA_VERSION", 3301);
                        editor.apply();
                    } else {
                        MeltaZaLog.debug("account module version " + dataVersion);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //刷新服务端配置
            refreshConfiguration(appContext);

            //刷新Sso会话
            LoginSsoUtil.updateSsoAccounts(null);

            // Saved SSO data is restored before looking for other SSO apps. Their tokens are then
            // gathered into localAccessTokens, keyed by encoded client id.
            SsoCache.restoreSsoData(BaseApplication.getApplication());
            final SsoAppFinder finder = new SsoAppFinder();
            final List<AccountSSOQuery> queries = finder.findSsoApps();
            HashMap<String, String> localAccessTokens = null;
            // A null or empty app list leaves localAccessTokens null. A null query in the list is
            // skipped, because ssoBean stays null for it.
            if (queries != null && queries.size() > 0) {
                localAccessTokens = new HashMap<String, String>();
                for (AccountSSOQuery ssoQuery : queries) {
                    AccountSSOBean ssoBean = null;
                    String packageName = null;
                    String path = null;
                    if (ssoQuery != null) {
                        packageName = ssoQuery.getPackageName();
                        path = SsoCache.getUuidPath(packageName);
                        // On API 26 and later, the first account whose type is the package name
                        // and that is visible to that package is read from AccountManager, and its
                        // password is parsed as an AccountSSOBean. A failed lookup or read is only
                        // logged and leaves ssoBean null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AccountManager mgr = (AccountManager) BaseApplication.getApplication()
                                    .getSystemService(Context.ACCOUNT_SERVICE);
                            Account[] userList = null;
                            try {
                                userList = mgr.getAccountsByTypeForPackage(packageName, packageName);
                            } catch (Exception ex) {
                                MeltaZaLog.warn(ex.toString());
                            }
                            MeltaZaLog.debug("getAccountSsoBeanFromAccountManager " + Arrays.toString(userList));
                            if (userList != null && userList.length != 0) {
                                Account targetAccount = null;
                                targetAccount = userList[0];
                                String json = null;
                                try {
                                    json = mgr.getPassword(targetAccount);
                                } catch (Exception e) {
                                    MeltaZaLog.warn(e.toString());
                                }
                                // An empty password yields no bean, so the uuid file fallback
                                // below is tried.
                                if (!TextUtils.isEmpty(json)) {
                                    ssoBean = JsonUtils.fromJson(json, AccountSSOBean.class);
                                }
                            }
                        }
                        //当accountManager获取不到则走uuid的路径
                        if (ssoBean == null && CommonUtils.fileExists(path)) {
                            // The serialized file at the package's uuid path is read only when
                            // AccountManager gave nothing. Its bean is kept only if its sig equals
                            // HashUtil.hash of access_token followed by client_id; an empty or
                            // differing sig discards it.
                            try {
                                ssoBean = (AccountSSOBean) CommonUtils.readSerializable(path);
                                if (ssoBean != null) {
                                    StringBuilder sb = new StringBuilder(ssoBean.getAccess_token()).append(ssoBean.getClient_id());
                                    if (TextUtils.isEmpty(ssoBean.getSig())) {
                                        ssoBean = null;
                                    } else {
                                        if (!ssoBean.getSig().equals(HashUtil.hash(sb.toString()))) {
                                            ssoBean = null;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (ssoBean != null) {
                        MeltaZaLog.debug("getAccessTokenList => clientId:" + ssoBean.getClient_id());
                    }
                    // Tokens with this app's own client id are left out. The others are stored
                    // with both client id and access token encoded by SdkHelper.mtEncode, and a
                    // repeated client id overwrites the earlier entry.
                    if (ssoBean != null && !TextUtils.isEmpty(ssoBean.getClient_id())
                            && !ssoBean.getClient_id().equals(MeltaZaManager.getClientId())) {
                        AccountTokenBean tokenBean = new AccountTokenBean();
                        tokenBean.setAccess_token(SdkHelper.mtEncode(ssoBean.getAccess_token(), false));
                        tokenBean.setClient_id(SdkHelper.mtEncode(ssoBean.getClient_id(), false));
                        localAccessTokens.put(tokenBean.getClient_id(), tokenBean.getAccess_token());
                    }
                }
            }
            String accessTokens = null;
            // accessTokens stays null when no other app contributed a token, and that skips the
            // check request below.
            if (localAccessTokens != null && !localAccessTokens.isEmpty()) {
                accessTokens = JsonUtils.toJson(localAccessTokens);
            }

            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("LoginSso getAccessTokenList :" + accessTokens);
            }

            if (!TextUtils.isEmpty(accessTokens) && localAccessTokens != null) {
                final HttpRequest request = new HttpRequest();
                final String url = MeltaZaManager.getApiHost() + "/sso/check_access_token.json";
                request.setUrl(url);

                final HashMap<String, String> commonParams = CommonParams.buildDefaultParams();
                // The check request drops the IMEI from its parameters. It sends the JSON map as
                // access_token_list, with max_num set to its entry count; for example, two other
                // apps give max_num 2.
                CommonParams.removeImei(request, commonParams);
                commonParams.put("access_token_list", accessTokens);
                commonParams.put("max_num", String.valueOf(localAccessTokens.size()));
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("LoginSso maxNum :" + localAccessTokens.size());
                }

                CommonParams.addHeaders(request, false, "", commonParams, false);
                HttpManager httpManager = CommonParams.getInstance();
                // LoginSsoCheckCallback handles the server's answer; nothing here waits for it.
                LoginSsoCheckCallback ssoCheckCallback = new LoginSsoCheckCallback();
                httpManager.bindCallback(request, ssoCheckCallback);
                httpManager.enqueueRequest(request, ssoCheckCallback, httpManager.client);
            }

            // User info is refreshed and the device password checked on each first initialization,
            // whether or not an SSO check request was sent.
            UserSessionManager.refreshUserInfo(null, true);
            checkDevicePassword();
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("MTAccount#init() thread exit ");
        }
    }

    /**
     * Queues the app configuration request without the IMEI, and ConfigRefreshCallback handles the
     * reply with the given context. mobile_maker is set to the HUAWEI platform value only when the
     * configured platform list is null or does not contain HUAWEI.
     */
    private void refreshConfiguration(Context context) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("refreshConfiguration ...");
        }
        final HttpRequest request = new HttpRequest();
        final String url = MeltaZaManager.getApiHost() + "/init/get_app_config.json";
        request.setUrl(url);

        final HashMap<String, String> params = CommonParams.buildDefaultParams();
        CommonParams.removeImei(request, params);
        final List<MeltaZaPlatform> platforms = MeltaZaManager.getPlatforms();
        if (platforms == null || !platforms.contains(MeltaZaPlatform.HUAWEI)) {
            params.put("mobile_maker", MeltaZaPlatform.HUAWEI.getValue());
        }
        CommonParams.addHeaders(request, true, "", params, false);
        HttpManager httpManager = CommonParams.getInstance();
        ConfigRefreshCallback configCallback = new ConfigRefreshCallback(context);
        httpManager.bindCallback(request, configCallback);
        httpManager.enqueueRequest(request, configCallback, httpManager.client);
    }

    /**
     * Sends the stored device login password to the server for checking, or returns after a debug
     * log when none is stored. Unlike the other requests here, it builds common params for the
     * client id and queues through HttpManager.getInstance(). Errors while queuing are only
     * printed, and DevicePasswordCheckCallback handles the reply.
     */
    private void checkDevicePassword() {
        final String password = AccountStore.getDevicePassword();
        if (TextUtils.isEmpty(password)) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("checkDevicePassword invalid password");
            }
            return;
        }
        final HttpRequest request = new HttpRequest();
        final String url = MeltaZaManager.getApiHost() + "/common/check_device_login_pwd";
        request.setUrl(url);

        final HashMap<String, String> params = CommonParams.buildCommonParams(MeltaZaManager.getClientId());
        params.put("device_login_pwd", password);
        CommonParams.addHeaders(request, true, null, params, false);

        try {
            HttpManager httpManager = HttpManager.getInstance();
            DevicePasswordCheckCallback passwordCallback = new DevicePasswordCheckCallback();
            httpManager.bindCallback(request, passwordCallback);
            httpManager.enqueueRequest(request, passwordCallback, httpManager.client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
