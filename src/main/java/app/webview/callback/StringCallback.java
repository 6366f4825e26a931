/*
 * Two-outcome callback: an error message or a string result.
 */
package app.webview.callback;

public interface StringCallback {
  void onError(String message);

  void onSuccess(String result);
}
