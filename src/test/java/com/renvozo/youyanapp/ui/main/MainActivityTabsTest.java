package com.renvozo.youyanapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.library.account.bean.MeltaZaLoginConnectBean;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.youyanapp.ui.main.view.MainActivity;
import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.core.MeltaZaManager;
import app.account.ui.TokenStore;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * The main screen's bottom tabs: each switches its fragment; the messages tab asks a signed-out
 * user to log in; after login the mine tab shows the user's name in place of the login entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    private static Fragment shown(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    @Test
    public void tabsSwitchFragments() {
        LocalServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.mLlMine).performClick();
        MainLooperWaitKt.waitFor(() -> shown(activity, "MineFragment") != null);
        assertNotNull(shown(activity, "MineFragment"));

        activity.findViewById(R.id.mLlMsg).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull("login asked", login);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
        assertNotNull(shown(activity, "MineFragment"));

        activity.findViewById(R.id.mLlHome).performClick();
        MainLooperWaitKt.waitFor(() -> shown(activity, "MineFragment") == null);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("MineFragment").isVisible());
    }

    @Test
    public void mineTabShowsUserAfterLogin() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        LocalServer.start();
        JsonObject login = signIn("13900000041");
        MeltaZaLoginConnectBean bean = new MeltaZaLoginConnectBean();
        bean.setAccess_token(login.get("access_token").getAsString());
        bean.setId_ex(login.get("uid").getAsString());
        bean.setExpires_at(System.currentTimeMillis() / 1000 + 3600);
        TokenStore.saveLoginData(bean, MeltaZaManager.getClientId());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.mLlMine).performClick();
        MainLooperWaitKt.waitFor(() -> shown(activity, "MineFragment") != null
                && ((TextView) shown(activity, "MineFragment").requireView().findViewById(R.id.mNickName)).length() > 0);
        View mine = shown(activity, "MineFragment").requireView();
        assertEquals(View.GONE, mine.findViewById(R.id.mLogin).getVisibility());
        assertEquals("User" + login.get("uid").getAsLong(), ((TextView) mine.findViewById(R.id.mNickName)).getText().toString());
    }

    static JsonObject signIn(String phone) throws Exception {
        post("/common/login_verify_code.json", "phone_cc", "86", "phone", phone, "type", "login");
        String code = LocalServer.get().store.lastSmsCode("86", phone);
        return post("/oauth/access_token.json", "grant_type", "phone_login_by_login_verify_code",
                "phone_cc", "86", "phone", phone, "verify_code", code)
                .getAsJsonObject("response");
    }

    private static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(MeltaZaManager.getApiHost() + path).post(form.build()).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }
}
