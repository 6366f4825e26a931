package com.renvozo.library.account.activity.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.open.UI;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import account.login.ui.PhoneLoginFragment;
import account.login.ui.SmsVerifyFragment;
import app.account.login.LoginLauncher;
import meltaza.ui.halfscreen.AgreeRuleFragment;
import meltaza.ui.halfscreen.LoginMainFragment;
import server.LocalServer;

/**
 * The half-screen login dialogs that the app's login entries open (the Mine tab asks for
 * UI.HALF_SCREEN), each with the fragments it hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class HalfScreenLoginTest {

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        LocalServer.start();
    }

    /** The login entry as the Mine tab calls it; returns the screen that the router started. */
    private Intent loginFromMineTab() {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        LoginLauncher.instance.launchLogin(mine, UI.HALF_SCREEN, 999);
        return shadowOf(mine).getNextStartedActivity();
    }

    private static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), all);
        return all;
    }

    private static void collect(List<Fragment> level, List<Fragment> all) {
        for (Fragment f : level) {
            all.add(f);
            collect(f.getChildFragmentManager().getFragments(), all);
        }
    }

    private static boolean hosts(FragmentActivity activity, Class<?> type) {
        for (Fragment f : fragments(activity)) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void smsLoginSendsCodeAndOpensCodeStep() {
        Intent intent = loginFromMineTab();
        assertEquals(MeltaZaLoginScreenSmsActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaLoginScreenSmsActivity activity = Robolectric.buildActivity(MeltaZaLoginScreenSmsActivity.class, intent)
                .setup().get();
        assertTrue(hosts(activity, LoginMainFragment.class));
        assertTrue(hosts(activity, PhoneLoginFragment.class));

        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13900000041");
        // the user ticks the agreement (AgreeRuleFragment) before the code can be sent
        assertTrue(hosts(activity, AgreeRuleFragment.class));
        activity.findViewById(R.id.chb_agree_rule).performClick();
        activity.findViewById(R.id.btn_login_get_sms).performClick();
        server.MainLooperWaitKt.waitFor(() -> hosts(activity, SmsVerifyFragment.class));
        assertTrue(hosts(activity, SmsVerifyFragment.class));
        assertTrue(LocalServer.get().store.lastSmsCode("86", "13900000041") != null);
    }
}
