package app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.activity.screen.MeltaZaPlatformLoginScreenActivity;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;
import com.renvozo.yyym.wxapi.WXEntryActivity;
import com.renvozo.yyym.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import account.web.ToastFragment;
import app.account.core.MeltaZaManager;
import app.core.AppManager;
import app.startup.MeltaZaInitializer;
import app.net.SnsUtils;
import server.AppEnv;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * A QQ sign-in through the account's platform login: the QQ token goes to the account server, and a
 * new QQ user without a phone is sent to the bind page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginHelperTest {

    @Test
    public void qqSignInSendsANewUserToTheBindPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        LocalServer.start();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(MeltaZaManager.isLoggedIn());

        new ThirdLoginHelper().new PlatformLoginListener().handleLogin(activity, null, MeltaZaPlatform.QQ, 0);
        for (int i = 0; i < 100 && PlatformTencent.pendingListener == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(PlatformTencent.pendingListener);
        // the QQ client's answer to the sign-in
        PlatformTencent.pendingListener.onComplete(new JSONObject()
                .put("access_token", "qq-token-1").put("expires_in", 7776000).put("openid", "OPENID1"));

        // the account server knows no phone for a new QQ user: the bind page asks for one
        Intent bind = null;
        for (int i = 0; i < 100 && bind == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            bind = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(bind);
        assertEquals(MeltaZaBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq-token-1", SnsUtils.readTencentToken(activity));
        assertFalse(MeltaZaManager.isLoggedIn());
    }

    /**
     * WeChat sign-in as the Mine tab's platform login screen starts it: the WeChat cell sends the
     * SDK's sign-in request to WeChat; WeChat's cancel and refusal (through the app's
     * WXEntryActivity) reach the sign-in listener, which signs nobody in; its code goes to the
     * account server, which sends a new WeChat user without a phone to the bind page.
     */
    @Test
    public void weChatSignInFromThePlatformScreen() throws Exception {
        Application app = AppEnv.appEnv();
        BaseApplication.setApplication(app);
        new AppManager.AppInitializer(app);
        new MeltaZaInitializer().init(app);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000d00);
        shadowOf(app.getPackageManager()).installPackage(weChat);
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
        Application app = AppEnv.appEnv();
        BaseApplication.setApplication(app);
        new AppManager.AppInitializer(app);
        new MeltaZaInitializer().init(app);
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);
        Activity screen = platformScreen(app);

        for (int i = 0; i < 3; i++) {
            tap(screen, MeltaZaPlatform.SINA);
            ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
            MainLooperWaitKt.waitFor(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                    && asked[0].requestCode == 32973);
            assertEquals("com.sina.weibo", asked[0].intent.getComponent().getPackageName());
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the sign-in page itself
            }
            // the client's answers: the user leaves the page, an error, a token
            Intent answer = new Intent();
            if (i == 1) {
                answer.putExtra("error", "expired_token").putExtra("error_description", "expired");
            } else if (i == 2) {
                answer.putExtra("access_token", "wb-token-1").putExtra("expires_in", "7776000")
                        .putExtra("uid", "5001").putExtra("refresh_token", "wb-refresh-1");
            }
            shadowOf(screen).receiveResult(asked[0].intent, i == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    i == 0 ? null : answer);
            shadowOf(Looper.getMainLooper()).idle();
            if (i < 2) {
                assertNull(nextStarted(app, 10));
            }
        }

        Intent bind = nextStarted(app, 100);
        assertNotNull(bind);
        assertEquals(MeltaZaBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wb-token-1", SnsUtils.readWeiboAccessToken(screen));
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
        Robolectric.buildActivity(WXEntryActivity.class, WeChatIntents.response(app, WXEntryActivity.class, resp)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
