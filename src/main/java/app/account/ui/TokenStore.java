/*
 * Reads, writes and clears a login token in SharedPreferences. Per-client fields sit under keys
 * suffixed with the client id, while the user, uid, suggested info and web view token sit under
 * shared keys with no suffix. getLoginData and saveLoginData mirror each other over the same keys,
 * and the one-line wrappers only forward to them or to clearToken. saveLoginInfo turns a login
 * answer into a stored token, and AccountManagerHelper.initData reads it back through getToken and
 * isTokenValid. Writes use apply, so they reach memory at once and disk later.
 */
package app.account.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.application.BaseApplication;

import app.account.core.MeltaZaManager;

import java.util.List;

/**
 * The login token of each client id in the private "ACCOUNT_TABLE" preferences, under the keys
 * that MeltaZaManager.loadUserFromPrefs reads (PREFERENCES_KEY_*_ + client id). A token is valid
 * while it has an access token and its expires_at (seconds) lies ahead; 0 means no expiry.
 */
public class TokenStore {
    public static final String TABLE = "ACCOUNT_TABLE";

    /**
     * Most methods open the store here; saveAccessToken and storeToken open the same named file
     * through the context they are given.
     */
    public static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(TABLE, Context.MODE_PRIVATE);
    }

    public static MeltaZaLoginConnectBean createLoginData() {
        return new MeltaZaLoginConnectBean();
    }

    /** Reads the token fields that loadUserFromPrefs does not read itself. */
    public static void readLoginData(SharedPreferences sp, String clientId, MeltaZaLoginConnectBean bean) {
        // The client id comes from the argument, not from storage, so a client with nothing stored
        // still gets a bean carrying its id, with empty strings in the other three fields.
        bean.setClient_id(clientId);
        bean.setPlatform(sp.getString("PREFERENCES_KEY_PLATFORM_" + clientId, ""));
        bean.setAccess_token(sp.getString("PREFERENCES_KEY_ACCESS_TOKEN_" + clientId, ""));
        bean.setRefresh_token(sp.getString("PREFERENCES_KEY_REFRESH_TOKEN_" + clientId, ""));
    }

    public static MeltaZaLoginConnectBean getLoginData(String clientId) {
        SharedPreferences sp = prefs();
        MeltaZaLoginConnectBean bean = createLoginData();
        readLoginData(sp, clientId, bean);
        bean.setExpires_at(sp.getLong("PREFERENCES_KEY_EXPIRES_" + clientId, 0L));
        bean.setRefresh_expires_at(sp.getLong("PREFERENCES_KEY_REFRESH_EXPIRES_" + clientId, 0L));
        // With nothing stored, the refresh time defaults to 86400 while both expiry times default
        // to 0, which isValid reads as no expiry.
        bean.setRefresh_time(sp.getLong("PREFERENCES_KEY_REFRESH_TIME_" + clientId, 86400L));
        // These keys and the web view token carry no client id, so every client id reads the same
        // user, uid and suggested info.
        bean.setSuggested_info_ex(sp.getString("PREFERENCES_KEY_SUGGEST_INFO", ""));
        bean.setUser_ex(sp.getString("PREFERENCES_KEY_USER", ""));
        bean.setId_ex(sp.getString("PREFERENCES_KEY_UID", ""));
        bean.setOpen_access_token(sp.getString("OPEN_ACCESS_TOKEN" + clientId, ""));
        // The default is null rather than "", which saveLoginData treats as nothing to write;
        // AccountManagerHelper.updateToken turns this null into an empty string.
        bean.setWebview_token(sp.getString("PREFERENCES_KEY_WEBVIEW_TOKEN_", null));
        return bean;
    }

    public static MeltaZaLoginConnectBean getToken(String clientId) {
        return getLoginData(clientId);
    }

    public static MeltaZaLoginConnectBean loadConnectBean(String clientId) {
        return getLoginData(clientId);
    }

    public static boolean isValid(MeltaZaLoginConnectBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getAccess_token())) {
            return false;
        }
        // expires_at is in seconds, so the clock is cut to whole seconds. With expires_at 1000, a
        // clock of 999900 ms gives 999 and the token is valid, while 1000200 ms gives 1000 and it
        // is not. Any value of 0 or below counts as no expiry.
        return bean.getExpires_at() <= 0 || bean.getExpires_at() > System.currentTimeMillis() / 1000;
    }

    public static boolean isTokenValid(MeltaZaLoginConnectBean bean) {
        return isValid(bean);
    }

    public static void saveLoginData(MeltaZaLoginConnectBean bean, String clientId) {
        if (bean == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        // Per-client strings are written even when null; a null putString removes the key.
        editor.putString("PREFERENCES_KEY_PLATFORM_" + clientId, bean.getPlatform());
        editor.putString("PREFERENCES_KEY_ACCESS_TOKEN_" + clientId, bean.getAccess_token());
        editor.putString("PREFERENCES_KEY_REFRESH_TOKEN_" + clientId, bean.getRefresh_token());
        editor.putLong("PREFERENCES_KEY_EXPIRES_" + clientId, bean.getExpires_at());
        editor.putLong("PREFERENCES_KEY_REFRESH_EXPIRES_" + clientId, bean.getRefresh_expires_at());
        editor.putLong("PREFERENCES_KEY_REFRESH_TIME_" + clientId, bean.getRefresh_time());
        editor.putString("OPEN_ACCESS_TOKEN" + clientId, bean.getOpen_access_token());
        // Shared keys are overwritten only when the bean has a value, so a null keeps what an
        // earlier login stored.
        if (bean.getUser_ex() != null) {
            editor.putString("PREFERENCES_KEY_USER", bean.getUser_ex());
        }
        if (bean.getId_ex() != null) {
            editor.putString("PREFERENCES_KEY_UID", bean.getId_ex());
        }
        if (bean.getSuggested_info_ex() != null) {
            editor.putString("PREFERENCES_KEY_SUGGEST_INFO", bean.getSuggested_info_ex());
        }
        if (bean.getWebview_token() != null) {
            editor.putString("PREFERENCES_KEY_WEBVIEW_TOKEN_", bean.getWebview_token());
        }
        editor.apply();
    }

    public static void saveToken(MeltaZaLoginConnectBean bean, String clientId) {
        saveLoginData(bean, clientId);
    }

    public static void saveLoginConnect(MeltaZaLoginConnectBean bean, String clientId) {
        saveLoginData(bean, clientId);
    }

    public static void saveHistoryToken(MeltaZaLoginConnectBean bean, String clientId) {
        saveLoginData(bean, clientId);
    }

    /** Replaces the access token of the current client id. */
    public static void saveAccessToken(Context context, String accessToken) {
        String clientId = MeltaZaManager.getClientId();
        // The key uses whichever client id is current at the call.
        context.getSharedPreferences(TABLE, Context.MODE_PRIVATE).edit()
                .putString("PREFERENCES_KEY_ACCESS_TOKEN_" + clientId, accessToken).apply();
    }

    /** Keeps the web view token ("" empties it, so the default token is used again). */
    public static void storeToken(Context context, String webviewToken) {
        context.getSharedPreferences(TABLE, Context.MODE_PRIVATE).edit()
                .putString("PREFERENCES_KEY_WEBVIEW_TOKEN_", webviewToken).apply();
    }

    public static void saveLoginInfo(MeltaZaLoginSuccessBean data) {
        MeltaZaLoginConnectBean bean = createLoginData();
        bean.setPlatform(data.getPlatform());
        bean.setAccess_token(data.getAccess_token());
        bean.setRefresh_token(data.getRefresh_token());
        bean.setExpires_at(data.getExpires_at());
        bean.setRefresh_expires_at(data.getRefresh_expires_at());
        bean.setRefresh_time(data.getRefresh_time());
        bean.setOpen_access_token(data.getOpen_access_token());
        bean.setWebview_token(data.getWebview_token());
        bean.setId_ex(String.valueOf(data.getUid()));
        if (data.getUser() != null) {
            bean.setUser_ex(JsonUtils.toJson(data.getUser()));
        }
        saveLoginData(bean, MeltaZaManager.getClientId());
    }

    /** Takes the user of an "update" record as the stored user. */
    public static void refreshUserInfo(MeltaZaLoginSuccessBean bean) {
        // A null user leaves the stored user as it was instead of removing it.
        if (bean.getUser() != null) {
            prefs().edit().putString("PREFERENCES_KEY_USER", JsonUtils.toJson(bean.getUser())).apply();
        }
    }

    public static MeltaZaLoginConnectBean parseLoginConnect(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, MeltaZaLoginConnectBean.class);
    }

    /** The token that versions before 3301 kept as one JSON value. */
    public static MeltaZaLoginConnectBean getLegacyToken() {
        return parseLoginConnect(prefs().getString("PREFERENCES_KEY_TOKEN", ""));
    }

    public static List<String> getClientIdList() {
        String json = prefs().getString("PREFERENCES_KEY_CLIENT_IDS", "");
        // With no stored list the result is null rather than an empty list, so callers must check
        // for null.
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJsonList(json, String.class);
    }

    public static void saveClientIdList(List<String> clientIds) {
        prefs().edit().putString("PREFERENCES_KEY_CLIENT_IDS", JsonUtils.toJson(clientIds)).apply();
    }

    public static void clearToken(String clientId) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : new String[]{"PREFERENCES_KEY_PLATFORM_", "PREFERENCES_KEY_ACCESS_TOKEN_",
                "PREFERENCES_KEY_REFRESH_TOKEN_", "PREFERENCES_KEY_EXPIRES_", "PREFERENCES_KEY_REFRESH_EXPIRES_",
                "PREFERENCES_KEY_REFRESH_TIME_", "OPEN_ACCESS_TOKEN"}) {
            editor.remove(key + clientId);
        }
        // The shared keys are removed whatever the id, so clearing one client also drops the user,
        // uid, suggested info and web view token that every other client reads.
        editor.remove("PREFERENCES_KEY_USER");
        editor.remove("PREFERENCES_KEY_UID");
        editor.remove("PREFERENCES_KEY_SUGGEST_INFO");
        editor.remove("PREFERENCES_KEY_WEBVIEW_TOKEN_");
        editor.apply();
    }

    public static void clearToken() {
        clearToken(MeltaZaManager.getClientId());
    }

    public static void clear() {
        clearToken();
    }

    public static void clearLoginInfo() {
        clearToken();
    }

    public static void logout(String clientId) {
        clearToken(clientId);
    }

    /** Called after AccountStore rewrites its account list; nothing in the app listens for it. */
    public static void notifyUserListChanged() {
    }
}
