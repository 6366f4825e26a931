/*
 * Static entry point to the account SDK, built around one shared MeltaZaConfig. The client id and
 * secret come from it, the API host from its environment flag, and optional UI hooks from its
 * custom config. Stored login data is read through TokenStore, keyed by the client id. So the
 * token, expiry, user and id getters return empty, zero or null once TokenStore rejects that data.
 * Other methods start the account web view or bind screens. They route logins through LoginRouter
 * after registering the caller's callback for an Activity, and push third-party login results back
 * into an open account web page.
 */
package app.account.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.URLUtil;

import account.event.AccountEventLiveData;

import app.account.params.ActivityHolder;
import app.account.ui.AccountUiConfig;
import app.account.ui.DeviceInfoUtils;
import app.account.ui.TokenStore;
import app.webh5.modular.WebH5Utils;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.bind.AccountQuickBindActivity;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.activity.screen.bind.AccountQuickBindDialogActivity;
import com.renvozo.library.account.activity.screen.bind.MeltaZaBindPhoneDialogActivity;
import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.bean.MeltaZaClientConfigs;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.account.open.AccountUserBean;
import com.renvozo.library.account.open.DeviceMessage;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.PlatformToken;
import com.renvozo.library.account.util.MeltaZaLog;
import com.renvozo.library.account.yy.MTYYSDK;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;

import account.login.util.MeltaZaLoginUtil;
import account.login.util.LoginRouter;
import account.login.util.QuickLoginUtil;
import account.login.util.ThirdLoginUtil;

