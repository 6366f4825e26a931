package app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.library.application.BaseApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.core.MeltaZaManager;
import app.net.SnsUtils;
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
}
