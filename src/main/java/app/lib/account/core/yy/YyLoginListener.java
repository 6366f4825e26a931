package app.lib.account.core.yy;

/**
 * Result of the YY login with an open id and access token (MTYYSDK.login).
 */
public interface YyLoginListener {
    void onSuccess();

    void onError(Exception e);
}
