/*
 * Drives the history login screens under Robolectric. setUp stores one remembered account in
 * AccountStore. historyLogin asks LoginRouter to start the screen for the history method code and
 * hands back the Intent it fired. Each test builds the started activity from that Intent and
 * checks the shown name and the switch link. Full-screen mode is expected to start a new SMS
 * activity, while half-screen mode swaps the body fragment in place. AccountStore is static shared
 * state, so tearDown empties it after every test.
 */
package com.renvozo.library.account.activity.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvozo.library.account.activity.login.MeltaZaLoginHistoryActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.login.util.LoginRouter;
import app.account.ui.AccountStore;
import meltaza.ui.halfscreen.LoginHistoryFragment;
import meltaza.ui.halfscreen.LoginMainFragment;

/**
 * The history login screens (the last account of this device, one tap to sign in again), opened
 * by the login router's history method. Nothing in the tree routes to that method (the ad login
 * maps it to its own SSO page), so the router's screen step is called with it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryLoginScreensTest {
    /** LoginRouter's method code of history login. */
    private static final int HISTORY_LOGIN = 1;

    @Before
    public void setUp() {
        // Gives the account code the Robolectric application as its global context before any
        // history entry is stored or any screen is built.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        MeltaZaUserHistoryBean last = new MeltaZaUserHistoryBean();
        last.setUid("31");
        last.setScreen_name("Nora");
        // The remembered account every test starts from; it has no avatar, so only the name view
        // is read for it.
        AccountStore.keepUserHistory(last);
    }

    @After
    public void tearDown() {
        // Without this, an account kept by one test would still be listed in the next, because the
        // store outlives each test instance.
        AccountStore.clearHistoryUsers();
    }

    private static Intent historyLogin(UI ui) {
        // A plain activity serves as the caller only so that the Intent the router starts can be
        // read back from its shadow instead of being launched.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The UI mode and the history method code are the inputs these tests vary; the nulls, the
        // false flag and a fresh session built for the same mode fill the rest.
        LoginRouter.startLoginScreen(from, ui, HISTORY_LOGIN, null, new LoginSession(new LoginBuilder(ui)), false, null, null);
        // Robolectric returns null when nothing was started, so a router that starts no screen
        // makes the caller's getComponent() fail with a NullPointerException.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        // Fails with a cast or null error if the id is not a TextView on the screen's current
        // layout, so a wrong layout shows up at once.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fullScreenShowsLastAccountAndSwitchesToSms() {
        Intent intent = historyLogin(UI.FULL_SCREEN);
        // Full-screen mode must pick the history activity itself, not a host for fragments.
        assertEquals(MeltaZaLoginHistoryActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaLoginHistoryActivity screen = Robolectric.buildActivity(MeltaZaLoginHistoryActivity.class, intent).setup().get();
        assertEquals("Nora", text(screen, R.id.tv_login_history_name));

        // In full-screen mode the switch link leaves for SMS login by starting another activity,
        // which is why the started Intent is read from the screen's shadow.
        screen.findViewById(R.id.tv_login_history_switch).performClick();
        assertEquals(MeltaZaLoginSmsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullScreenShowsTheNameWhenTheAvatarAddressIsBroken() {
        MeltaZaUserHistoryBean last = new MeltaZaUserHistoryBean();
        last.setUid("32");
        last.setScreen_name("Iris");
        // An avatar value with no scheme or host; the test checks that the name is still bound
        // when such an image cannot be loaded.
        last.setAvatar("avatar.png");
        // Kept after the setUp entry, so the screen is expected to show this newer account's name.
        AccountStore.keepUserHistory(last);
        Intent intent = historyLogin(UI.FULL_SCREEN);
        MeltaZaLoginHistoryActivity screen = Robolectric.buildActivity(MeltaZaLoginHistoryActivity.class, intent).setup().get();
        assertEquals("Iris", text(screen, R.id.tv_login_history_name));
    }

    @Test
    public void halfScreenShowsLastAccountAndSwitchesToSms() {
        Intent intent = historyLogin(UI.HALF_SCREEN);
        // Half-screen mode starts a different host activity, one from this test's own package.
        assertEquals(MeltaZaLoginScreenHistoryActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaLoginScreenHistoryActivity screen = Robolectric.buildActivity(MeltaZaLoginScreenHistoryActivity.class, intent).setup().get();
        // In half-screen mode the history content lives in a fragment placed in the body
        // container, not in the activity's own layout.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.body) instanceof LoginHistoryFragment);
        assertEquals("Nora", text(screen, R.id.tv_login_history_name));

        screen.findViewById(R.id.tv_login_history_switch).performClick();
        // The swap is a queued fragment transaction, so the main looper is drained before the body
        // container is read again.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.body);
        // The fragment is passed as the failure message, so a failing run names the fragment that
        // took the body.
        assertTrue(String.valueOf(shown), shown instanceof LoginMainFragment);
    }

    @Test
    public void halfScreenShowsTheNameWhenTheAvatarAddressIsBroken() {
        MeltaZaUserHistoryBean last = new MeltaZaUserHistoryBean();
        last.setUid("32");
        last.setScreen_name("Iris");
        last.setAvatar("avatar.png");
        AccountStore.keepUserHistory(last);
        Intent intent = historyLogin(UI.HALF_SCREEN);
        MeltaZaLoginScreenHistoryActivity screen = Robolectric.buildActivity(MeltaZaLoginScreenHistoryActivity.class, intent).setup().get();
        assertEquals("Iris", text(screen, R.id.tv_login_history_name));
    }
}
