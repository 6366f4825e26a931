/*
 * Drives the web view's mtcommand urls end to end under Robolectric. Each test hands a command url
 * to the web view client, answers the bridge's request for parameters with a json string, and
 * checks the script that the web view then evaluates as the page's answer. The shared send helper
 * works off the shadow's last evaluated script, so a command's answer is seen only once it differs
 * from the parameter request. Storage, request proxy, picture download with its completion
 * broadcast, base64 reading and canvas drawing each get a test, and setUp gives every test a fresh
 * activity and web view on an allowed host.
 */
package com.renvozo.webview.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import app.download2.DownloadHelper;
import app.webview.callback.RequestProxyCallback;

import com.renvozo.webview.download.DownloadCompletedReceiver;
import com.renvozo.webview.mtscript.MTCommandDownloadImageScript;
import com.renvozo.webview.mtscript.MTCommandDrawImageScript;
import com.renvozo.webview.mtscript.MTCommandImageBase64GetScript;
import com.renvozo.webview.mtscript.MTCommandRequestProxyScript;
import com.renvozo.webview.mtscript.MTCommandStorageScript;

import com.renvozo.library.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web commands whose work runs off the screen's thread: storage, request proxy, picture download
 * (and DownloadCompletedReceiver, which has the finished picture scanned into the gallery).
 */
