/*
 * Declares one callback for applying a map of cookies to a URL and domain.
 */
package app.webview.callback;

import android.content.Context;

import java.util.HashMap;

public interface CookieHandler {
    void setCookies(Context context, String url, HashMap<String, String> cookies, String domain);

}
