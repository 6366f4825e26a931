package app.account.helper;

import android.text.TextUtils;

import app.account.core.MeltaZaManager;
import app.account.ui.TokenStore;
import app.webview.callback.WebViewEventListener;
import app.webview.manager.TokenSession;

import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;

/**
 * Keeps the signed-in user's token for the account web pages (updateToken) and the pages' base
 * address.
 */
public class AccountManagerHelper {
    public static volatile AccountManagerHelper instance;
    public static String webBaseUrl = "https://account.example";

    public String accessToken = "";
    public long expiresAt;
    public String webviewToken = "";
    /** Puts the login's cookie on the account pages that a web view opens. */
    public final WebViewEventListener webViewListener = new WebViewEventListener() {
        @Override
        public void onPageStarted(String url) {
            String token = getWebToken();
            if (!TextUtils.isEmpty(token) && expiresAt > 0 && url != null && url.startsWith(webBaseUrl)) {
                TokenSession session = TokenSession.getInstance();
                setCookie(session, token, expiresAt);
                session.apply();
            }
        }
    };

    public static AccountManagerHelper getInstance() {
        if (instance == null) {
            synchronized (AccountManagerHelper.class) {
                if (instance == null) {
                    instance = new AccountManagerHelper();
                }
            }
        }
        return instance;
    }

    public void updateToken(String accessToken, long expiresAt, String webviewToken) {
        this.accessToken = accessToken == null ? "" : accessToken;
        this.expiresAt = expiresAt;
        this.webviewToken = webviewToken == null ? "" : webviewToken;
    }

    /** The web view token that the helper holds, for a login stored without one. */
    public static String getDefaultWebviewToken() {
        String token = getInstance().webviewToken;
        return TextUtils.isEmpty(token) ? "" : token;
    }

    /** The stored login's tokens, read once the account module starts (the account argument is unused). */
    public void initData(Object account) {
        MeltaZaLoginConnectBean token = TokenStore.getToken(MeltaZaManager.getClientId());
        if (TokenStore.isTokenValid(token)) {
            updateToken(token.getAccess_token(), token.getExpires_at(), token.getWebview_token());
        }
    }

    /** The web view token of the signed-in user. */
    public static String getWebToken() {
        return getDefaultWebviewToken();
    }

    /** The web view token as a cookie of the account pages, valid until expiresAt (seconds). */
    public static void setCookie(TokenSession session, String webviewToken, long expiresAt) {
        String expires = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US) {{
            setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        }}.format(new java.util.Date(expiresAt * 1000L));
        session.put(webBaseUrl, "webview_token=" + webviewToken + "; expires=" + expires + "; path=/");
    }

    public static String getWebBaseUrl() {
        return webBaseUrl;
    }
}
