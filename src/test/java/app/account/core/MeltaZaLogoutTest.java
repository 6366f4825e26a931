/*
 * Signs a phone number in at the local account server with form posts (a verify code, then an
 * access token), stores that token as the app's login, then logs out. It checks that the app no
 * longer counts as logged in, that the stored token reads as empty, and that the server stops
 * accepting the old token.
 */
package app.account.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.ui.TokenStore;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.LocalServer;

/** Logging out ends the session at the account server and forgets the stored token. */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaLogoutTest {
    private final OkHttpClient http = new OkHttpClient();

    /**
     * Fields come in name/value pairs, so an odd count makes fields[i + 1] throw; the Access-Token
     * header is sent only for a non-null token, and the reply body is parsed as one JSON object.
     */
    private JsonObject post(String path, String token, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(MeltaZaManager.getApiHost() + path).post(form.build());
        if (token != null) {
            request.header("Access-Token", token);
        }
        return JsonParser.parseString(http.newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void logoutEndsServerSessionAndClearsToken() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        LocalServer.start();
        post("/common/login_verify_code.json", null, "phone_cc", "86", "phone", "13900000031", "type", "login");
        // The SMS code is read from the local server's own store, since no message is actually
        // delivered.
        String code = LocalServer.get().store.lastSmsCode("86", "13900000031");
        String token = post("/oauth/access_token.json", null, "grant_type", "phone_login_by_login_verify_code",
                "phone_cc", "86", "phone", "13900000031", "verify_code", code)
                .getAsJsonObject("response").get("access_token").getAsString();
        MeltaZaLoginConnectBean bean = new MeltaZaLoginConnectBean();
        bean.setAccess_token(token);
        // Expiry is in seconds, one hour ahead, so the stored login is still valid when checked
        // below.
        bean.setExpires_at(System.currentTimeMillis() / 1000 + 3600);
        TokenStore.saveLoginData(bean, MeltaZaManager.getClientId());
        assertTrue(MeltaZaManager.isLoggedIn());

        MeltaZaManager.logout();

        assertFalse(MeltaZaManager.isLoggedIn());
        // The server may end the session after logout returns, so this polls while meta code is
        // still 0, up to 50 tries of 100 ms (about 5 s).
        for (int i = 0; i < 50 && post("/users/show_current.json", token).getAsJsonObject("meta").get("code").getAsInt() == 0; i++) {
            Thread.sleep(100);
        }
        assertNotEquals(0, post("/users/show_current.json", token).getAsJsonObject("meta").get("code").getAsInt());
        assertEquals("", MeltaZaManager.getAccessToken());
    }
}
