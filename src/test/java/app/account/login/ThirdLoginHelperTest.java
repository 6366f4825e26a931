package app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.activity.screen.MeltaZaPlatformLoginScreenActivity;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;
import com.renvozo.yyym.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import account.web.ToastFragment;
import app.account.core.MeltaZaManager;
import app.account.widget.LoadingDialog;
import app.core.AppManager;
import app.startup.MeltaZaInitializer;
import app.net.SnsUtils;
import server.AppEnv;
import server.MainLooperWaitKt;

/** Third-party sign-in (QQ, WeChat, Weibo) from the account's platform login screen. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginHelperTest {

    /**
     * QQ sign-in as the platform login screen starts it: the QQ entry opens the QQ client's sign-in
     * page; its answers come back to the screen's onActivityResult: leaving the page and an error
     * reach the sign-in listener, which signs nobody in; the token goes to the account server,
     * which sends a new QQ user without a phone to the bind page.
     */
    @Test
    public void qqSignInFromThePlatformScreen() throws Exception {
        Activity screen = signInThroughClient("com.tencent.mobileqq", MeltaZaPlatform.QQ, 11101,
                new Intent().putExtra("key_error_code", -6).putExtra("key_error_msg", "expired"), new Intent().putExtra("key_response",
                "{\"access_token\":\"qq-token-1\",\"expires_in\":7776000,\"openid\":\"OPENID1\"}"));

        assertEquals("qq-token-1", SnsUtils.readTencentToken(screen));
        assertEquals("OPENID1", SnsUtils.readTencentOpenId(screen));
        assertFalse(MeltaZaManager.isLoggedIn());
        // the half-screen login's loading dialog, shown while the account server answered, sits near the bottom
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).findFirst().get();
        assertEquals(Gravity.BOTTOM, loading.getWindow().getAttributes().gravity);
    }

    /**
     * WeChat sign-in as the Mine tab's platform login screen starts it: the WeChat cell sends the
     * SDK's sign-in request to WeChat; WeChat's cancel and refusal (through the app's
     * WXEntryActivity) reach the sign-in listener, which signs nobody in; its code goes to the
     * account server, which sends a new WeChat user without a phone to the bind page.
     */
    @Test
    public void weChatSignInFromThePlatformScreen() throws Exception {
        Application app = signInScreenApp(null);
        WeChatIntents.installed(app);
        Activity screen = platformScreen(app);

        tap(screen, MeltaZaPlatform.WECHAT);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(sent.getExtras()).scope);

        weChatAnswers(app, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        weChatAnswers(app, BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertNull(nextStarted(app, 10));

        weChatAnswers(app, BaseResp.ErrCode.ERR_OK, "wx-code-1");
        Intent bind = nextStarted(app, 100);
        assertNotNull(bind);
        assertEquals(MeltaZaBindActivity.class.getName(), bind.getComponent().getClassName());
    }

    /**
     * Weibo sign-in as the platform login screen starts it: the Weibo entry opens the Weibo client's
     * sign-in page; its answers come back to the screen's onActivityResult: leaving the page and an
     * error reach the sign-in listener, which signs nobody in; a token goes to the account server,
     * which sends a new Weibo user without a phone to the bind page.
     */
    @Test
    public void weiboSignInFromThePlatformScreen() throws Exception {
        Activity screen = signInThroughClient("com.sina.weibo", MeltaZaPlatform.SINA, 32973,
                new Intent().putExtra("error", "expired_token").putExtra("error_description", "expired"),
                new Intent().putExtra("access_token", "wb-token-1").putExtra("expires_in", "7776000").putExtra("uid", "5001")
                        .putExtra("refresh_token", "wb-refresh-1"));

        assertEquals("wb-token-1", SnsUtils.readWeiboAccessToken(screen));
    }

    /**
     * The Weibo client's token lives expires_in seconds (90 days); the stored token runs out 90 days
     * from the sign-in.
     */
    @Test
    public void weiboSignInStoresWhenTheTokenRunsOut() throws Exception {
        long before = System.currentTimeMillis();
        Activity screen = signInThroughClient("com.sina.weibo", MeltaZaPlatform.SINA, 32973,
                new Intent().putExtra("error", "expired_token").putExtra("error_description", "expired"),
                new Intent().putExtra("access_token", "wb-token-1").putExtra("expires_in", "7776000").putExtra("uid", "5001")
                        .putExtra("refresh_token", "wb-refresh-1"));

        long expires = SnsUtils.readWeiboToken(screen).getExpiresTime();
        assertTrue(expires >= before + 7776000000L - 1000L);
        assertTrue(expires <= System.currentTimeMillis() + 7776000000L);
    }

    /**
     * Sign-in through the client's page from the platform login screen: leaving the page and its
     * error sign nobody in; its token sends a new user without a phone to the bind page. Returns the screen.
     */
    private static Activity signInThroughClient(String client, MeltaZaPlatform platform, int requestCode,
                                                Intent error, Intent token) throws InterruptedException {
        Application app = signInScreenApp(client);
        Activity screen = platformScreen(app);
        clientAnswers(app, screen, platform, requestCode, Activity.RESULT_CANCELED, null);
        clientAnswers(app, screen, platform, requestCode, Activity.RESULT_OK, error);
        clientAnswers(app, screen, platform, requestCode, Activity.RESULT_OK, token);
        Intent bind = nextStarted(app, 100);
        assertNotNull(bind);
        assertEquals(MeltaZaBindActivity.class.getName(), bind.getComponent().getClassName());
        return screen;
    }

    /** The app as its start sets up the account module, with this client (if any) on the device. */
    private static Application signInScreenApp(String client) {
        Application app = AppEnv.appEnv();
        BaseApplication.setApplication(app);
        new AppManager.AppInitializer(app);
        new MeltaZaInitializer().init(app);
        if (client != null) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = client;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        return app;
    }

    /**
     * Taps the platform's entry; the client's sign-in page, opened for result, answers; a failed
     * answer signs nobody in.
     */
    private static void clientAnswers(Application app, Activity screen, MeltaZaPlatform platform, int requestCode,
                                      int resultCode, Intent answer) throws InterruptedException {
        tap(screen, platform);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        MainLooperWaitKt.waitFor(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && asked[0].requestCode == requestCode);
        assertEquals(platform == MeltaZaPlatform.QQ ? "com.tencent.mobileqq" : "com.sina.weibo",
                asked[0].intent.getComponent().getPackageName());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the sign-in page itself
        }
        shadowOf(screen).receiveResult(asked[0].intent, resultCode, answer);
        shadowOf(Looper.getMainLooper()).idle();
        if (answer == null || !answer.hasExtra("access_token") && !answer.hasExtra("key_response")) {
            assertNull(nextStarted(app, 10));
        }
    }

    /** The platform login screen as the Mine tab's login opens it (the mainland login plan). */
    private static Activity platformScreen(Application app) {
        // the list's tap guard starts with no last tap, as in a new process (the clock restarts
        // for each test, so an earlier test's last tap would lie ahead of this one's)
        ReflectionHelpers.setStaticField(ToastFragment.class, "lastCallTime", 0L);
        app.getSharedPreferences("initConfig", 0).edit().putInt("mainland_login_plan", 1).commit();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        LoginLauncher.instance.launchLogin(mine, UI.HALF_SCREEN, 999);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(MeltaZaPlatformLoginScreenActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MeltaZaPlatformLoginScreenActivity.class, intent).setup().get();
        View agree = screen.findViewById(R.id.chb_agree_rule);
        if (agree != null) {
            agree.performClick();
        }
        return screen;
    }

    /** Taps the screen's entry of this platform (the view that PlatformListView tagged with it). */
    private static void tap(Activity screen, MeltaZaPlatform platform) {
        View entry = screen.getWindow().getDecorView().findViewWithTag(platform);
        assertNotNull(platform.name(), entry);
        // a person taps some time after the start (the list drops taps within 500 ms of the last)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that the app starts, waiting for the account server up to tries times 50 ms. */
    private static Intent nextStarted(Application app, int tries) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < tries && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        return started;
    }

    /** WeChat's answer to the sign-in, sent to the app's entry activity. */
    private static void weChatAnswers(Application app, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        WeChatIntents.answer(app, resp);
    }
}
