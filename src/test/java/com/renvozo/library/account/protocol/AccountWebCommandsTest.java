/*
 * Runs each account web command through the protocol and checks what it does. send parses a
 * command url, gets the action registered for the url's host from MeltaZaCommandProtocol, attaches
 * a recording listener, and runs the action against a plain activity that holds a CommonWebView.
 * Commands that read their parameters from the page evaluate a getParams script; send checks that
 * script and returns the page's answer through the webview shadow's callback. Results show up in
 * three places: the listener calls in seen, the EventBus posts gathered by onEvent, and the next
 * activity started on the shadow. Sign-in state is written through TokenStore and read back
 * through MeltaZaManager.
 */
package com.renvozo.library.account.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.account.city.activity.MeltaZaChooseCityActivity;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import account.jsaction.UriAction;
import app.account.core.MeltaZaManager;
import app.account.params.ActivityParams;
import app.account.params.ActivityStringIntParams;
import app.account.params.ActivityTextParams;
import app.account.params.TextParams;
import app.account.ui.TokenStore;

/**
 * Each command that an account web page sends by loading a command url, dispatched as the page's
 * fragment dispatches it (MeltaZaCommandProtocol by the url's host), with what it does.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountWebCommandsTest {
    private Activity activity;
    private CommonWebView webView;
    /**
     * Listener calls in the order the action made them, each written as a short string by
     * recorder; tests compare its toString, so "[]" means no call was made.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Every EventBus post received while this test is registered, in arrival order; event()
     * returns the first one of the requested type.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The library reaches its context through BaseApplication, so this must be set before any
        // command or token store runs.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CommonWebView(activity);
        activity.setContentView(webView);
        // Registered for each test and unregistered in tearDown, so posts made in one test never
        // appear in another test's events list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // tearDown runs even after a failed test, so the protocol's statically held callback is
        // always cleared before the next test dispatches.
        MeltaZaCommandProtocol.clearCallBack();
    }

    /**
     * EventBus delivers by event type and its supertypes by default, so a subscriber for Object
     * receives every post.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** Dispatches the command url; with page params, answers the page's parameter request with them. */
    private void send(String url, String pageParams) {
        Uri uri = Uri.parse(url);
        UriAction action = MeltaZaCommandProtocol.setHost(uri.getHost()).getSchemeProcessor();
        // The action holds its listener only weakly, so recorder is kept in a field that lives as
        // long as the test.
        action.listenerRef = new WeakReference<>(recorder);
        action.handle(uri, activity, webView);
        // Work the action posts to the main looper runs here, before any assertion reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        if (pageParams != null) {
            // The handler query value goes into the script as it is: handler=7 gives
            // WebviewJsBridge.getParams(7).
            assertEquals("WebviewJsBridge.getParams(" + uri.getQueryParameter("handler") + ")",
                    shadowOf(webView).getLastEvaluatedJavascript());
            // Hands pageParams to the action as the script's result, the same way
            // evaluateJavascript returns the page's reply.
            shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(pageParams);
            // The action also handles the reply through the looper, so the looper is idled a
            // second time before the test asserts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void signedIn(String token) {
        MeltaZaLoginConnectBean bean = new MeltaZaLoginConnectBean();
        bean.setAccess_token(token);
        // Milliseconds divided by 1000 give seconds; adding 3600 sets the expiry one hour after
        // now.
        bean.setExpires_at(System.currentTimeMillis() / 1000 + 3600);
        TokenStore.saveLoginData(bean, MeltaZaManager.getClientId());
    }

    private <T> T event(Class<T> type) {
        for (Object e : events) {
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " posted: " + events);
    }

    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the activity started after it.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** {@link account.jsaction.ExitAction} */
    @Test
    public void exitForgetsTheTokenAndOpensLogin() {
        signedIn("t-exit");
        send("meltaza://exit", null);
        assertFalse(MeltaZaManager.isLoggedIn());
        // Only onExit reaches the listener; exit makes no other listener call before or after it.
        assertEquals("[exit]", seen.toString());
        assertTrue(activity.isFinishing());
        // The check matches a package fragment rather than one class, so any activity under an
        // activity.login package passes.
        assertTrue(started().contains(".activity.login."));
    }

    /** {@link account.jsaction.LogoutAction} */
    @Test
    public void logoutForgetsTheToken() {
        signedIn("t-logout");
        send("meltaza://logout", null);
        assertFalse(MeltaZaManager.isLoggedIn());
    }

    /** {@link MeltaZaJsFunLogin} */
    @Test
    public void loginOpensLoginAndClosesThePage() {
        send("meltaza://login", null);
        assertTrue(activity.isFinishing());
        assertTrue(started().contains(".activity.login."));
    }

    /** {@link account.jsaction.OpenLoginAction} */
    @Test
    public void openLoginIsPostedToTheHost() {
        send("meltaza://openlogin", null);
        // Asserts by lookup: event throws if no ActivityParams was posted.
        event(ActivityParams.class);
    }

    /** {@link account.jsaction.UnbindAction} (through {@link account.jsaction.JsHandlerAction}) */
    @Test
    public void unbindOpensTheUnbindScreen() {
        send("meltaza://unbind?handler=2", null);
        // recorder writes the intent's UiMode extra next to the class name, so this string fixes
        // both the target screen and the bind mode.
        assertEquals("[start " + MeltaZaBindActivity.class.getName() + " " + BindUIMode.CANCEL_AND_UNBIND + "]", seen.toString());
    }

    /** {@link MeltaZaJsFunChangePhone} */
    @Test
    public void changePhoneOpensPhoneVerification() {
        send("meltaza://changephone", null);
        assertEquals("[start " + MeltaZaBindActivity.class.getName() + " " + BindUIMode.CANCEL_AND_VERIFY_BIND_PHONE + "]", seen.toString());
    }

    /** {@link MeltaZaJsFunBindPhone} */
    @Test
    public void bindPhoneOpensTheBindScreenForTheSignedInUser() {
        signedIn("t-bind");
        send("meltaza://bindphone?allow_assoc=1", null);
        assertEquals(MeltaZaBindActivity.class.getName(), started());
        // allow_assoc=1 in the url is stored as true on the shared static config, where later
        // tests in the same process will also find it.
        assertTrue(MeltaZaManager.config.bindPhoneAllowAssoc);
    }

    /** {@link MeltaZaJsFunLoginConnected} */
    @Test
    public void loginConnectedStoresThePageLogin() {
        // Sets the page url whose host the action checks; together with the next test, this shows
        // that a host which only ends in an allowed name is refused.
        webView.loadUrl("https://www.alpha.example/login");
        send("meltaza://loginconnected?data=" + Uri.encode("{\"access_token\":\"t-web\",\"expires_at\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}"), null);
        assertEquals("t-web", MeltaZaManager.getAccessToken());
    }

    /** {@link MeltaZaJsFunLoginConnected}: a page whose host only ends in an allowed name is not trusted. */
    @Test
    public void loginConnectedIgnoresAnotherDomainsPage() {
        webView.loadUrl("https://www.notalpha.example/login");
        send("meltaza://loginconnected?data=" + Uri.encode("{\"access_token\":\"t-web\",\"expires_at\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}"), null);
        // When no token is stored, it reads back as an empty string, not null.
        assertEquals("", MeltaZaManager.getAccessToken());
    }

    /** {@link MeltaZaJsFunRefreshToken} */
    @Test
    public void refreshTokenReplacesTheStoredToken() {
        signedIn("t-old");
        // The page params are a JSON object whose data field is itself a JSON string, which is why
        // the escaping is doubled.
        send("meltaza://refreshtoken?handler=7", "{\"data\":\"{\\\"access_token\\\":\\\"t-new\\\",\\\"expires_at\\\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}\"}");
        assertEquals("t-new", MeltaZaManager.getAccessToken());
    }

    @Test
    public void registerResponseIsPostedBackToThePage() {
        // A static field supplies the response, and it stays set for any later test in the same
        // process.
        MeltaZaJsFunGetRegisterResponse.registerResponse = "{\"uid\":5}";
        send("meltaza://getregisterresponse", null);
        // The response reaches the page as a loaded javascript url whose object ends with data
        // followed by the raw JSON.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("data: {\"uid\":5}});"));
    }

    /** {@link MeltaZaJsFunLocalstorageset} */
    @Test
    public void localStorageSetClosesThePage() {
        send("meltaza://localstorageset?handler=8", "{\"value\":{\"token\":\"t-local\"}}");
        assertTrue(activity.isFinishing());
    }

    /** {@link MeltaZaJsFunOpenWebView} */
    @Test
    public void openWebViewOpensTheLocalPage() {
        // local=1 goes with a url-encoded relative path that includes the hash route.
        send("meltaza://openwebview?local=1&url=" + Uri.encode("index.html#/security"), null);
        assertEquals(MeltaZaWebViewActivity.class.getName(), started());
    }

    @Test
    public void selectRegionOpensTheRegionChooser() {
        send("meltaza://selectregion?handler=9", "{\"country\":\"1\",\"province\":\"0\",\"city\":\"0\"}");
        // This intent has no UiMode extra, so the mode is written as null.
        assertEquals("[start " + MeltaZaChooseCityActivity.class.getName() + " null]", seen.toString());
        // The handler from the url is kept in a static field on the action class.
        assertEquals("9", MeltaZaJsFunSelectRegion.handler);
    }

    /** {@link MeltaZaJsFunSelectDate} */
    @Test
    public void selectDateShowsThePicker() {
        send("meltaza://selectdate?handler=10", "{\"date\":\"1990-05-20\"}");
        assertEquals("[notice 1990-05-20]", seen.toString());
    }

    /** {@link MeltaZaJsFunLoginAuth} */
    @Test
    public void loginAuthStartsThePlatformLogin() {
        send("meltaza://loginauth?type=wechat&action=3", null);
        // The action query value reaches onState unchanged: action=3 records state 3.
        assertEquals("[state 3]", seen.toString());
    }

    /** {@link MeltaZaJsFunOpenAliCert} */
    @Test
    public void openAliCertTellsThePageItIsUnsupported() {
        send("meltaza://openalicert?data=x", null);
        // The url has no handler, so the reply to the page carries an empty handler along with
        // support 0.
        assertEquals("javascript:WebviewJsBridge.postMessage({handler: \"\",support: 0});", shadowOf(webView).getLastLoadedUrl());
    }

    /** {@link MeltaZaJsSafetyVerified} */
    @Test
    public void safetyVerifiedClosesThePage() {
        send("meltaza://safetyverified?type=phone", null);
        event(TextParams.class);
        assertTrue(activity.isFinishing());
    }

    /** {@link MeltaZaJsSafetyVerifiySubmited} */
    @Test
    public void safetyVerifySubmittedIsPostedToTheHost() {
        send("meltaza://safetyverifiysubmited?type=email", null);
        event(ActivityTextParams.class);
    }

    /** {@link MeltaZaJsThirdAuthFaild} */
    @Test
    public void thirdAuthFailureIsPostedToTheHost() {
        send("meltaza://thirdauthfaild?type=qq&code=40&message=denied", null);
        event(ActivityStringIntParams.class);
    }

    /**
     * Listener methods with a body add a readable line to seen; the empty ones ignore their calls.
     */
    private final UriAction.ActionListener recorder = new UriAction.ActionListener() {
        public void onAction(int action) { seen.add("action " + action); }
        public void onBack() { seen.add("back"); }
        public void onCancel() { seen.add("cancel"); }
        public void onCount(int count) { seen.add("count " + count); }
        public void onDismiss() { }
        public void onExit() { seen.add("exit"); }
        public void onFinish() { seen.add("finish"); }
        public void onMessage(String message) { seen.add("message " + message); }
        public void onNotice(String notice) { seen.add("notice " + notice); }
        public void onPhoneBound(String first, String second, String third) { }
        public void onPhoneChanged(String first, String second, String third) { }
        public void onRefresh() { }
        public void onRequestCode(int requestCode) { }
        public void onResultCode(int resultCode) { }
        public void onStartIntent(Intent intent) {
            seen.add("start " + intent.getComponent().getClassName() + " " + intent.getSerializableExtra("UiMode"));
        }
        public void onState(int state) { seen.add("state " + state); }
        public void onStatusCode(int statusCode) { }
        public void onStep(int step) { seen.add("step " + step); }
        public void onToast(String text) { seen.add("toast " + text); }
    };
}
