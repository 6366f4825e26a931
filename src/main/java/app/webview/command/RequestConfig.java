package app.webview.command;

import java.util.HashMap;

/** How the host sends a page's proxied request: the parameters to sign and the connect timeout. */
public class RequestConfig {
    public HashMap<String, String> signParams;
    public int connectTimeout;
}
