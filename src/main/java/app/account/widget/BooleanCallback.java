/*
 * Callback that hands back a single boolean result.
 */
package app.account.widget;

public interface BooleanCallback {
    void onResult(boolean result);
}
