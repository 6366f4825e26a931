/*
 * Opens the web screen on a page served by the local test server and drives it through the
 * ShadowWebView. It checks the loaded url, then hands the web view client a setTitle command url
 * as the page would. The bridge replies by evaluating JavaScript. So the test idles the main
 * looper, answers the last evaluate callback with the page's parameters, and idles again before it
 * reads the title bar.
 */
package com.renvozo.rensarix.mainpage.ui.webview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import server.AppEnv;
import server.LocalServer;

/** The web screen opens the page it is given; the page's setTitle command titles the screen; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensThePageTakesItsTitleAndClosesOnBack() {
        Application app = AppEnv.appEnv();
        String page = LocalServer.start() + "/h5/skin-diary.html";
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", page);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView web = activity.findViewById(ViewIds.mWebView);
        ShadowWebView shadow = shadowOf(web);
        // The screen loads exactly the url passed in the "url" extra.
        assertEquals(page, shadow.getLastLoadedUrl());

        // the page asks for a title; the bridge reads its parameters back from the page
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "mtcommand://setTitle?handler=3"));
        // Idling runs the queued main-thread work, so the getParams call is evaluated before its
        // callback is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // The JSON's content field is what should end up in the middle of the title bar.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"content\":\"Skin diary\"}");
        shadowOf(Looper.getMainLooper()).idle();
        SimpleTitleBar title = activity.findViewById(ViewIds.mTitleBar);
        assertEquals("Skin diary", title.getTvMiddle().getText().toString());

        activity.onBackPressed();
        // A single back press after the title is set should leave the screen finishing.
        assertTrue(activity.isFinishing());
    }
}
