package app.webview.callback;

/** Hears the web views of the app start loading a page (WebViewListenerRegistry holds them). */
public interface WebViewEventListener {
    void onPageStarted(String url);
}
