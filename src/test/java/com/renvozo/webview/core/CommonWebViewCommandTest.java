package com.renvozo.webview.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.web.bridge.WebViewRequestHandler;
import app.webh5.modular.WebH5Utils;
import app.webview.callback.RequestProxyCallback;
import app.webview.command.ClearHistoryScript;
import app.webview.command.CloseActivityScript;
import app.webview.command.NetworkTypeScript;

import com.renvozo.webview.mtscript.MTCommandBroadcastScript;
import com.renvozo.webview.mtscript.MTCommandCheckAppInstalledScript;
import com.renvozo.webview.mtscript.MTCommandCountPageScript;
import com.renvozo.webview.mtscript.MTCommandCountScript;
import com.renvozo.webview.mtscript.MTCommandDownloadModularScript;
import com.renvozo.webview.mtscript.MTCommandLoadingScript;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.webview.mtscript.MTCommandOpenAppScript;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.webview.mtscript.MTCommandOpenWebViewScript;
import com.renvozo.webview.mtscript.MTCommandSetTitleScript;
import com.renvozo.webview.mtscript.MTCommandSharePageInfoScript;

import com.renvozo.library.application.BaseApplication;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

/** A page's command url handed to the web view's client reaches its command, which answers the page. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewCommandTest {
    private Activity activity;
    private CommonWebView webView;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CommonWebView(activity);
        activity.setContentView(webView);
        shadow = shadowOf(webView);
    }

    /** Sends the command url as the page would, then answers the bridge's getParams with json. */
    private void send(String url, String paramsJson) {
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        if (paramsJson != null) {
            assertTrue(shadow.getLastEvaluatedJavascript().startsWith("WebviewJsBridge.getParams("));
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(paramsJson);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** {@link MTCommandSetTitleScript}: the page's title reaches the screen's chrome client. */
    @Test
    public void setTitleReachesTheChromeClientAndAnswersThePage() {
        final List<String> titles = new ArrayList<>();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titles.add(title);
            }
        });
        send("mtcommand://setTitle?handler=7", "{\"content\":\"Skin diary\"}");
        assertEquals("[Skin diary]", titles.toString());
        assertEquals("WebviewJsBridge.postMessage({handler: 7});", shadow.getLastEvaluatedJavascript());
    }

    /** Records the host calls: method name and its second argument. */
    private List<String> recordHost() {
        return recordHost(false);
    }

    /** A host that records what it was asked and, when fetches is set, fetches each module file at once. */
    private List<String> recordHost(boolean fetches) {
        final List<String> calls = new ArrayList<>();
        webView.setMTCommandScriptListener((RequestProxyCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RequestProxyCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[1]);
                    if (fetches) {
                        ((RequestProxyCallback.ShareInfoCallback) args[3]).onSuccess();
                    }
                    return null;
                }));
        return calls;
    }

    /** {@link MTCommandLoadingScript}: the host is asked to show its loading. */
    @Test
    public void loadingCommandAsksTheHostToShowLoading() {
        List<String> calls = recordHost();
        send("mtcommand://loading?handler=2", "{\"show\":true}");
        assertEquals("[setLoadingVisible true]", calls.toString());
    }

    /** {@link MTCommandSharePageInfoScript}: the page's share picture goes to the host. */
    @Test
    public void sharePageInfoHandsThePageToTheHost() {
        List<String> calls = recordHost();
        send("mtcommand://sharePageInfo?handler=4", "{\"title\":\"Care\",\"image\":\"http://127.0.0.1/a.png\"}");
        assertEquals("[uploadFile http://127.0.0.1/a.png]", calls.toString());
    }

    /** {@link MTCommandCountScript}: the page's event is logged through the host. */
    @Test
    public void countCommandLogsTheEventThroughTheHost() {
        List<String> calls = recordHost();
        send("mtcommand://count?handler=5", "{\"eventId\":\"h5_click\"}");
        assertEquals("[setHeaders2 h5_click]", calls.toString());
    }

    /** {@link MTCommandOpenWebViewScript}: a page for the browser opens there. */
    @Test
    public void openWebViewInTheBrowserStartsTheViewIntent() {
        send("mtcommand://openWebView?handler=8", "{\"type\":2,\"url\":\"http://127.0.0.1/help.html\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1/help.html", started.getDataString());
        assertEquals("WebviewJsBridge.postMessage({handler: 8});", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void openMissingLocalPageGoesToTheHostAndAnswersError() {
        List<String> calls = recordHost();
        send("mtcommand://openWebView?handler=11", "{\"type\":1,\"islocal\":true,\"url\":\"/nowhere/index.html\"}");
        assertEquals("[login true]", calls.toString());
        assertEquals("MTJs.postMessage({handler:11,data:{code:110}});", shadow.getLastEvaluatedJavascript());
    }

    /** {@link MTCommandOpenCameraScript}: the camera captures into the app's files. */
    @Test
    public void openCameraStartsTheCaptureIntoTheAppsFiles() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 5000, 5000);
        send("mtcommand://openCamera?handler=12", "{\"width\":300,\"height\":400}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(680, started.requestCode);
        assertEquals("content", ((android.net.Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /** {@link MTCommandOpenAlbumScript}: the picture chooser opens. */
    @Test
    public void openAlbumStartsThePictureChooser() {
        send("mtcommand://openAlbum?handler=13", "{\"width\":300}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(681, started.requestCode);
        assertEquals("Choose a picture", started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
    }

    /** {@link NetworkTypeScript}: the page hears the network type. */
    @Test
    public void networkTypeAnswersWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        send("mtcommand://getNetworkType?handler=9", null);
        assertEquals("MTJs.postMessage({handler:9,result:{platform:'android',type:'wifi'}});", shadow.getLastEvaluatedJavascript());
    }

    /** {@link MTCommandCheckAppInstalledScript}: the page hears which apps are installed. */
    @Test
    public void checkAppInstalledAnswersPerPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        shadowOf(activity.getPackageManager()).installPackage(info);
        send("mtcommand://checkAppInstalled?handler=3", "{\"packages\":[\"com.example.installed\",\"com.example.absent\"]}");
        assertEquals("MTJs.postMessage({handler:3,result:{platform:'android',apps:[1, 0]}});", shadow.getLastEvaluatedJavascript());
    }

    /** {@link MTCommandBroadcastScript}: only the app's own actions are broadcast. */
    @Test
    public void broadcastCommandSendsOnlyTheAppsActions() {
        webView.loadUrl("http://127.0.0.1/page.html");
        send("mtcommand://broadcast?handler=6", "{\"action\":\"com.example.other\"}");
        send("mtcommand://broadcast?handler=6", "{\"action\":\"com.renvozo.refresh\",\"data\":\"x\"}");
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("x", sent.get(0).getStringExtra("data"));
    }

    /** {@link ClearHistoryScript} clears the view's history; {@link CloseActivityScript} closes the screen. */
    @Test
    public void clearHistoryAndCloseCommandsActOnTheViewAndScreen() {
        send("mtcommand://clearHistory", null);
        assertTrue(shadow.wasClearHistoryCalled());
        send("mtcommand://closeActivity", null);
        assertTrue(activity.isFinishing());
    }

    /** {@link MTCommandCountPageScript}: the page's page-time event is answered. */
    @Test
    public void countPageAnswersThePage() {
        send("mtcommand://countPage?handler=14", "{\"type\":\"start\",\"page_id\":\"diary\"}");
        assertEquals("WebviewJsBridge.postMessage({handler: 14});", shadow.getLastEvaluatedJavascript());
    }

    /** {@link MTCommandOpenAppScript}: a page's app link opens in a new task. */
    @Test
    public void openAppStartsTheAppsScheme() {
        send("mtcommand://openApp?handler=15", "{\"scheme\":\"skinapp://diary/7\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("skinapp://diary/7", started.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** {@link MTCommandDownloadModularScript}: the host fetches the web module into its folder while the view shows it downloading. */
    @Test
    public void downloadModularHandsTheModuleToTheHost() {
        List<String> calls = recordHost();
        send("mtcommand://downloadModular?handler=16", "{\"url\":\"http://127.0.0.1/diary-2.zip\",\"module\":\"diary\"}");
        assertEquals("[sharePageInfo http://127.0.0.1/diary-2.zip]", calls.toString());
        assertEquals(1002, webView.modularStatus);
        assertEquals("WebviewJsBridge.postMessage({handler: 16});", shadow.getLastEvaluatedJavascript());
    }

    /** Waits for the module unpacking that a fetched module started. */
    private static void joinUnpacker() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("CommonWebView-uncompressModularIfNeed")) {
                thread.join(3000);
            }
        }
    }

    /**
     * {@link MTCommandDownloadModularScript}: each fetched module is unpacked and the view hears how
     * it went, also after an earlier unpacking failed (this app ships no common module to unpack).
     */
    @Test
    public void downloadModularUnpacksEachFetchedModule() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        recordHost(true);
        for (String url : new String[]{"http://127.0.0.1/diary-2.zip", "http://127.0.0.1/diary-3.zip"}) {
            send("mtcommand://downloadModular?handler=17", "{\"url\":\"" + url + "\",\"module\":\"diary\"}");
            joinUnpacker();
            assertEquals(1005, webView.modularStatus);
        }
    }

    /** {@link MTCommandDownloadModularScript}: a module file that the host fetched and that waits to be unpacked is not fetched again. */
    @Test
    public void downloadModularFetchesAWaitingModuleOnce() {
        List<String> calls = recordHost(true);
        for (int i = 0; i < 2; i++) {
            send("mtcommand://downloadModular?handler=18", "{\"url\":\"http://127.0.0.1/diary-2.zip\",\"module\":\"diary\",\"disableRefresh\":true}");
        }
        assertEquals("[sharePageInfo http://127.0.0.1/diary-2.zip]", calls.toString());
    }

    /**
     * {@link MTCommandDownloadModularScript}: a module asked for with no host, or whose fetch by the
     * web screen's host fails, leaves the next module free to be fetched.
     */
    @Test
    public void downloadModularAfterNoHostOrAFailedFetchFetchesTheNext() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            send("mtcommand://downloadModular?handler=19", "{\"url\":\"" + base + "/diary-2.zip\",\"module\":\"diary\"}");
            webView.setMTCommandScriptListener(new WebViewRequestHandler());
            send("mtcommand://downloadModular?handler=20", "{\"url\":\"" + base + "/diary-3.zip\",\"module\":\"diary\"}");
            for (int i = 0; i < 500 && WebH5Utils.isDownloading; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            send("mtcommand://downloadModular?handler=21", "{\"url\":\"" + base + "/diary-4.zip\",\"module\":\"diary\"}");
            for (int i = 0; i < 500 && asked.size() < 2; i++) {
                Thread.sleep(10);
            }
            assertEquals("[/diary-3.zip, /diary-4.zip]", asked.toString());
        } finally {
            server.stop(0);
        }
    }
}
