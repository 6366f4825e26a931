/*
 * Receives success or failure from the voice-code and SMS verification callbacks.
 */
package app.account.ui;

public interface VerifyResultListener {

    void onSuccess();

    void onFailed();

}
