package account.sdk.res.yy;

/**
 * A screen's listener of the YY sign-in (MTYYSDK.setListener): told when an authorisation or login
 * succeeds or fails.
 */
public interface YyCallback {
    default void onSuccess() {
    }

    default void onError(Exception e) {
    }
}
