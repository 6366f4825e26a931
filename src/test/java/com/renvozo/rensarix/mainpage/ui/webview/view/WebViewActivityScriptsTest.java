package com.renvozo.rensarix.mainpage.ui.webview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import app.account.core.MeltaZaManager;
import app.account.ui.AccountStore;
import app.account.ui.ThreadPools;
import app.account.ui.TokenStore;
import app.core.AppManager;
import app.startup.MeltaZaInitializer;
import app.ids.drawable.ViewIds;
import app.web.script.CallScript;
import app.web.script.NativeDataScript;
import app.web.script.PageRouteScript;
import app.web.script.WebActionScript;
import app.entrance.dialog.EntranceDialog;
import app.webview.manager.CacheManager;

import com.renvozo.rensarix.mainpage.ui.mechanism.view.DoctorTeamActivity;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSmsActivity;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.webview.mtscript.MTCommandBouncesEnabledScript;
import com.renvozo.webview.mtscript.MTCommandOpenLoginScript;
import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.AppEnv;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * A page in the app's web screen sends its commands (the app's rensarix:// scripts and the mtcommand://
 * ones whose work the screen's host does); each reaches its script and shows its effect.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityScriptsTest {
    private WebViewActivity activity;
    private WebView web;
    private ShadowWebView shadow;

    @Before
    public void openPage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = AppEnv.appEnv();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", LocalServer.start() + "/h5/skin-diary.html");
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        web = activity.findViewById(ViewIds.mWebView);
        shadow = shadowOf(web);
    }

    @After
    public void dropLoginChannel() {
        CacheManager.getInstance().channelManager = null;
    }

    /** Loads the command url as the page does and answers the bridge's getParams with json. */
    private String send(String url, String paramsJson) {
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, url));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("WebviewJsBridge.getParams("));
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(paramsJson);
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getLastEvaluatedJavascript();
    }

    /** {@link CallScript}: the page's number is offered in the bottom dialog; tapping it opens the dialer. */
    @Test
    public void callScriptOffersTheNumberAndDials() {
        send("rensarix://local?handler=1", "{\"action\":\"call\",\"data\":{\"mobile\":\"4001234567\"}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView number = dialog.findViewById(ViewIds.tv_msg);
        assertEquals("4001234567", number.getText().toString());
        number.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    /** {@link NativeDataScript}: the page asks the app's data and gets it back under its handler. */
    @Test
    public void nativeDataScriptAnswersTheVersionName() {
        assertEquals("MTJs.postMessage({handler: 2, data: {\"data\":\"2.4.0\"}});",
                send("rensarix://data?handler=2", "{\"action\":\"version_name\"}"));
    }

    /** {@link WebActionScript}: on a page that calls itself a transfer page, the first back press asks in the entrance dialog. */
    @Test
    public void transferPageAsksOnBack() {
        send("rensarix://system?handler=8", "{\"action\":\"tag_is_transfer_page\",\"data\":{\"is_transfer_page\":\"true\"}}");
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EntranceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** {@link PageRouteScript}: the page's route opens the clinic's doctor team. */
    @Test
    public void pageRouteScriptOpensTheDoctorTeam() {
        send("rensarix://page?handler=3", "{\"action\":\"org_doctor_team_list\",\"data\":{\"org_id\":\"57\"}}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorTeamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("57", started.getStringExtra("orgId"));
    }

    /** {@link MTCommandSharePhotoScript}: the screen's host shares the picture and the page hears the result. */
    @Test
    public void sharePhotoGoesToTheHostAndAnswersThePage() {
        String answer = send("mtcommand://sharePhoto?handler=4",
                "{\"type\":1,\"title\":\"My skin\",\"image\":\"http://127.0.0.1/care.png\"}");
        assertEquals("onWebViewSharePhoto:My skin", ShadowToast.getTextOfLatestToast());
        assertEquals("MTJs.postMessage({handler:4,data:{type:'test'}});", answer);
    }

    /** {@link MTCommandBouncesEnabledScript}: the host is told the page's bounce switch and the page is answered. */
    @Test
    public void bouncesEnabledReachesTheHost() {
        assertEquals("WebviewJsBridge.postMessage({handler: 5});",
                send("mtcommand://bouncesEnabled?handler=5", "{\"value\":false}"));
        assertEquals("onWebViewBouncesEnableChanged false", ShadowToast.getTextOfLatestToast());
    }

    /** {@link MTCommandOpenLoginScript}: a signed-in page's login request caches the last login on the app's login channel. */
    @Test
    public void openLoginCachesTheSignedInLogin() {
        // the start's initializers (AppStartupInitializer, then MeltaZaInitializer)
        new AppManager.AppInitializer(activity.getApplication());
        new MeltaZaInitializer().init(activity.getApplication());
        // the start's account work ends first (run later, it checks the login stored below at the server)
        MainLooperWaitKt.waitFor(() -> ThreadPools.executor.getActiveCount() == 0 && ThreadPools.executor.getQueue().isEmpty());
        MeltaZaLoginConnectBean connect = new MeltaZaLoginConnectBean();
        connect.setAccess_token("web-token");
        connect.setExpires_at(System.currentTimeMillis() / 1000 + 3600);
        TokenStore.saveLoginData(connect, MeltaZaManager.getClientId());
        MeltaZaLoginSuccessBean login = new MeltaZaLoginSuccessBean();
        MeltaZaLoginSuccessBean.UserBean user = new MeltaZaLoginSuccessBean.UserBean();
        user.setId(42);
        login.setUser(user);
        AccountStore.keepLoginSuccess(login);
        CacheManager.getInstance().token = null;
        send("mtcommand://openLogin?handler=6", "{\"type\":2}");
        assertEquals(AccountStore.getLastLoginSuccessJson(), CacheManager.getInstance().token);
        assertTrue(CacheManager.getInstance().token.contains("42"));
    }

    /** {@link MTCommandOpenLoginScript}: signed out, a page's login request opens the half-screen login. */
    @Test
    public void openLoginOpensTheLoginWhenSignedOut() {
        new AppManager.AppInitializer(activity.getApplication());
        new MeltaZaInitializer().init(activity.getApplication());
        send("mtcommand://openLogin?handler=7", "{\"type\":1}");
        Intent login = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MeltaZaLoginScreenSmsActivity.class.getName(), login.getComponent().getClassName());
    }
}
