/*
 * Queues url and cookie pairs from any thread and writes them into the WebView cookie store in one
 * batch. put and apply share the pending list under the instance lock, so a pair added during
 * apply waits for the next call.
 */
package app.webview.manager;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

/** Cookies gathered for the web views, written into the WebView cookie store by apply(). */
public final class TokenSession {
    private static final TokenSession INSTANCE = new TokenSession();

    private final List<String[]> pending = new ArrayList<>();

    public static TokenSession getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String url, String cookie) {
        pending.add(new String[]{url, cookie});
    }

    public synchronized void apply() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (String[] entry : pending) {
            manager.setCookie(entry[0], entry[1]);
        }
        pending.clear();
        manager.flush();
    }
}