@RunWith(RobolectricTestRunner.class)
public class WebCommandTaskTest {
    private Activity activity;
    private CommonWebView webView;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        // External storage is reported mounted before the web view is built; the download test
        // sets this again on its own.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CommonWebView(activity);
        activity.setContentView(webView);
        shadow = shadowOf(webView);
        // whiteListHosts is static, so the host added here stays in it for later tests too; it is
        // added before the page at that host loads.
        CommonWebView.whiteListHosts.add("127.0.0.1");
        webView.loadUrl("http://127.0.0.1/page.html");
    }

    /** Sends the command url, answers the bridge's getParams with json and waits for the page's answer. */
    private String send(String url, String paramsJson) throws InterruptedException {
        // The client must claim the command url; the main looper is then idled so the command can
        // ask the page for its parameters by evaluating a script.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
        // The parameter request is remembered so the answer can be told apart from it; the
        // callback is then handed the json as if the page had returned it.
        String asked = shadow.getLastEvaluatedJavascript();
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(paramsJson);
        // The command may finish on another thread, so the loop idles the main looper and polls up
        // to 200 times with 10 ms sleeps, about two seconds, before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!asked.equals(shadow.getLastEvaluatedJavascript())) {
                return shadow.getLastEvaluatedJavascript();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the page got no answer to " + url);
    }

    /** {@link MTCommandStorageScript}: what the page stores it reads back. */
    @Test
    public void storageKeepsWhatThePageSetsAndAnswersItOnGet() throws Exception {
        // Setting a key answers through WebviewJsBridge with no data, while reads answer through
        // MTJs with the stored json as data.
        assertEquals("WebviewJsBridge.postMessage({handler: 1});",
                send("mtcommand://localstorageset?handler=1", "{\"key\":\"diary\",\"value\":\"{\\\"days\\\":3}\"}"));
        assertEquals("MTJs.postMessage({handler:2,data:{\"days\":3}});",
                send("mtcommand://localstorageget?handler=2", "{\"key\":\"diary\"}"));
        // A key that was never set answers code 110 instead of data.
        assertEquals("MTJs.postMessage({handler:3,data: {'code':110} });",
                send("mtcommand://localstorageget?handler=3", "{\"key\":\"unknown\"}"));
    }

    /** {@link MTCommandRequestProxyScript}: the host requests for the page. */
    @Test
    public void getProxyAsksTheHostWithTheQueryAndHandsItsAnswerToThePage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The command is given an active, connected wifi network before it runs.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final List<String> urls = new ArrayList<>();
        // A dynamic proxy implements RequestProxyCallback: sendGetRequest records its second
        // argument, the url, and returns a fixed json body; every other method returns null.
        webView.setMTCommandScriptListener((RequestProxyCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RequestProxyCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendGetRequest")) {
                        urls.add((String) args[1]);
                        return "{\"score\":88}";
                    }
                    return null;
                }));
        String answer = send("mtcommand://getProxy?handler=5", "{\"url\":\"http://127.0.0.1/api/skin\",\"data\":\"{\\\"id\\\":\\\"7\\\"}\"}");
        // The data object {"id":"7"} is sent as the query string, so the host is asked for the
        // skin url with ?id=7 appended.
        assertEquals("[http://127.0.0.1/api/skin?id=7]", urls.toString());
        assertEquals("MTJs.postMessage({handler: 5, data: {\"score\":88}});", answer);
    }

    /** {@link MTCommandDownloadImageScript} downloads the picture; {@link DownloadCompletedReceiver} has it scanned. */
    @Test
    public void downloadedPictureIsAnnouncedWhenTheDownloadCompletes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers StatFs block counts for the external storage directory, where the download's
        // picture ends up.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        String answer = send("mtcommand://downloadImage?handler=4", "{\"url\":\"http://127.0.0.1/care.png\"}");
        assertTrue(answer, answer.startsWith("MTJs.postMessage({handler:4,data:{code:0, path:'")
                && answer.endsWith("care.png'}});"));

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id is the first key of DownloadHelper's static downloadUrls map; the request queued
        // under it must carry the picture's url.
        long id = DownloadHelper.downloadUrls.keySet().iterator().next();
        assertEquals("http://127.0.0.1/care.png", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
        // The completion broadcast is sent by hand with that id, as DownloadManager would send it
        // on finishing.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 expects the scan request to be the broadcast recorded right after the completion
        // intent sent above.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getDataString(), scan.getDataString().endsWith("/Pictures/care.png"));
    }

    /** {@link MTCommandImageBase64GetScript}: the page gets a picture of the app's files as base64 data. */
    @Test
    public void imageBase64GetAnswersThePicturesData() throws Exception {
        File picture = new File(activity.getFilesDir(), "dot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The three bytes are no real PNG; the answer carries them unchanged as base64, AQID,
            // behind a PNG data-url prefix.
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals("MTJs.postMessage({handler:6,data:{code:0,data:'data:image/png;base64,AQID'}});",
                send("mtcommand://imageBase64Get?handler=6", "{\"pic\":\"" + picture.getPath() + "\"}"));
    }

    /** {@link MTCommandDrawImageScript}: the page's canvas is drawn into a picture whose path the page gets. */
    @Test
    public void drawImageSavesTheCanvasAndAnswersItsPath() throws Exception {
        String answer = send("mtcommand://drawImage?handler=7", "{\"width\":40,\"height\":30,\"data\":[]}");
        assertTrue(answer, answer.startsWith("MTJs.postMessage({handler:7,data:{code: 0, img:'"));
        // The path is cut between "img:'" (five characters, hence the + 5) and the closing
        // "'}});".
        String path = answer.substring(answer.indexOf("img:'") + 5, answer.indexOf("'}});"));
        Bitmap drawn = BitmapFactory.decodeFile(path);
        // With no drawing items the saved picture still takes the requested 40 by 30 size.
        assertEquals(40, drawn.getWidth());
        assertEquals(30, drawn.getHeight());
    }

    /** {@link MTCommandDrawImageScript}: a picture is drawn at the pixel rectangle the page gives. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawImageDrawsThePictureAtItsPixelRectangle() throws Exception {
        // NATIVE graphics mode lets the drawn pixels be read back; a 10 by 10 red picture is saved
        // as PNG for the page to name.
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picture = new File(activity.getFilesDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The source rectangle is the whole 10 by 10 picture; the destination starts at x 10, y 5
        // and is 20 by 20, so it covers x 10 to 29 and y 5 to 24.
        String answer = send("mtcommand://drawImage?handler=8", "{\"width\":40,\"height\":30,\"data\":[{\"url\":\""
                + picture.getPath() + "\",\"sx\":0,\"sy\":0,\"swidth\":10,\"sheight\":10,"
                + "\"dx\":10,\"dy\":5,\"dwidth\":20,\"dheight\":20}]}");
        String path = answer.substring(answer.indexOf("img:'") + 5, answer.indexOf("'}});"));
        // Pixel (20, 15) falls inside that destination, so it must come out red.
        int pixel = BitmapFactory.decodeFile(path).getPixel(20, 15);
        // The bounds leave room for scaling and compression: red above 200 and green below 60,
        // with the hex value shown on failure.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }
}
