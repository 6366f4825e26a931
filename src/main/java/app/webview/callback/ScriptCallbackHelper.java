/*
 * Static hooks that RequestProxyCallback's default onPostMessage delegates to; as written,
 * handleIntent always returns false and both post-message hooks return without doing anything.
 */
package app.webview.callback;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

public final class ScriptCallbackHelper {
  public static boolean handleIntent(RequestProxyCallback callback, Context context, Intent intent) {
    return false;
  }

  public static void onPostMessage(RequestProxyCallback callback, Context context, WebView webView, String url) {
  }

  @Deprecated
  public static void onPostMessageLegacy(RequestProxyCallback callback, Context context, com.tencent.smtt.sdk.WebView webView, String url) {
  }
}
