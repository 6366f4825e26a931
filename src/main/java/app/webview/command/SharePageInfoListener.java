/*
 * Share-result callback holding a JsRequestCallback; it overrides nothing, so onResult keeps the
 * interface's default empty body.
 */
package app.webview.command;

import com.renvozo.webview.mtscript.MTCommandSharePageInfoScript;

import app.webview.callback.RequestProxyCallback;

public class SharePageInfoListener implements RequestProxyCallback.ShareResultCallback {
  public final MTCommandSharePageInfoScript.JsRequestCallback script;

  public SharePageInfoListener(MTCommandSharePageInfoScript.JsRequestCallback script) {
    this.script = script;
  }
}
