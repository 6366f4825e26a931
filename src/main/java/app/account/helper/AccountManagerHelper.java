package app.account.helper;

import android.text.TextUtils;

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

    public static String getWebBaseUrl() {
        return webBaseUrl;
    }
}
