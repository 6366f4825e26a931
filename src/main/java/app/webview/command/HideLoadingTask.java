/*
 * Main-thread step posted by RequestProxyTask after either outcome when hideLoadingOnFinish is
 * set; it hides the loading indicator through the script's callback, if one is set.
 */
package app.webview.command;

import android.app.Activity;

import com.renvozo.webview.mtscript.MTCommandRequestProxyScript;

import app.webview.callback.RequestProxyCallback;

public class HideLoadingTask implements Runnable {
  public final MTCommandRequestProxyScript script;

  public HideLoadingTask(MTCommandRequestProxyScript script) {
    this.script = script;
  }

  @Override
  public void run() {
    BaseCommandScript commandScript = this.script;
    RequestProxyCallback callback = commandScript.scriptCallback;
    if (callback != null) {
      Activity activity = commandScript.getActivity();
      callback.setLoadingVisible(activity, false);
    }

  }
}
