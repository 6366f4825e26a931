package com.renvozo.webview.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.webview.callback.RequestProxyCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A page's command url handed to the web view's client reaches its command, which answers the page. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewCommandTest {
    private Activity activity;
    private CommonWebView webView;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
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

    @Test
    public void loadingCommandAsksTheHostToShowLoading() {
        final List<String> calls = new ArrayList<>();
        webView.setMTCommandScriptListener((RequestProxyCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RequestProxyCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[1]);
                    return null;
                }));
        send("mtcommand://loading?handler=2", "{\"show\":true}");
        assertEquals("[setLoadingVisible true]", calls.toString());
    }

    @Test
    public void clearHistoryAndCloseCommandsActOnTheViewAndScreen() {
        send("mtcommand://clearHistory", null);
        assertTrue(shadow.wasClearHistoryCalled());
        send("mtcommand://closeActivity", null);
        assertTrue(activity.isFinishing());
    }
}
