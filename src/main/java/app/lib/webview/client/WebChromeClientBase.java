package app.lib.webview.client;

import android.webkit.WebChromeClient;

/** Base chrome client of the app's web views. */
public class WebChromeClientBase extends WebChromeClient {
}
