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

import app.account.core.MeltaZaManager;
import app.core.AppManager;
import app.startup.MeltaZaInitializer;
import app.net.SnsUtils;
import server.AppEnv;
import server.LocalServer;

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
        assertNull(shadowOf(app).getNextStartedActivity());

        weChatAnswers(app, BaseResp.ErrCode.ERR_OK, "wx-code-1");
        Intent bind = null;
        for (int i = 0; i < 100 && bind == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            bind = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(bind);
        assertEquals(MeltaZaBindActivity.class.getName(), bind.getComponent().getClassName());
    }

    /** The platform login screen as the Mine tab's login opens it (the mainland login plan). */
    private static Activity platformScreen(Application app) {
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

    /** WeChat's answer to the sign-in, sent to the app's entry activity. */
    private static void weChatAnswers(Application app, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class, WeChatIntents.response(app, WXEntryActivity.class, resp)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
