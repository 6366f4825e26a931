package app.webview.manager;

import app.webview.callback.WebViewEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners that hear every web view of the app start a page. */
public final class WebViewListenerRegistry {
    private static final WebViewListenerRegistry INSTANCE = new WebViewListenerRegistry();

    public final List<WebViewEventListener> listeners = new CopyOnWriteArrayList<>();

    public static WebViewListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void onPageStarted(String url) {
        for (WebViewEventListener listener : listeners) {
            listener.onPageStarted(url);
        }
    }
}