import app.login.state.LoginStateManager;
import app.account.policy.AccountPolicyConfig;
import account.sdk.login.callback.UserSessionManager;
import app.account.helper.AccountManagerHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MeltaZaManager {

    /**
     * Shared by every static method here. Fields set on it take effect on the next call that reads
     * them.
     */
    public static final MeltaZaConfig config = new MeltaZaConfig();

    public static volatile boolean initialized;

    public static final AccountEventLiveData loginHelper = new AccountEventLiveData();
    /**
     * True until the first login() call, which passes it to LoginRouter and then clears it.
     */
    public static boolean firstLogin = true;

    /**
     * Action 0 builds a query string and moves the page to its login_callback hash. Any other
     * action dispatches a JavaScript event carrying the token fields. For action 0 the page is not
     * reloaded; only location.hash changes, through evaluateJavascript.
     */
    public static void sendThirdPartyResult(Activity activity, CommonWebView webView, PlatformToken token, MeltaZaPlatform platform, int action) {

        String accessToken = token.getAccessToken();
        String refreshToken = token.getRefreshToken();
        String expiresIn = token.getExpiresIn();
        String platFormStr = platform.getValue();

        String params = "";

        // Example: tokens a and r, expiry 3600 and platform p give
        // external_token=a&refresh_token=r&expires_in=3600&platform=p.
        if (action == 0) {
            params = "external_token=" + accessToken + "&refresh_token=" + refreshToken
                    + "&expires_in=" + expiresIn + "&platform=" + platFormStr;
        } else {
            try {
                // Null values become empty strings. Expiry and refresh token are left out entirely
                // when empty.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", action);
                jsonObject.put("platform", platFormStr == null ? "" : platFormStr);
                jsonObject.put("external_token", accessToken == null ? "" : accessToken);
                if (!TextUtils.isEmpty(expiresIn)) {
                    jsonObject.put("expires_in", expiresIn == null ? "" : expiresIn);
                }
                if (!TextUtils.isEmpty(refreshToken)) {
                    jsonObject.put("refresh_token", refreshToken == null ? "" : refreshToken);
                }
                params = jsonObject.toString();
                // Strips the outer braces, since the dispatch script wraps the fields in its own
                // braces. {"action":2,"platform":"p"} becomes "action":2,"platform":"p".
                params = params.substring(1, params.length() - 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String url = WebH5Utils.getModularFilePath("MTAccountWebUI", "index.html");
        // Params stay empty only when building the JSON failed. The placeholder is then used in
        // their place.
        if (TextUtils.isEmpty(params)) {
            params = " '' ";
        }

        if (action != 0) {
            url = "javascript:WebviewJsBridge.dispatchEvent('_account_third_party_callback_dispatch_', {" + params + "});";
        } else {
            // The bundled page is used when no default login URL is set
            String defaultUrl = MeltaZaWebViewActivity.getDefaultUrl();
            // A non-empty default URL wins over the bundled page. With neither, the URL is empty.
            if (!TextUtils.isEmpty(defaultUrl)) {
                url = defaultUrl + "#/login_callback?" + params;
            } else if (!TextUtils.isEmpty(url)) {
                url = url + "#/login_callback?" + params;
            } else {
                url = "";
            }
        }

        if (action == 0 && !URLUtil.isFileUrl(url) && !URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
            url = "file://" + url;
        }

        // Only the action script is loaded directly. Every other URL is used just for its
        // fragment.
        if (!TextUtils.isEmpty(url) && url.startsWith("javascript")) {
            webView.loadUrl(url);
        } else {
            try {
                URL initURL = new URL(url);
                // For .../index.html#/login_callback?x=1 the ref is /login_callback?x=1, and the
                // page hash becomes that. A URL with no fragment sets an empty hash. An unparsable
                // one is only printed.
                String ref = initURL.getRef();
                ref = ref != null ? ref : "";
                String script = String.format("location.hash='%s'", ref);
                MeltaZaLog.debug("execute hash jump");
                webView.evaluateJavascript(script, null);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /** A login through a platform (SMS, ...) starts: the screens' SDK log notes it. */
    public static void onPlatformLoginStart() {
        MeltaZaLog.info("platform login start");
    }

    public static void loginWithPlatform(Activity activity, PlatformToken platformToken, MeltaZaPlatform platform) {
        ThirdLoginUtil.requestThirdLogin(activity, platformToken, platform, null);
    }

    public static void setDeviceInfo(DeviceMessage deviceMessage) {
        // A null message leaves the stored device fields unchanged.
        if (deviceMessage == null) {
            return;
        }
        // Each value goes into a static field of DeviceInfoUtils, replacing what an earlier call
        // stored.
        DeviceInfoUtils.imei = deviceMessage.getDeviceId();
        DeviceInfoUtils.simSerial = deviceMessage.getSimId();
        DeviceInfoUtils.androidId = deviceMessage.getAndroidId();
        DeviceInfoUtils.deviceModel = deviceMessage.getClientModel();
        DeviceInfoUtils.networkType = deviceMessage.getClientNetwork();
        DeviceInfoUtils.operatorName = deviceMessage.getClientOperator();
        DeviceInfoUtils.osVersion = deviceMessage.getClientOs();
        deviceMessage.getMac();
    }

    public static boolean isTestMode() {
        return false;
    }

    public static void setOpenAccessToken(String open_access_token) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("MTAccount setOpenAccessToken");
        }
        // Read-modify-write on the stored login data for the current client id. Only the open
        // token changes before the whole record is saved back.
        MeltaZaLoginConnectBean loginData = TokenStore.getLoginData(getClientId());
        loginData.setOpen_access_token(open_access_token);

        TokenStore.saveLoginData(loginData, getClientId());
    }

    public static void setPassword(Activity activity, String params) {
        String separator = "&";
        // Ensures a leading separator: "a=1" becomes "&a=1". An empty value, or one already
        // starting with &, is passed as is.
        if (!TextUtils.isEmpty(params) && !params.startsWith(separator)) {
            params = separator + params;
        }

        MeltaZaWebViewActivity.startWithParams(activity, getClientId(),
                "/index.html#/client/dispatch?action=set_password", params);
    }

    public static void bindAccount(Activity activity, BindUIMode bindUIMode, MeltaZaBindDataBean meltaZaBindDataBean, boolean debug) {
        // The requested mode first passes through the policy config. The resolved mode is what
        // every bind screen receives.
        BindUIMode bindUIModeWhenLoggedIn = AccountPolicyConfig.resolveBindUIMode(bindUIMode);
        LoginStateManager.refreshLoginState(false);
        String quickAccessUid = QuickLoginUtil.getQuickLoginPhone(activity);

        // A phone number known to quick login selects the quick-bind screens; otherwise the
        // phone-bind screens open. The debug flag then picks the activity form over the dialog
        // form.
        if (!TextUtils.isEmpty(quickAccessUid)) {
            if (debug) {
                AccountQuickBindActivity.Companion.start(activity, bindUIModeWhenLoggedIn, meltaZaBindDataBean);
            } else {
                AccountQuickBindDialogActivity.start(activity, bindUIModeWhenLoggedIn, meltaZaBindDataBean);
            }
        } else {
            if (debug) {
                MeltaZaBindActivity.start(activity, meltaZaBindDataBean, null, bindUIModeWhenLoggedIn);
            } else {
                MeltaZaBindPhoneDialogActivity.startFromActivity(activity, bindUIModeWhenLoggedIn, meltaZaBindDataBean);
            }
        }
    }

    public static String getSdkVersion() {
        return "3.3.0";
    }

    public static AccountExtension getExtraProvider() {
        return null;
    }

    public static String getAccessToken() {
        String token;
        MeltaZaLoginConnectBean connectBean = TokenStore.getLoginData(getClientId());
        // A record TokenStore rejects yields an empty token, and that empty token is what
        // isLoggedIn tests.
        if (TokenStore.isValid(connectBean)) {
            token = connectBean.getAccess_token();
        } else {
            token = "";
        }
        return token;
    }

    public static long getExpiresAt() {
        long result = 0;
        MeltaZaLoginConnectBean connectBean = TokenStore.getLoginData(getClientId());
        if (TokenStore.isValid(connectBean)) {
            // 0 when the stored record is not valid.
            result = connectBean.getExpires_at();
        }
        return result;
    }

    @Deprecated
    public static String getUserInfoJson() {
        String result = "";
        MeltaZaLoginConnectBean connectBean = TokenStore.getLoginData(getClientId());
        if (TokenStore.isValid(connectBean)) {
            result = connectBean.getUser_ex();
        }
        return result;
    }

    public static boolean isLoggedIn() {
        // Logged in means a valid stored record with a non-empty access token.
        return !TextUtils.isEmpty(MeltaZaManager.getAccessToken());
    }

    public static boolean isWebLoginEnabled() {
        // Without a custom config this reports false, whatever isWebLoginEnabled holds.
        return config.customConfig == null ? false : config.isWebLoginEnabled;
    }

    public static void openAccountPage(Activity activity, String page) {
        MeltaZaWebViewActivity.startWithParams(activity, getClientId(), null, page);
    }

    public static void login(Context activity, LoginBuilder builder) {

        // Only UI ordinal 1 sets loginUiType to 1; every other UI sets 0.
        if (builder.getUi().ordinal() != 1) {
            MeltaZaLoginUtil.loginUiType = 0;
        } else {
            MeltaZaLoginUtil.loginUiType = 1;
        }
        LoginStateManager.refreshLoginState(true);
        // A non-zero dialog subtitle overrides the web config's subtitle. This happens only when
        // both the extra data and the web config exist.
        if (builder.getExtraLoginData() != null && getWebConfig() != null && builder.getExtraLoginData().getDialogSubTitle() != 0) {
            getWebConfig().subTitleResId = builder.getExtraLoginData().getDialogSubTitle();
        }

        // The callback is registered only for an Activity context; other contexts log in with no
        // callback registered here. The class lock serializes access to the shared registry.
        if (activity instanceof Activity && builder.getCallBack() != null) {
            Activity realActivity = (Activity) activity;
            LoginEventCallback callBack = builder.getCallBack();
            synchronized (ActivityEventRegistry.class) {
                ActivityEventRegistry.registry.register(realActivity, callBack);
            }
        }
        // firstLogin is read before it is cleared, so only the first call in the process passes
        // true.
        LoginRouter.login(activity, builder, firstLogin);
        firstLogin = false;
    }

    public static void logout() {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("logout");
        }
        // Nothing is cleared when not logged in. Otherwise the SDK and session logouts run before
        // the stored tokens are cleared. A null ActivityHolder is posted on the default EventBus
        // afterwards.
        if (isLoggedIn()) {
            MTYYSDK.Companion.logout();
            UserSessionManager.logout();
            TokenStore.clear();
            EventBus.getDefault().post(new ActivityHolder(null));
        }
    }

    /** Whether phone numbers from abroad may sign in (the client config's abroad flag). */
    public static boolean isAbroad() {
        Boolean abroad = MeltaZaClientConfigs.getInstance().getAbroad();
        // A null flag counts as false.
        return abroad != null && abroad;
    }

    public static AccountUiConfig getWebConfig() {
        // Null when no custom config is set.
        return config.customConfig == null ? null : config.customConfig.linkedAccount;
    }

    /** The account server of each environment (pre-release, beta, online). */
    public static String preApiHost = "https://preapi.account.example";
    public static String betaApiHost = "https://betaapi.account.example";
    public static String onlineApiHost = "https://api.account.example";

    public static String getApiHost() {
        // Environment 1 gives the pre-release host and 2 the beta host. 0 or any other value gives
        // the online host.
        switch (config.environment) {
            case 1:
                return preApiHost;
            case 2:
                return betaApiHost;
            default:
                return onlineApiHost;
        }
    }

    public static List<MeltaZaPlatform> getPlatforms() {
        MeltaZaPlatform[] platforms = config.platforms;
        // No platforms configured gives null rather than an empty list. An empty array gives an
        // empty list.
        if (platforms == null) {
            return null;
        }

        ArrayList<MeltaZaPlatform> meltaZaPlatforms = new ArrayList<>();
        // The returned list is new, so adding to or removing from it leaves config.platforms
        // unchanged.
        MeltaZaPlatform[] tempPlatforms = platforms.clone();

        if (tempPlatforms != null && tempPlatforms.length > 0) {
            for (MeltaZaPlatform meltaZaPlatform : tempPlatforms) {
                meltaZaPlatforms.add(meltaZaPlatform);
            }
        }

        return meltaZaPlatforms;
    }

    public static String getIndexPage() {
        return "index.html";
    }

    public static String getWebUiName() {
        return "MTAccountWebUI";
    }

    public static MeltaZaClientConfigs getClientConfigs() {

        return MeltaZaClientConfigs.getInstance();
    }

    public static String getClientId() {
        return config.getClientId();
    }

    public static String getClientSecret() {
        return config.getClientSecret();
    }

    public static int getLoginRequestCode() {
        return 3301;
    }

    public static String getOpenAccessToken() {
        // Unlike the other getters, an invalid record gives null here, not an empty string.
        MeltaZaLoginConnectBean connectBean = TokenStore.getLoginData(getClientId());

        if (TokenStore.isValid(connectBean)) {
            String open_access_token = connectBean.getOpen_access_token();

            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("MTAccount getOpenAccessToken");
            }

            return open_access_token;
        }

        return null;

    }

    public static LoginUiController getUiController() {
        // Null when no custom config is set.
        return config.customConfig == null ? null : config.customConfig.webTokenConfig;
    }

    public static AccountUserBean getUserBean(boolean fromPref) {
        AccountUserBean accountUserBean = null;
        try {
            // true reads the user JSON straight from the preferences table; false reads it from
            // TokenStore's login data. Either way, an empty JSON gives null.
            if (fromPref) {
                String user = loadUserFromPrefs();

                if (!TextUtils.isEmpty(user)) {
                    JSONObject jsonObject = new JSONObject(user);
                    accountUserBean = new AccountUserBean(jsonObject);
                }
            } else {
                String user = MeltaZaManager.getUserInfoJson();
                if (!TextUtils.isEmpty(user)) {
                    JSONObject jsonObject = new JSONObject(user);
                    accountUserBean = new AccountUserBean(jsonObject);
                }
            }
        } catch (Throwable throwable) {
            // Any parse or read failure is printed and turns into null.
            throwable.printStackTrace();
            return null;
        }
        return accountUserBean;
    }

    public static String getUserId() {
        String result = "";
        MeltaZaLoginConnectBean connectBean = TokenStore.getLoginData(getClientId());
        // Empty when the stored record is not valid.
        if (TokenStore.isValid(connectBean)) {
            result = connectBean.getId_ex();
        }
        return result;
    }

    @Deprecated
    public static String loadUserFromPrefs() {

        String userJson = "";

        String clientId = getClientId();
        // Builds a fresh login record from the ACCOUNT_TABLE preferences. The expiry, open token,
        // refresh expiry and refresh time keys carry the client id as a suffix. The suggest info,
        // user, uid and webview token keys are shared by all client ids.
        MeltaZaLoginConnectBean meltaZaLoginConnectBean = TokenStore.createLoginData();
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences(
                "ACCOUNT_TABLE",
                Context.MODE_PRIVATE);

        TokenStore.readLoginData(sp, clientId, meltaZaLoginConnectBean);
        long expires = sp.getLong("PREFERENCES_KEY_EXPIRES_" + clientId, 0L);
        meltaZaLoginConnectBean.setExpires_at(expires);
        String suggestInfo = sp.getString("PREFERENCES_KEY_SUGGEST_INFO", "");
        meltaZaLoginConnectBean.setSuggested_info_ex(suggestInfo);
        String user = sp.getString("PREFERENCES_KEY_USER", "");
        meltaZaLoginConnectBean.setUser_ex(user);
        String uid = sp.getString("PREFERENCES_KEY_UID", "");
        meltaZaLoginConnectBean.setId_ex(uid);
        String openAccessToken = sp.getString("OPEN_ACCESS_TOKEN" + clientId, "");
        meltaZaLoginConnectBean.setOpen_access_token(openAccessToken);
        String encodeStr = sp.getString("PREFERENCES_KEY_WEBVIEW_TOKEN_", null);
        // An absent or empty stored webview token falls back to AccountManagerHelper's default.
        if (TextUtils.isEmpty(encodeStr)) {
            encodeStr = AccountManagerHelper.getDefaultWebviewToken();
        }
        meltaZaLoginConnectBean.setWebview_token(encodeStr);
        long refresh_expires = sp.getLong("PREFERENCES_KEY_REFRESH_EXPIRES_" + clientId, 0L);
        meltaZaLoginConnectBean.setRefresh_expires_at(refresh_expires);

        // Without a stored refresh time, the record gets 86400.
        long refreshTimeInterval = sp.getLong("PREFERENCES_KEY_REFRESH_TIME_" + clientId, 86400L);
        meltaZaLoginConnectBean.setRefresh_time(refreshTimeInterval);

        // The user JSON is returned only if TokenStore accepts the rebuilt record; otherwise the
        // result is empty.
        if (TokenStore.isValid(meltaZaLoginConnectBean)) {
            userJson = meltaZaLoginConnectBean.getUser_ex();
        }

        return userJson;
    }

}
