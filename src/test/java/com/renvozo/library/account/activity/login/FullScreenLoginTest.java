/*
 * Drives the full-screen login flow under Robolectric, from the messages tab's login entry to the
 * screens it leads to. Each test seeds what the device holds (device SSO accounts, the stored
 * login plan, the last user history), calls the entry, and checks which screen the router started
 * and how that screen behaves. Started intents are read off the launching activity's shadow, then
 * built into real activities by open, which first checks the target class. Tests that reach the
 * server use LocalServer, started in setUp, and poll the main looper until asynchronous results
 * arrive. The SSO account list is static, shared state, so tearDown empties it after every test.
 */
package com.renvozo.library.account.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.library.account.bean.MeltaZaLoginSsoCheckBean;
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean;
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import account.login.ui.PlatformLoginFragment;
import app.account.params.ActivityTextPairParams;
import account.login.util.LoginSsoUtil;
import app.account.core.MeltaZaManager;
import app.account.login.LoginLauncher;
import app.account.ui.AccountStore;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyEmailActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * The full-screen login screens that the messages tab's login entry (UI.FULL_SCREEN) opens, as the
 * login router picks them from what the device holds.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenLoginTest {

    @Before
    public void setUp() {
        // Login code reaches the application through BaseApplication, so it must point at
        // Robolectric's application before any screen is built.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        // Started before each test so that code requests, logins and registrations have a server
        // to answer; tests later read the codes it issued from its store.
        LocalServer.start();
    }

    @After
    public void tearDown() {
        // Empties the static SSO account list that some tests fill; a leftover device account
        // would make the router pick a different screen in the next test.
        LoginSsoUtil.updateSsoAccounts(null);
    }

    /** The login entry as the messages tab calls it; returns the screen that the router started. */
    private static Intent loginFromMessagesTab() {
        // A bare activity stands as the caller; its shadow records whatever launchLogin starts
        // from it.
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        LoginLauncher.instance.launchLogin(messages, UI.FULL_SCREEN, 1000);
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once; it is null if nothing was started, and open would then throw on
        // getComponent.
        return shadowOf(messages).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Compares class names first, so a wrong route fails with both names shown instead of
        // building the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen's views exist when the test looks
        // them up.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The phone login screen, as a login screen's phone entry starts it. */
    private static MeltaZaLoginPhoneActivity phoneLoginScreen() {
        Activity platforms = Robolectric.buildActivity(Activity.class).setup().get();
        MeltaZaLoginPhoneActivity.start(platforms, null);
        // The phone login screen is started from a plain activity, so no router choice is involved
        // here.
        return open(MeltaZaLoginPhoneActivity.class, shadowOf(platforms).getNextStartedActivity());
    }

    /** The phone registration screen, as the phone login screen's register button opens it. */
    private static MeltaZaRegisterPhoneActivity registerScreen() {
        MeltaZaLoginPhoneActivity login = phoneLoginScreen();
        // The register button starts the registration screen from the login screen, so the intent
        // is taken from the login screen's shadow, not the caller's.
        login.findViewById(R.id.btn_register).performClick();
        return open(MeltaZaRegisterPhoneActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private static void mainlandPlan() {
        // commit writes synchronously, so the plan is stored before the router reads the config in
        // the same test.
        RuntimeEnvironment.getApplication().getSharedPreferences("initConfig", 0).edit()
                .putInt("mainland_login_plan", 1).commit();
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, which EditText extends, so the helper also reads input fields such as
        // the prefilled phone number; a view of another type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ssoScreenOffersTheDeviceAccount() {
        MeltaZaLoginSsoCheckBean.DataBean account = new MeltaZaLoginSsoCheckBean.DataBean();
        account.uid = "100";
        account.screen_name = "Lily";
        account.app_name = "Mirror";
        LoginSsoUtil.updateSsoAccounts(Collections.singletonList(account));
        // A device account together with the stored plan is expected to route to the SSO screen.
        mainlandPlan();
        MeltaZaLoginSsoActivity activity = open(MeltaZaLoginSsoActivity.class, loginFromMessagesTab());
        assertEquals("Lily", text(activity, R.id.tv_login_name));
    }

    @Test
    public void platformScreenListsThirdPartyLogins() {
        mainlandPlan();
        // With the plan stored but no device account, the router is expected to start the platform
        // login screen.
        MeltaZaPlatformLoginActivity activity = open(MeltaZaPlatformLoginActivity.class, loginFromMessagesTab());
        // The platform list is hosted as a fragment in the body container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.body) instanceof PlatformLoginFragment);
        ViewGroup platforms = activity.findViewById(R.id.other_platforms);
        // The first child of the platforms row is expected to be the first third-party platform.
        assertEquals("QQ", ((TextView) platforms.getChildAt(0).findViewById(R.id.tv_platform_name)).getText().toString());
    }

    /** The last account on this device signed in by e-mail: the router opens e-mail login. */
    private static MeltaZaLoginEmailActivity emailLogin() {
        MeltaZaUserHistoryBean last = new MeltaZaUserHistoryBean();
        last.setUid("7");
        last.setEmail("mia@example.com");
        // Stores a history entry with an e-mail and no phone, which is what sends the router to
        // e-mail login.
        AccountStore.keepUserHistory(last);
        return open(MeltaZaLoginEmailActivity.class, loginFromMessagesTab());
    }

    @Test
    public void lastPhoneAccountIsWelcomedBackOnSmsLogin() {
        MeltaZaUserHistoryBean last = new MeltaZaUserHistoryBean();
        last.setUid("8");
        last.setPhone_cc("86");
        last.setPhone("13800000074");
        // A history entry with an area code and phone sends the router to SMS login instead.
        AccountStore.keepUserHistory(last);
        MeltaZaLoginSmsActivity activity = open(MeltaZaLoginSmsActivity.class, loginFromMessagesTab());
        // The last account's number is expected to be prefilled, and the welcome-back block at the
        // top shown.
        assertEquals("13800000074", text(activity, R.id.et_login_phone));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.meltaza_login_top_content).getVisibility());
    }

    @Test
    public void emailLoginRefusesShortPassword() {
        MeltaZaLoginEmailActivity activity = emailLogin();
        ((EditText) activity.findViewById(R.id.et_login_email)).setText("mia@example.com");
        ((EditText) activity.findViewById(R.id.et_login_email_password)).setText("123");
        activity.findViewById(R.id.btn_login_email).performClick();
        // A three-character password is under the 6-character minimum, so the click ends in a
        // toast and not a login request.
        assertEquals("The password has 6 to 16 characters", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailRegistrationAsksForPassword() {
        MeltaZaLoginEmailActivity login = emailLogin();
        login.findViewById(R.id.btn_register).performClick();
        MeltaZaRegisterEmailActivity activity = open(MeltaZaRegisterEmailActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_register_email)).setText("mia@example.com");
        // Only the address is typed; the empty password is refused with a toast before any request
        // is sent.
        activity.findViewById(R.id.btn_register_email).performClick();
        assertEquals("Set a password of 6 to 16 characters", ShadowToast.getTextOfLatestToast());
    }

    /** The next screen of this type that the activity starts for a result (others started before it are passed over). */
    private static Intent startedForResult(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda hand its result out, since locals it captures must
        // be effectively final.
        Intent[] found = new Intent[1];
        // waitFor keeps running the main looper and polling the condition until it returns true.
        MainLooperWaitKt.waitFor(() -> {
            // Each poll takes one started-for-result intent off the shadow; intents for other
            // classes are dropped, so screens must be waited for in the order they were started.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && screen.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A new address is registered once the code mailed to it is entered on the verification screen. */
    @Test
    public void emailRegistrationVerifiesTheAddress() {
        MeltaZaLoginEmailActivity login = emailLogin();
        login.findViewById(R.id.btn_register).performClick();
        MeltaZaRegisterEmailActivity activity = open(MeltaZaRegisterEmailActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_register_email)).setText("noah@example.com");
        ((EditText) activity.findViewById(R.id.et_register_email_password)).setText("secret123");
        // Address and a 9-character password pass local checks, so registering first opens the
        // recaptcha page for a result.
        activity.findViewById(R.id.btn_register_email).performClick();
        // the recaptcha page answers with its token
        Intent recaptcha = startedForResult(activity, MeltaZaWebViewActivity.class);
        // Delivers a successful result carrying a ResultToken extra, which lets registration go on
        // to send the code and open the verification screen.
        shadowOf(activity).receiveResult(recaptcha, Activity.RESULT_OK, new Intent().putExtra("ResultToken", "robot-check"));

        // The verification screen is started for a result after the recaptcha one, so it is looked
        // for second.
        MeltaZaVerifyEmailActivity verify = open(MeltaZaVerifyEmailActivity.class, startedForResult(activity, MeltaZaVerifyEmailActivity.class));
        assertTrue(text(verify, R.id.tv_login_email_verify_title).contains("noah@example.com"));
        // Before anything is entered, the error line is expected to show the "code not received"
        // prompt.
        assertEquals(verify.getString(R.string.meltaza_login_email_not_get), text(verify, R.id.tv_email_error));
        // Reads the code the server mailed to the new address; entering it is expected to start
        // verification with no button press.
        verify.verifyCode.getEditText().setText(LocalServer.get().store.lastEmailCode("noah@example.com"));
        // Login completes asynchronously, so the test polls until the manager reports a signed-in
        // user.
        MainLooperWaitKt.waitFor(MeltaZaManager::isLoggedIn);
        assertTrue(MeltaZaManager.isLoggedIn());
    }

    @Test
    public void phoneLoginRefusesShortPassword() {
        MeltaZaLoginPhoneActivity activity = phoneLoginScreen();
        ((EditText) activity.findViewById(R.id.et_login_phone_num)).setText("13900000071");
        ((EditText) activity.findViewById(R.id.et_login_phone_password)).setText("123");
        activity.findViewById(R.id.btn_login).performClick();
        // Phone login applies the same 6 to 16 rule as e-mail login, so three characters give the
        // same toast.
        assertEquals("The password has 6 to 16 characters", ShadowToast.getTextOfLatestToast());
    }

    /** The typed password stays while the number is corrected; it goes once the number is wiped. */
    @Test
    public void phoneLoginKeepsThePasswordWhileTheNumberIsEdited() {
        MeltaZaLoginPhoneActivity activity = phoneLoginScreen();
        EditText phone = activity.findViewById(R.id.et_login_phone_num);
        EditText password = activity.findViewById(R.id.et_login_phone_password);
        // Ten digits first; appending one more makes the full eleven-digit number, an edit that
        // must keep the password.
        phone.setText("1390000007");
        password.setText("secret74");
        phone.append("4");
        assertEquals("secret74", password.getText().toString());
        // Clearing the number field is expected to clear the password field too.
        phone.setText("");
        assertEquals("", password.getText().toString());
    }

    @Test
    public void phoneRegistrationAsksForPassword() {
        MeltaZaRegisterPhoneActivity activity = registerScreen();
        ((EditText) activity.findViewById(R.id.et_register_phone_num)).setText("13900000071");
        activity.findViewById(R.id.btn_register).performClick();
        // The number is filled but the password is empty, so the toast asks for one before any
        // code is sent.
        assertEquals("Set a password of 6 to 16 characters", ShadowToast.getTextOfLatestToast());
    }

    /** Turning the phone rebuilds the registration screen with one agreement, not a second one under the first. */
    @Test
    public void phoneRegistrationKeepsOneAgreementWhenTurned() {
        MeltaZaLoginPhoneActivity login = phoneLoginScreen();
        login.findViewById(R.id.btn_register).performClick();
        // recreate destroys and rebuilds the screen as a configuration change would, so a second
        // agreement fragment would show as a second child.
        MeltaZaRegisterPhoneActivity activity = Robolectric.buildActivity(MeltaZaRegisterPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_agree_rule_content)).getChildCount());
    }

    /** A mainland number (the screen's first area code) registers: its code is sent and the verification screen asks for it. */
    @Test
    public void phoneRegistrationSendsTheCode() {
        MeltaZaRegisterPhoneActivity activity = registerScreen();
        // The agreement box must be ticked before registration sends anything.
        activity.findViewById(R.id.chb_agree_rule).performClick();
        ((EditText) activity.findViewById(R.id.et_register_phone_num)).setText("13900000074");
        ((EditText) activity.findViewById(R.id.et_register_password)).setText("secret74x");
        activity.findViewById(R.id.btn_register).performClick();
        Intent[] verify = new Intent[1];
        // The assignment inside the condition keeps each polled intent; polling stops at the first
        // screen started.
        MainLooperWaitKt.waitFor(() -> (verify[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MeltaZaVerifyPhoneActivity.class.getName(), verify[0].getComponent().getClassName());
        // The verification data carries the area code; 86 is expected because the first area code
        // was left selected.
        assertEquals("86", ((MeltaZaVerifyPhoneDataBean) verify[0].getSerializableExtra("verify_data")).getPhoneCC());
        // The server's store holding a code for this number shows it really was sent.
        assertTrue(LocalServer.get().store.lastSmsCode("86", "13900000074") != null);
    }

    /** Login events as the app's main screen takes them (it closes the screen that the event names). */
    public static class LoginEvents {
        /**
         * Events are kept in arrival order, so the first one is the event raised by this login.
         */
        final java.util.List<ActivityTextPairParams> seen = new java.util.ArrayList<>();

        @Subscribe
        public void onEvent(ActivityTextPairParams event) {
            // EventBus calls this on each posted ActivityTextPairParams while the object is
            // registered.
            seen.add(event);
        }
    }

    /** A phone registered with a password signs in with it: the server's login is stored and the login event names the screen. */
    @Test
    public void phoneLoginWithPasswordSignsIn() {
        // a number that no other test signs in with (the server stand-in keeps its users for the whole run)
        server.SignedInAppKt.registerPhone("13900000074", "secret74");
        LoginEvents events = new LoginEvents();
        // Registered before the login click so the event raised on success is not missed.
        EventBus.getDefault().register(events);
        MeltaZaLoginPhoneActivity activity = phoneLoginScreen();
        ((EditText) activity.findViewById(R.id.et_login_phone_num)).setText("13900000074");
        ((EditText) activity.findViewById(R.id.et_login_phone_password)).setText("secret74");
        activity.findViewById(R.id.btn_login).performClick();
        // The event marks the end of the asynchronous login, so the test waits for it before
        // checking the stored state.
        MainLooperWaitKt.waitFor(() -> !events.seen.isEmpty());
        // Unregistered before the assertions, so a failing check does not leave this subscriber on
        // the default bus for later tests.
        EventBus.getDefault().unregister(events);
        assertTrue(MeltaZaManager.isLoggedIn());
        // A successful login stores the number as the last user history, which a later router call
        // uses to pick SMS login.
        assertEquals("13900000074", AccountStore.getLastUserHistory().getPhone());
        // The event must name the phone login screen, since the main screen closes whatever screen
        // the event names.
        assertEquals(activity, events.seen.get(0).activity);
    }
}
