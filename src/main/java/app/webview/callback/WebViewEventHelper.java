/*
 * Static helpers that each take a WebViewListener first; only startActivityIfPossible has a body,
 * while the page-start, page-finish and error hooks, in platform and deprecated SDK WebView forms,
 * return without acting.
 */
package app.webview.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

public final class WebViewEventHelper {
  /**
   * Starts the intent only if some activity resolves it, so an unhandled intent returns false
   * instead of throwing ActivityNotFoundException; a null intent also returns false.
   */
  public static boolean startActivityIfPossible(WebViewListener listener, Context context, Intent intent, String title) {
    if (intent == null) {
      return false;
    } else if (intent.resolveActivity(context.getPackageManager()) != null) {
      context.startActivity(intent);
      return true;
    } else {
      return false;
    }
  }

  public static void onPageFinished(WebViewListener listener, WebView webView, String url) {
  }

  @Deprecated
  public static void onPageFinishedLegacy(WebViewListener listener, com.tencent.smtt.sdk.WebView webView, String url) {
  }

  public static void onPageStarted(WebViewListener listener, WebView webView, String url, Bitmap favicon) {
  }

  @Deprecated
  public static void onPageStartedLegacy(WebViewListener listener, com.tencent.smtt.sdk.WebView webView, String url, Bitmap favicon) {
  }

  public static void onReceivedError(WebViewListener listener, WebView webView, int errorCode, String description, String failingUrl) {
  }

  @Deprecated
  public static void onReceivedErrorLegacy(WebViewListener listener, com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
  }
}
