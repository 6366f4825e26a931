/*
 * Single callback reporting a failure as an integer error code.
 */
package app.webview.callback;

public interface ViewCallback {
    void onFailure(int errorCode);
}
