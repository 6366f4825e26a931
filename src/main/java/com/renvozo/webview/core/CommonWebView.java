package com.renvozo.webview.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.webview.mtscript.MTCommandLoadingScript;
import com.renvozo.webview.mtscript.MTCommandBouncesEnabledScript;
import com.renvozo.webview.mtscript.MTCommandBroadcastScript;
import com.renvozo.webview.mtscript.MTCommandCheckAppInstalledScript;
import com.renvozo.webview.mtscript.MTCommandCountPageScript;
import com.renvozo.webview.mtscript.MTCommandCountScript;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.webview.mtscript.MTCommandOpenWebViewScript;
import com.renvozo.webview.mtscript.MTCommandDownloadImageScript;
import com.renvozo.webview.mtscript.MTCommandDownloadModularScript;
import com.renvozo.webview.mtscript.MTCommandDrawImageScript;
import com.renvozo.webview.mtscript.MTCommandImageBase64GetScript;
import com.renvozo.webview.mtscript.MTCommandOpenAppScript;
import com.renvozo.webview.mtscript.MTCommandOpenLoginScript;
import com.renvozo.webview.mtscript.MTCommandRequestProxyScript;
import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.webview.mtscript.MTCommandStorageScript;
import com.renvozo.webview.mtscript.MTCommandSetTitleScript;
import com.renvozo.webview.mtscript.MTCommandSharePageInfoScript;

import app.download2.DownloadHelper;
import app.lib.webview.client.WebChromeClientBase;
import app.webh5.modular.WebH5Utils;
import app.webview.callback.RequestProxyCallback;
import app.webview.callback.StringCallback;
import app.webview.callback.WebViewListener;
import app.webview.command.BaseCommandScript;
import app.webview.command.ClearHistoryScript;
import app.webview.command.CloseActivityScript;
import app.webview.command.CommandUtils;
import app.webview.command.NetworkTypeScript;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The app's web view for its own pages. Native code answers a page through executeJavascript,
 * which runs the script on the view's thread whatever thread asks.
 */
public class CommonWebView extends WebView implements WebH5Utils.Callback2 {
    /** The commands a page may send as mtcommand://NAME?handler=N, by NAME (a url host: any case). */
    static final Map<String, Class<? extends BaseCommandScript>> COMMANDS = new HashMap<>();
    /** Hosts whose pages may use the commands limited to the app's own pages. */
    public static final Set<String> whiteListHosts = new HashSet<>();

    static {
        COMMANDS.put("settitle", MTCommandSetTitleScript.class);
        COMMANDS.put("loading", MTCommandLoadingScript.class);
        COMMANDS.put("bouncesenabled", MTCommandBouncesEnabledScript.class);
        COMMANDS.put("clearhistory", ClearHistoryScript.class);
        COMMANDS.put("closeactivity", CloseActivityScript.class);
        COMMANDS.put("getnetworktype", NetworkTypeScript.class);
        COMMANDS.put("broadcast", MTCommandBroadcastScript.class);
        COMMANDS.put("checkappinstalled", MTCommandCheckAppInstalledScript.class);
        COMMANDS.put("count", MTCommandCountScript.class);
        COMMANDS.put("countpage", MTCommandCountPageScript.class);
        COMMANDS.put("sharepageinfo", MTCommandSharePageInfoScript.class);
        COMMANDS.put("openwebview", MTCommandOpenWebViewScript.class);
        COMMANDS.put("opencamera", MTCommandOpenCameraScript.class);
        COMMANDS.put("openalbum", MTCommandOpenAlbumScript.class);
        COMMANDS.put("localstorageget", MTCommandStorageScript.class);
        COMMANDS.put("localstorageset", MTCommandStorageScript.class);
        COMMANDS.put("getproxy", MTCommandRequestProxyScript.class);
        COMMANDS.put("postproxy", MTCommandRequestProxyScript.class);
        COMMANDS.put("mtgetproxy", MTCommandRequestProxyScript.class);
        COMMANDS.put("mtpostproxy", MTCommandRequestProxyScript.class);
        COMMANDS.put("imagebase64get", MTCommandImageBase64GetScript.class);
        COMMANDS.put("drawimage", MTCommandDrawImageScript.class);
        COMMANDS.put("downloadimage", MTCommandDownloadImageScript.class);
        COMMANDS.put("downloadmodular", MTCommandDownloadModularScript.class);
        COMMANDS.put("sharephoto", MTCommandSharePhotoScript.class);
        COMMANDS.put("openapp", MTCommandOpenAppScript.class);
        COMMANDS.put("openlogin", MTCommandOpenLoginScript.class);
    }

    /** Test and developer builds open every url; the host sets them. */
    public static boolean isForTest;
    /** The app's soft id and its file provider's authority, set once at start-up. */
    private static int sSoftId;
    private static String sAppProviderAuthority;
    public static boolean isForDeveloper;
    /** The host's switch for the web view's log (the account SDK sets it from its debug flag). */
    public static boolean writeLog;
    /** Hosts that the host adds to the web modules' own. */
    public static ArrayList<String> extraHostWhiteList;
    /** The host's web module settings; none is set, so the modules live in the app's files. */
    public static Object webH5Config;

