/*
 * Callback that receives an integer event code and an email string.
 */
package app.account.ui;

public interface ResultCallback {
    void onResult(int eventCode, String email);
}
