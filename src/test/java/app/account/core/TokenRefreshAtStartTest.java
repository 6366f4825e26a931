package app.account.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.ui.ThreadPools;
import app.account.ui.TokenStore;
import app.core.AppManager;
import app.startup.MeltaZaInitializer;
import server.AppEnv;
import server.MainLooperWaitKt;
import server.SignedInAppKt;

/**
 * The stored login when the app starts: one that expires within a day is refreshed at the account
 * server; one whose session the server has ended is signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshAtStartTest {

    @Test
    public void tokenNearItsExpiryIsRefreshedAtStart() {
        Application app = AppEnv.appEnv();
        BaseApplication.setApplication(app);
        // the start that the user signed in after (its client id keys the stored login)
        new AppManager.AppInitializer(app);
        new MeltaZaInitializer().init(app);
        idle();
        JsonObject login = SignedInAppKt.accountLogin("13900000032");
        MeltaZaLoginConnectBean bean = new MeltaZaLoginConnectBean();
        String oldToken = login.get("access_token").getAsString();
        bean.setAccess_token(oldToken);
        bean.setRefresh_token(login.get("refresh_token").getAsString());
        bean.setExpires_at(System.currentTimeMillis() / 1000 + 600);
        TokenStore.saveLoginData(bean, MeltaZaManager.getClientId());

        // the app's next start
        new MeltaZaInitializer().init(app);

        MainLooperWaitKt.waitFor(() -> !oldToken.equals(MeltaZaManager.getAccessToken()));
        assertNotEquals(oldToken, MeltaZaManager.getAccessToken());
        assertTrue(TokenStore.isTokenValid(TokenStore.getToken(MeltaZaManager.getClientId())));
        assertTrue(MeltaZaManager.getExpiresAt() > System.currentTimeMillis() / 1000 + 24 * 60 * 60);
        idle();
    }

    /** The server answers the start's user check with its invalid-token code: the app forgets the login. */
    @Test
    public void endedSessionIsSignedOutAtStart() {
        Application app = AppEnv.appEnv();
        BaseApplication.setApplication(app);
        SignedInAppKt.endSession(SignedInAppKt.signInAccount("13900000033"));
        assertTrue(MeltaZaManager.isLoggedIn());

        new AppManager.AppInitializer(app);
        new MeltaZaInitializer().init(app);

        MainLooperWaitKt.waitFor(() -> !MeltaZaManager.isLoggedIn());
        assertFalse(MeltaZaManager.isLoggedIn());
        idle();
    }

    /** The start's account work ends here, not in a later test's app. */
    private static void idle() {
        MainLooperWaitKt.waitFor(() -> ThreadPools.executor.getActiveCount() == 0 && ThreadPools.executor.getQueue().isEmpty());
    }
}
