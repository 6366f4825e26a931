/*
 * Host-side listener for CommonWebView events: URL-loading and new-window decisions, back
 * handling, downloads and external activities return booleans, while page start, finish and error
 * come in a platform WebView form and a deprecated SDK WebView form.
 */
package app.webview.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.renvozo.webview.core.CommonWebView;

public interface WebViewListener {
  boolean handleNewWindowUrl(CommonWebView webView, Uri uri);

  boolean handleUrlLoading(CommonWebView webView, Uri uri);

  boolean isBackHandled(CommonWebView webView);

  void onPageFinished2(WebView webView, String url);

  /**
   * Deprecated twin of onPageFinished2 for the SDK WebView type; WebViewEventHelper has a matching
   * onPageFinishedLegacy hook.
   */
  @Deprecated
  void onPageFinishedLegacy(com.tencent.smtt.sdk.WebView webView, String url);

  void onPageStarted(WebView webView, String url, Bitmap favicon);

  @Deprecated
  void onPageStartedLegacy(com.tencent.smtt.sdk.WebView webView, String url, Bitmap favicon);

  void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

  @Deprecated
  void onReceivedErrorLegacy(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl);

  boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

  boolean startExternalActivity(Context context, Intent intent, String title);
}
