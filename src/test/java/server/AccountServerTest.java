/*
 * Drives the local account server over HTTP and reads its JSON into the app's account beans.
 * signIn asks for a login code, reads that code from the server's store instead of an SMS, and
 * trades it for an access token. The test checks four things: a wrong code is refused, a signed-in
 * phone shows as registered, a profile edit made with the token can be read back, and the token
 * stops working after logout.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.config.ApiUrls;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvozo.library.account.bean.MeltaZaIsRegisteredBean;
import com.renvozo.library.account.bean.MeltaZaLoginResponseBean;

import org.junit.Test;

/**
 * The sign-in stand-in: SMS codes, tokens, profile edits and logout, read into the app's account
 * beans.
 */
public class AccountServerTest {

    /**
     * Every request URL in this class is built by prefixing this value to a path.
     */
    private static String host() {
        return LocalServer.start();
    }

    /** Signs a phone in with the code the server issued; returns the access token. */
    static String signIn(String phone) {
        // The code that was issued is taken straight from the server's store. No message is read.
        Http.post(host() + "/common/login_verify_code.json", "phone_cc", "86", "phone", phone, "type", "login");
        String code = LocalServer.get().store.lastSmsCode("86", phone);
        MeltaZaLoginResponseBean answer = new Gson().fromJson(Http.post(host() + "/oauth/access_token.json",
                "grant_type", "phone_login_by_login_verify_code", "phone_cc", "86", "phone", phone, "verify_code", code),
                MeltaZaLoginResponseBean.class);
        // A meta code of 0 marks success. Any other value fails here before the token is read.
        assertEquals(0, answer.getMeta().getCode());
        return answer.getResponse().getAccess_token();
    }

    @Test
    public void wrongCodeIsRefusedAndTokenOpensProfileUntilLogout() {
        Http.post(host() + "/common/text_verify_code.json", "phone_cc", "86", "phone", "13900000002", "type", "login");
        String code = LocalServer.get().store.lastSmsCode("86", "13900000002");
        // The wrong code is picked so it always differs from the real one. For example, an issued
        // "111111" leads to "222222", and any other code leads to "111111".
        String wrong = code.equals("111111") ? "222222" : "111111";
        JsonObject refused = Http.post(host() + "/oauth/access_token.json", "grant_type", "phone",
                "phone_cc", "86", "phone", "13900000002", "verify_code", wrong);
        // The refusal is reported in the meta object, with the server's WRONG_CODE value.
        assertEquals(AccountRoutes.WRONG_CODE, refused.getAsJsonObject("meta").get("code").getAsInt());

        String token = signIn("13900000002");
        MeltaZaIsRegisteredBean registered = new Gson().fromJson(Http.post(host() + "/common/is_phone_registered.json",
                "phone_cc", "86", "phone", "13900000002"), MeltaZaIsRegisteredBean.class);
        assertEquals(1, registered.getResponse().getIs_registered());

        // This edit goes to the app API base URL instead of host(). The token is sent as mt_uid,
        // and the reply carries its code at the top level rather than under meta.
        JsonObject edited = Http.post(ApiUrls.apiAppUrl + "v1/user/update_user_info", "mt_uid", token, "screen_name", "Mia");
        assertEquals(0, edited.get("code").getAsInt());
        JsonObject me = Http.postWithToken(host() + "/users/show_current.json", token);
        assertEquals("Mia", me.getAsJsonObject("response").getAsJsonObject("user").get("screen_name").getAsString());

        Http.postWithToken(host() + "/users/logout.json", token);
        // The same token that read the profile just before must now get a non-zero meta code.
        assertNotEquals(0, Http.postWithToken(host() + "/users/show_current.json", token).getAsJsonObject("meta").get("code").getAsInt());
    }
}
