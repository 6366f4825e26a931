package app.webview.command;

import com.renvozo.webview.mtscript.MTCommandSharePageInfoScript;

import app.webview.callback.RequestProxyCallback;

public class SharePageInfoListener implements RequestProxyCallback.ShareResultCallback {
  public final MTCommandSharePageInfoScript.ParamsCallback script;

  public SharePageInfoListener(MTCommandSharePageInfoScript.ParamsCallback script) {
    this.script = script;
  }
}
