/*
 * Drives the signed-in user's profile screens under Robolectric against the test server. Before
 * each test a login is made, its uid and token are kept, and a proxy bridge is installed in
 * AppManager that answers account questions from MeltaZaManager; the after step clears that
 * bridge. Each test reaches the user home through userHomeFromMineTab, which clicks through the
 * main screen and returns the intent that click started. It then builds the screen from that
 * intent and waits on the main looper for the server's data.
 */
package com.renvozo.youyanapp.ui.app.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.youyanapp.ui.app.userhome.view.UserEditActivity;
import com.renvozo.youyanapp.ui.app.userhome.view.UserHomeActivity;
import com.renvozo.youyanapp.ui.main.view.MainActivity;
import com.renvozo.yyym.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

import app.account.core.MeltaZaManager;
import app.core.AppManager;
import server.MainLooperWaitKt;
import server.SignedInAppKt;

/**
 * The signed-in user's profile: the mine tab's header opens the user home with the user's name
 * from the server; its edit button opens the editor, whose save sends the new nickname. Its liked tab
 * ({@link userhome.observer.UserRelationFragment}) lists the diary that the user kept.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    /**
     * Read from the login answer; the expected nickname is built from it, so a uid of 12 gives
     * "User12".
     */
    private long uid;
    /**
     * The login's access token; the liked-tab test passes it to addFavourite so the favourite
     * belongs to this account.
     */
    private String token;

    @Before
    public void signIn() {
        // Registers the Robolectric application with the library before any account call is made.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        JsonObject login = SignedInAppKt.accountLogin("13900000057");
        uid = login.get("uid").getAsLong();
        token = login.get("access_token").getAsString();
        // Keeps the login, so the screens built later in each test see a signed-in user.
        SignedInAppKt.keepLogin(login);
        // the account answers of the bridge that the start-up (AppStartupInitializer) installs
        AppManager.bridge = (AppManager.MainBridge) Proxy.newProxyInstance(AppManager.class.getClassLoader(),
                new Class<?>[]{AppManager.MainBridge.class}, (proxy, method, args) -> {
                    // Dispatches on the method name alone; the call's arguments are never read.
                    switch (method.getName()) {
                        case "isLoggedIn":
                            return MeltaZaManager.isLoggedIn();
                        case "getToken":
                            return MeltaZaManager.getUserId();
                        case "getAccountId":
                            return MeltaZaManager.getAccessToken();
                        // Any other bridge method answers false when it returns boolean, and null
                        // otherwise.
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    @After
    public void forgetBridge() {
        // The bridge is a static field, so it is cleared here to keep this proxy from reaching
        // later tests in the same process.
        AppManager.bridge = null;
    }

    /** The intent that the mine tab's header builds for the signed-in user. */
    private Intent userHomeFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mLlMine).performClick();
        // The tab switch goes through the fragment manager and is not done when the click returns,
        // so the header is looked up only once MineFragment is found and visible.
        MainLooperWaitKt.waitFor(() -> {
            Fragment mine = main.getSupportFragmentManager().findFragmentByTag("MineFragment");
            return mine != null && mine.isVisible();
        });
        View mine = main.getSupportFragmentManager().findFragmentByTag("MineFragment").requireView();
        mine.findViewById(R.id.mInfoBox).performClick();
        // Robolectric records the started activity instead of launching it; the intent is null if
        // the header click starts nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void userHomeShowsTheUserFromTheServer() {
        Intent home = userHomeFromMineTab();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        UserHomeActivity activity = Robolectric.buildActivity(UserHomeActivity.class, home).setup().get();
        TextView name = activity.findViewById(R.id.mNickName);
        // The nickname arrives from the server after setup, so the check waits until the text view
        // is no longer empty.
        MainLooperWaitKt.waitFor(() -> name.length() > 0);
        assertEquals("User" + uid, name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mIvEdit).getVisibility());
    }

    @Test
    public void editorSavesTheNewNickname() {
        // The controller is kept so that the same screen can be paused and resumed after the
        // editor closes.
        ActivityController<UserHomeActivity> screen = Robolectric.buildActivity(UserHomeActivity.class, userHomeFromMineTab()).setup();
        UserHomeActivity home = screen.get();
        home.findViewById(R.id.mIvEdit).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(UserEditActivity.class.getName(), edit.getComponent().getClassName());

        UserEditActivity editor = Robolectric.buildActivity(UserEditActivity.class, edit).setup().get();
        EditText nick = editor.findViewById(R.id.ymyy_id_user_edit_nick_input);
        nick.setText("Rosewater");
        editor.findViewById(R.id.mTvSave).performClick();
        // The editor finishes after saving, which can take more than one looper pass, so the test
        // polls isFinishing.
        MainLooperWaitKt.waitFor(editor::isFinishing);
        assertTrue("saved and closed", editor.isFinishing());

        // back on the user home, which reloads the profile as it resumes
        screen.pause().resume();
        TextView name = home.findViewById(R.id.mNickName);
        // contentEquals compares the CharSequence itself, so a styled text still matches.
        MainLooperWaitKt.waitFor(() -> "Rosewater".contentEquals(name.getText()));
        assertEquals("Rosewater", name.getText().toString());
    }

    @Test
    public void likedTabShowsTheDiaryTheUserKept() throws Exception {
        // The favourite is added on the server before the screen is built, so the liked tab's
        // first load can include it.
        SignedInAppKt.addFavourite(token, 2, "c3");
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, userHomeFromMineTab()).setup().get();
        // Only the first fragment's view is searched, not the whole activity.
        View liked = home.fragments.get(0).requireView();
        MainLooperWaitKt.waitFor(() -> hasText(liked, "Peels: before and after"));
        assertTrue(hasText(liked, "Peels: before and after"));
    }

    /**
     * Depth-first search: true at the first TextView whose text equals the string exactly,
     * descending into every ViewGroup child in order; any other view, or a group with no match or
     * no children, gives false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
