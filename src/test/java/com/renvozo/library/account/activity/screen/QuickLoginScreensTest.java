/*
 * Checks the operator one-click login screens. quickLogin builds a LoginSession holding a masked
 * phone number, calls the router's quick-login step from a plain caller activity and returns the
 * Intent that was started. Each test launches that screen and presses its SMS-login button.
 * Full-screen mode must show the number as given and start the SMS activity. Half-screen mode must
 * host the quick-login fragment and, once the main looper has run, host the main login fragment.
 */
package com.renvozo.library.account.activity.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.activity.login.MeltaZaLoginActivity;
import com.renvozo.library.account.activity.login.MeltaZaLoginSmsActivity;
import com.renvozo.library.account.open.LoginBuilder;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.account.util.login.LoginSession;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.login.util.LoginRouter;
import meltaza.ui.halfscreen.LoginMainFragment;
import meltaza.ui.halfscreen.QuickLoginFragment;

/**
 * The operator (one-click) login screens, opened as the login router opens them once the operator
 * SDK has given a masked number for this device. The operator SDKs here are stand-ins that give no
 * number, so the router's own quick-login step is called with one; each screen offers SMS login.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginScreensTest {

    @Before
    public void setUp() {
        // Sets the Robolectric application as the global context that the account code reads
        // before any session is built.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    /** The router's quick-login step for the given number; returns the screen that it started. */
    private static Intent quickLogin(UI ui, String maskedNumber) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LoginSession session = new LoginSession(new LoginBuilder(ui));
        // The masked number the screen is expected to show; the full-screen test compares its text
        // view against this same string.
        session.setQuickPhone(maskedNumber);
        // Only the session's UI mode and number vary here; the null and false fill the other
        // router parameters, and the started Intent is read back from the caller's shadow.
        LoginRouter.quickLogin(from, session, null, false);
        return shadowOf(from).getNextStartedActivity();
    }

    private static boolean hosts(FragmentActivity activity, Class<?> type) {
        // Only the activity's top-level fragments are searched; the bind-dialog tests' helper also
        // looks one level into child managers.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fullScreenShowsTheNumberAndOffersSms() {
        Intent intent = quickLogin(UI.FULL_SCREEN, "139****0041");
        assertEquals(MeltaZaLoginActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaLoginActivity screen = Robolectric.buildActivity(MeltaZaLoginActivity.class, intent).setup().get();
        // The number must appear exactly as passed in, with no reformatting.
        assertEquals("139****0041", ((TextView) screen.findViewById(R.id.tv_login_quick_number)).getText().toString());

        screen.findViewById(R.id.btn_login_with_sms).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MeltaZaLoginSmsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void halfScreenSwitchesToSmsLogin() {
        Intent intent = quickLogin(UI.HALF_SCREEN, "139****0041");
        assertEquals(MeltaZaLoginScreenActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaLoginScreenActivity screen = Robolectric.buildActivity(MeltaZaLoginScreenActivity.class, intent).setup().get();
        assertTrue(hosts(screen, QuickLoginFragment.class));

        screen.findViewById(R.id.btn_login_with_sms).performClick();
        // Replacing the fragment is a queued transaction, which Robolectric runs only once the
        // main looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(hosts(screen, LoginMainFragment.class));
    }
}
