package com.renvozo.webview.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.webview.mtscript.MTCommandLoadingScript;
import com.renvozo.webview.mtscript.MTCommandBouncesEnabledScript;
import com.renvozo.webview.mtscript.MTCommandSetTitleScript;

import app.webview.callback.RequestProxyCallback;
import app.webview.command.BaseCommandScript;
import app.webview.command.ClearHistoryScript;
import app.webview.command.CloseActivityScript;
import app.webview.command.CommandUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's web view for its own pages. Native code answers a page through executeJavascript,
 * which runs the script on the view's thread whatever thread asks.
 */
public class CommonWebView extends WebView {
    /** The commands a page may send as mtcommand://NAME?handler=N, by NAME. */
    static final Map<String, Class<? extends BaseCommandScript>> COMMANDS = new HashMap<>();
    /** Hosts whose pages may use the commands limited to the app's own pages. */
    public static final Set<String> whiteListHosts = new HashSet<>();

    static {
        COMMANDS.put("setTitle", MTCommandSetTitleScript.class);
        COMMANDS.put("loading", MTCommandLoadingScript.class);
        COMMANDS.put("bouncesEnabled", MTCommandBouncesEnabledScript.class);
        COMMANDS.put("clearHistory", ClearHistoryScript.class);
        COMMANDS.put("closeActivity", CloseActivityScript.class);
    }

    private RequestProxyCallback scriptListener;

    public CommonWebView(Context context) {
        super(context);
        setWebViewClient(null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(null);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(null);
    }

    public static boolean isWhiteListHost(String host) {
        return host != null && whiteListHosts.contains(host);
    }

    public void setMTCommandScriptListener(RequestProxyCallback listener) {
        this.scriptListener = listener;
    }

    /** The app's client gets every page event; a command url goes to its command first. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new CommandWebViewClient(client == null ? new WebViewClient() : client));
    }

    /** Runs the command that the url names; false when the url is no command of this view. */
    public boolean runCommand(String url) {
        Uri uri = Uri.parse(url);
        if (!CommandUtils.isMtCommand(uri.getScheme())) {
            return false;
        }
        Class<? extends BaseCommandScript> type = COMMANDS.get(uri.getHost());
        if (type == null) {
            return true;
        }
        try {
            BaseCommandScript script = type.getConstructor(Activity.class, CommonWebView.class, Uri.class)
                    .newInstance(findActivity(getContext()), this, uri);
            script.scriptCallback = scriptListener;
            if (script.isNeedProcessInterval() && CommandUtils.isDuplicateCall(url)) {
                return true;
            }
            script.execute();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private final class CommandWebViewClient extends WebViewClient {
        private final WebViewClient client;

        CommandWebViewClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return runCommand(url) || client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public void executeJavascript(String script) {
        executeJavascript(script, null);
    }

    public void executeJavascript(final String script, final ValueCallback<String> callback) {
        if (script == null) {
            return;
        }
        final String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, callback);
            }
        });
    }
}
