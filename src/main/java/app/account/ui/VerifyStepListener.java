/*
 * Step events for a phone login; the callbacks here invoke onVerified and onRetry.
 */
package app.account.ui;

public interface VerifyStepListener {

    void onRequest();

    void onVerified();

    void onCancel();

    void onRetry();

}
