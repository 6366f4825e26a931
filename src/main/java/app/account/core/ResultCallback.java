package app.account.core;

/**
 * Callback delivering either a String result or an error.
 */
public interface ResultCallback {
    /**
     * data is the raw string result. Failures go to onError instead.
     */
    void onResult(String data);

    void onError(Exception e);
}
