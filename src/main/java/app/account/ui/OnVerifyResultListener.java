/*
 * Receives the outcome of a verification step; SmsVerifyCallback2 calls onSuccess on the UI
 * thread.
 */
package app.account.ui;

public interface OnVerifyResultListener {
    void onFailed();

    void onSuccess();
}