    /** Pages may download apps through the system's download manager (the host's choice). */
    public boolean downloadApkEnabled;

    /** Pages' images are saved by a long press on them (the host's choice). */
    public boolean saveImageOnLongPress;

    /** The screen's chrome client, which holds a file chooser's callbacks until its result. */
    public WebChromeClientBase webChromeClient;

    /** The last web module state (WebH5Utils: 1002 downloading, 1003 busy, 1004 ready, 1005 failed). */
    public int modularStatus;

    private RequestProxyCallback scriptListener;
    private WebPageLogEventListener webPageLogEventListener;
    private StringCallback webPageTimeEventListener;

    /** Takes a page's statistics events in place of the host's handler. */
    public interface WebPageLogEventListener {
        void logEvent(Context context, String eventId, HashMap<String, String> attributes, String type);
    }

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

    public static void setWriteLog(boolean enabled) {
        writeLog = enabled;
    }

    public static void setSoftId(int softId) {
        sSoftId = softId;
    }

    public static int getSoftId() {
        return sSoftId;
    }

    public static void setAppProviderAuthority(String authority) {
        sAppProviderAuthority = authority;
    }

    public static String getAppProviderAuthority() {
        return sAppProviderAuthority;
    }

    public static boolean getIsForTest() {
        return isForTest;
    }

    public static boolean getIsForDeveloper() {
        return isForDeveloper;
    }

    public static ArrayList<String> getExtraHostWhiteList() {
        return extraHostWhiteList;
    }

    public static Object getWebH5Config() {
        return webH5Config;
    }

    /**
     * A web module's state; when its files were unpacked anew (reload), the page loads again from
     * them.
     */
    public void onModularStatus(int status, boolean reload) {
        modularStatus = status;
        if (reload && status == 1004) {
            post(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }
    }

    public void setIsCanDownloadApk(boolean enabled) {
        downloadApkEnabled = enabled;
    }

    /** A long press on an image of the page saves it through the download manager. */
    public void setIsCanSaveImageOnLongPress(boolean enabled) {
        saveImageOnLongPress = enabled;
        setOnLongClickListener(!enabled ? null : new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                HitTestResult result = getHitTestResult();
                if (result == null || (result.getType() != HitTestResult.IMAGE_TYPE
                        && result.getType() != HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return false;
                }
                return DownloadHelper.saveImage(result.getExtra());
            }
        });
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client instanceof WebChromeClientBase ? (WebChromeClientBase) client : null;
        if (webChromeClient != null) {
            webChromeClient.webView = this;
        }
        super.setWebChromeClient(client);
    }

    public static boolean isWhiteListHost(String host) {
        return host != null && whiteListHosts.contains(host);
    }

    public void setMTCommandScriptListener(RequestProxyCallback listener) {
        this.scriptListener = listener;
    }

    public WebPageLogEventListener getWebPageLogEventListener() {
        return webPageLogEventListener;
    }

    /** Told when a page starts (onSuccess) and ends (onError) the time of a page id. */
    public StringCallback getWebPageTimeEventListener() {
        return webPageTimeEventListener;
    }

    /**
     * The screen's listener of page events: it sees a url (and the app's own scheme's urls, as new
     * window urls) before the commands and the client, and
     * is told of page starts, finishes and errors; null removes it.
     */
    public void setCommonWebViewListener(WebViewListener listener) {
        commonWebViewListener = listener;
    }

    private WebViewListener commonWebViewListener;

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
        String host = uri.getHost();
        Class<? extends BaseCommandScript> type = host == null ? null : COMMANDS.get(host.toLowerCase(Locale.ROOT));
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
            WebViewListener listener = commonWebViewListener;
            if (listener != null && url != null && (listener.handleUrlLoading(CommonWebView.this, Uri.parse(url))
                    || listener.handleNewWindowUrl(CommonWebView.this, Uri.parse(url)))) {
                return true;
            }
            return runCommand(url) || client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
            app.webview.manager.WebViewListenerRegistry.getInstance().onPageStarted(url);
            if (commonWebViewListener != null) {
                commonWebViewListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
            if (commonWebViewListener != null) {
                commonWebViewListener.onPageFinished2(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
            if (commonWebViewListener != null) {
                commonWebViewListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    /** The parameters that the page was loaded with (its init data), by name. */
    public HashMap<String, String> pageParams;

    /**
     * Loads a page with its init data; a page of a local web module names the module and its
     * package (modular, modularZip), which WebH5Utils has unpacked into the app's files.
     */
    public void request(String url, String modular, String modularZip, String historyUrl, HashMap<String, String> params) {
        pageParams = params;
        loadUrl(url);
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
