/*
 * Command that clears the web view's back-forward history when a web view is attached, and reports
 * true either way.
 */
package app.webview.command;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.renvozo.webview.core.CommonWebView;

public class ClearHistoryScript extends BaseCommandScript {
  public ClearHistoryScript(Activity activity, CommonWebView commonWebView, Uri uri) {
    super(activity, commonWebView, uri);
  }

  @Override
  public boolean execute() {
    WebView webView = this.getWebView();
    if (webView != null) {
      webView.clearHistory();
    }

    return true;
  }

  @Override
  public boolean isNeedProcessInterval() {
    // Opts out of the interval processing that CloseActivityScript opts into.
    return false;
  }
}
