/*
 * Checks the main screen's bottom tabs under Robolectric. Two helpers read the screen: shown
 * returns a fragment found by tag only while it is visible, so waitFor can poll it against null,
 * and iconColour reads a tab icon's current colour. The tests click tabs in several starting
 * states: signed out with the local server started, started through startApp, or after a login is
 * kept. They then assert which fragment shows and which activity each click starts.
 */
package com.renvozo.youyanapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.youyanapp.ui.main.view.MainActivity;
import com.renvozo.youyanapp.ui.main.view.MineFragment;
import com.renvozo.youyanapp.ui.main.viewmodel.MineViewModel;
import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import server.MainLooperWaitKt;
import server.SignedInAppKt;

/**
 * The main screen's bottom tabs: each switches its fragment, and the current tab's icon shows in
 * its own colour; the messages tab asks a signed-out user to log in; a signed-out mine tab offers
 * its login entry, which opens the login, and its settings entry's icon; after login the mine tab
 * shows the user's name in place of the login entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    private static Fragment shown(MainActivity activity, String tag) {
        // A fragment that was added and then hidden is still found by tag, so visibility, not
        // presence, decides the answer.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    private static int iconColour(MainActivity activity, int id) {
        // getCurrent picks the drawable for the icon's present state, which must be a
        // GradientDrawable; the default colour of its colour state list is what the tests compare
        // between tabs.
        return ((GradientDrawable) ((ImageView) activity.findViewById(id)).getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void tabsSwitchFragments() {
        // The local server is started before the main screen is built, so the screen's requests
        // have something to answer them.
        LocalServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.mLlMine).performClick();
        MainLooperWaitKt.waitFor(() -> shown(activity, "MineFragment") != null);
        assertNotNull(shown(activity, "MineFragment"));
        // the current tab's icon shows in its own colour, the others in another
        assertNotEquals(iconColour(activity, R.id.mIvHome), iconColour(activity, R.id.mIvMine));

        activity.findViewById(R.id.mLlMsg).performClick();
        // Signed out, the messages tab starts the login instead of switching, so MineFragment is
        // still the one shown afterwards.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull("login asked", login);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
        assertNotNull(shown(activity, "MineFragment"));

        activity.findViewById(R.id.mLlHome).performClick();
        MainLooperWaitKt.waitFor(() -> shown(activity, "MineFragment") == null);
        // After the home tab, MineFragment is still found by tag and only its visibility has
        // changed, which is what this call relies on.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("MineFragment").isVisible());
    }

    @Test
    public void signedOutMineTabOpensTheLogin() {
        // No login is kept in this test, so the mine tab shows its signed-out state.
        MainActivity activity = SignedInAppKt.startApp();
        activity.findViewById(R.id.mLlMine).performClick();
        // Also waits for the view model's user detail, so the login entry is checked only after
        // that value has loaded.
        MainLooperWaitKt.waitFor(() -> shown(activity, "MineFragment") != null
                && ((MineViewModel) ((MineFragment) shown(activity, "MineFragment")).viewModel).getUserDetail().getValue() != null);
        View login = shown(activity, "MineFragment").requireView().findViewById(R.id.mLogin);
        assertEquals(View.VISIBLE, login.getVisibility());
        // the settings entry beside it shows its icon
        assertNotNull(((ImageView) shown(activity, "MineFragment").requireView().findViewById(R.id.mIvSetting)).getDrawable());
        login.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().contains("Login"));
    }

    @Test
    public void mineTabShowsUserAfterLogin() {
        // The login is kept before the main screen is built, so the mine tab renders signed in
        // from its first load.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        JsonObject login = SignedInAppKt.accountLogin("13900000041");
        SignedInAppKt.keepLogin(login);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.mLlMine).performClick();
        // The nickname fills in after the server answers, hence the wait for a non-empty text.
        MainLooperWaitKt.waitFor(() -> shown(activity, "MineFragment") != null
                && ((TextView) shown(activity, "MineFragment").requireView().findViewById(R.id.mNickName)).length() > 0);
        View mine = shown(activity, "MineFragment").requireView();
        assertEquals(View.GONE, mine.findViewById(R.id.mLogin).getVisibility());
        // The expected name is "User" followed by the uid, for example "User41" for uid 41.
        assertEquals("User" + login.get("uid").getAsLong(), ((TextView) mine.findViewById(R.id.mNickName)).getText().toString());
    }
}
