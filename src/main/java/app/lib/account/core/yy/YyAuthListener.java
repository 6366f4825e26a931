package app.lib.account.core.yy;

/**
 * Result of the YY authorisation (MTYYSDK.authorize).
 */
public interface YyAuthListener {
    void onSuccess();

    void onError(Exception e);
}
