/*
 * Checks MeltaZaCommandProtocol's host lookup and the common part of each action's run. send finds
 * the action for the url's host, attaches the recording listener, and handles the uri on a
 * CommonWebView inside a bare activity. When a handler is present, the action evaluates a
 * getParams script and send returns the page's reply through the shadow callback. The looper is
 * not idled after that reply, so the assertions see only what the reply handling does at once.
 */
package com.renvozo.library.account.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.renvozo.webview.core.CommonWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import account.jsaction.UriAction;

/**
 * A command url from an account web page reaches its action; with a handler the action asks the
 * page for its parameters and reports to the page's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaCommandProtocolTest {
    private Activity activity;
    private CommonWebView webView;
    /**
     * Listener calls in the order recorder receives them.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CommonWebView(activity);
        activity.setContentView(webView);
    }

    @After
    public void tearDown() {
        MeltaZaCommandProtocol.clearCallBack();
    }

    private void send(String url, String pageParams) {
        Uri uri = Uri.parse(url);
        // Returns null for an unknown host, as unknownHostIsNoCommand shows.
        UriAction action = MeltaZaCommandProtocol.setHost(uri.getHost()).getSchemeProcessor();
        action.listenerRef = new WeakReference<>(recorder);
        action.handle(uri, activity, webView);
        shadowOf(Looper.getMainLooper()).idle();
        if (pageParams != null) {
            assertEquals("WebviewJsBridge.getParams(" + uri.getQueryParameter("handler") + ")",
                    shadowOf(webView).getLastEvaluatedJavascript());
            // The reply has the form of a JavaScript result: a JSON string literal, an object, or
            // null.
            shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(pageParams);
        }
    }

    /** {@link MeltaZaJsFunWebViewTitle} */
    @Test
    public void titleFromThePageParamsOrFromTheUrl() {
        // The first reply is a JSON string that contains JSON, the form a string result takes. The
        // second url has no handler, so its title comes from the text query parameter instead.
        send("meltaza://webviewtitle?handler=3", "\"{\\\"text\\\":\\\"Security\\\"}\"");
        send("meltaza://webviewtitle?text=Hello", null);
        assertEquals("[message Security, message Hello]", seen.toString());
    }

    @Test
    public void pageWithoutParamsChangesNothing() {
        // A literal null reply and a string that is not JSON both leave the listener uncalled.
        send("meltaza://webviewtitle?handler=5", "null");
        send("meltaza://webviewtitle?handler=6", "\"not json\"");
        assertEquals("[]", seen.toString());
    }

    @Test
    public void countryCodePickerKeepsTheHandlerForTheAnswer() {
        send("meltaza://selectcountrycodes?handler=4", "{\"country\":\"86\"}");
        // The country value from the reply is passed on to onToast.
        assertEquals("[toast 86]", seen.toString());
        assertEquals("4", MeltaZaJsFunSelectCountryCodes.handler);
    }

    /** {@link account.jsaction.BackAction}, {@link account.jsaction.CloseAction} */
    @Test
    public void backAndCloseReachTheScreen() {
        send("meltaza://back", null);
        assertEquals("[back]", seen.toString());
        send("meltaza://close", null);
        // The effect of close is checked on the activity rather than in seen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownHostIsNoCommand() {
        assertNull(MeltaZaCommandProtocol.setHost("nosuchcommand"));
    }

    private final UriAction.ActionListener recorder = new UriAction.ActionListener() {
        public void onAction(int action) { seen.add("action " + action); }
        public void onBack() { seen.add("back"); }
        public void onCancel() { seen.add("cancel"); }
        public void onCount(int count) { }
        public void onDismiss() { }
        public void onExit() { seen.add("exit"); }
        public void onFinish() { seen.add("finish"); }
        public void onMessage(String message) { seen.add("message " + message); }
        public void onNotice(String notice) { }
        public void onPhoneBound(String first, String second, String third) { }
        public void onPhoneChanged(String first, String second, String third) { }
        public void onRefresh() { }
        public void onRequestCode(int requestCode) { }
        public void onResultCode(int resultCode) { }
        public void onStartIntent(Intent intent) { }
        public void onState(int state) { }
        public void onStatusCode(int statusCode) { }
        public void onStep(int step) { }
        public void onToast(String text) { seen.add("toast " + text); }
    };
}
