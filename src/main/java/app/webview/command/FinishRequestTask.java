/*
 * Main-thread step that RequestProxyTask posts after a failed request when notifyOnFailure is set:
 * it calls onWebViewReady, then onPostMessage, with the script's activity, web view and request
 * URL, skipping both when no callback is set.
 */
package app.webview.command;

import com.renvozo.webview.mtscript.MTCommandRequestProxyScript;

import app.webview.callback.RequestProxyCallback;

public class FinishRequestTask implements Runnable {
  public final MTCommandRequestProxyScript script;

  public FinishRequestTask(MTCommandRequestProxyScript script) {
    this.script = script;
  }

  @Override
  public void run() {
    RequestProxyCallback callback = this.script.scriptCallback;
    if (callback != null) {
      callback.onWebViewReady(this.script.getActivity(), this.script.getWebView(), this.script.requestUrl);
      RequestProxyCallback legacyCallback = this.script.scriptCallback;
      legacyCallback.onPostMessage(this.script.getActivity(), this.script.getWebView(), this.script.requestUrl);
    }

  }
}
