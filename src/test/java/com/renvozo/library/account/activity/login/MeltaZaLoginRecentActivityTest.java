/*
 * Checks the recent-login screen against one device account that setUp adds to the static SSO list
 * and tearDown clears. The test counts the list rows, reads the name and platform line of the
 * first row, then taps "another account" and expects SMS login to be started next.
 */
package com.renvozo.library.account.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.library.account.bean.MeltaZaLoginSsoCheckBean;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.login.util.LoginSsoUtil;

/**
 * The recent-login screen lists the accounts signed in on this device through the app's other
 * clients; "another account" goes on to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaLoginRecentActivityTest {

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        MeltaZaLoginSsoCheckBean.DataBean account = new MeltaZaLoginSsoCheckBean.DataBean();
        account.uid = "100";
        account.screen_name = "Lily";
        account.app_name = "Mirror";
        // Adds straight to the static list, so tearDown must clear it or the account would show up
        // in other tests.
        LoginSsoUtil.ssoAccounts.add(account);
    }

    @After
    public void tearDown() {
        LoginSsoUtil.ssoAccounts.clear();
    }

    @Test
    public void listsDeviceAccountsAndOpensLoginForAnother() {
        MeltaZaLoginRecentActivity activity = Robolectric.buildActivity(MeltaZaLoginRecentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Exactly one row for the one account that was added.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Lily", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());
        // The platform line is built from the account's app name.
        assertEquals("Logged in with Mirror",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_platform_name)).getText().toString());

        activity.findViewById(R.id.tv_login_other).performClick();
        // without an operator for one-click login the login screen opens on SMS login
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is read from the application's shadow, so the check holds whichever context
        // started the login screen.
        assertEquals(MeltaZaLoginSmsActivity.class.getName(), next.getComponent().getClassName());
    }
}
