/*
 * Checks the half-screen login dialogs that the Mine tab's entry opens, with the fragments each
 * one hosts. Each test seeds device SSO accounts and the stored plan, calls the entry, then builds
 * the started screen and looks for fragments anywhere in its tree, parent fragments included. SMS
 * tests send codes to the local server started in setUp and read them back from its store.
 * assertShown lays each screen out at a fixed 1080x1920 size to prove controls are visible and
 * fit, and tearDown clears the static SSO list.
 */
package com.renvozo.library.account.activity.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvozo.library.account.activity.login.MeltaZaLoginPhoneActivity;
import com.renvozo.library.account.activity.login.MeltaZaRegisterPhoneActivity;
import com.renvozo.library.account.activity.screen.fragment.RecentLoginFragment;
import com.renvozo.library.account.bean.MeltaZaLoginSsoCheckBean;
import com.renvozo.library.account.open.UI;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.login.ui.PhoneLoginFragment;
import account.login.util.LoginSsoUtil;
import account.login.ui.SmsVerifyFragment;
import app.account.core.MeltaZaManager;
import app.account.login.LoginLauncher;
import meltaza.ui.halfscreen.AgreeRuleFragment;
import meltaza.ui.halfscreen.LoginMainFragment;
import meltaza.ui.halfscreen.PlatformExpandableFragment;
import meltaza.ui.halfscreen.PlatformLoginDialogFragment;
import meltaza.ui.halfscreen.SsoLoginFragment;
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
        // Each test needs the server for code sending and code checks; the numbers differ between
        // tests so that each one's stored code stays separate.
        LocalServer.start();
    }

    /** The login entry as the Mine tab calls it; returns the screen that the router started. */
    private Intent loginFromMineTab() {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        LoginLauncher.instance.launchLogin(mine, UI.HALF_SCREEN, 999);
        // The intent is taken off the caller's shadow; null here means the router started nothing.
        return shadowOf(mine).getNextStartedActivity();
    }

    private static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        // Starts at the activity's own fragments and walks down, since the tested pages sit inside
        // child fragment managers.
        collect(activity.getSupportFragmentManager().getFragments(), all);
        return all;
    }

    private static void collect(List<Fragment> level, List<Fragment> all) {
        for (Fragment f : level) {
            all.add(f);
            // Depth-first: each fragment is added before its children, so the list covers the
            // whole nested tree.
            collect(f.getChildFragmentManager().getFragments(), all);
        }
    }

    private static boolean hosts(FragmentActivity activity, Class<?> type) {
        for (Fragment f : fragments(activity)) {
            // isInstance also matches subclasses, so a fragment deriving from the asked type
            // counts too.
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    /** Accounts signed in through the app's other clients on this device, as the SSO check reports them. */
    private static void deviceAccount(String name) {
        MeltaZaLoginSsoCheckBean.DataBean account = new MeltaZaLoginSsoCheckBean.DataBean();
        account.uid = "100";
        account.screen_name = name;
        account.app_name = "Mirror";
        // Replaces the whole static SSO list with this single account.
        LoginSsoUtil.updateSsoAccounts(Collections.singletonList(account));
    }

    /** The account server's mainland login plan, as the client config stores it. */
    private static void mainlandPlan() {
        // commit writes synchronously, so the router sees the plan in the same test.
        RuntimeEnvironment.getApplication().getSharedPreferences("initConfig", 0).edit()
                .putInt("mainland_login_plan", 1).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the screen out on a 1080x1920 screen: each control shows, at a size, inside the screen. */
    private static void assertShown(Activity screen, int... ids) {
        View decor = screen.getWindow().getDecorView();
        // Exact measure specs force the decor to 1080x1920 whatever the emulated display is.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        for (int id : ids) {
            View view = screen.findViewById(id);
            int[] at = new int[2];
            // Fills the view's left and top in window coordinates; only the top is used below.
            view.getLocationInWindow(at);
            // The failure message is the control's resource name; a control passes if it is shown,
            // has a non-zero size and its bottom edge is at or above 1920.
            assertTrue(screen.getResources().getResourceEntryName(id),
                    view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[1] + view.getHeight() <= 1920);
        }
    }

    @After
    public void tearDown() {
        LoginSsoUtil.updateSsoAccounts(null);
    }

    @Test
    public void recentScreenListsDeviceAccounts() {
        deviceAccount("Lily");
        Intent intent = loginFromMineTab();
        // A device account with no plan stored is expected to route to the recent-login screen.
        assertEquals(MeltaZaRecentScreenActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaRecentScreenActivity activity = Robolectric.buildActivity(MeltaZaRecentScreenActivity.class, intent).setup().get();
        assertTrue(hosts(activity, RecentLoginFragment.class));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("Lily", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void ssoScreenOffersTheDeviceAccount() {
        deviceAccount("Lily");
        mainlandPlan();
        Intent intent = loginFromMineTab();
        // The same account with the plan stored routes to the SSO screen instead.
        assertEquals(MeltaZaLoginScreenSsoActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaLoginScreenSsoActivity activity = Robolectric.buildActivity(MeltaZaLoginScreenSsoActivity.class, intent).setup().get();
        assertTrue(hosts(activity, SsoLoginFragment.class));
        assertEquals("Lily", text(activity, R.id.tv_login_name));
    }

    @Test
    public void platformScreenListsThirdPartyLogins() {
        mainlandPlan();
        Intent intent = loginFromMineTab();
        // Plan stored and no device account routes to the platform login screen.
        assertEquals(MeltaZaPlatformLoginScreenActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaPlatformLoginScreenActivity activity = Robolectric.buildActivity(MeltaZaPlatformLoginScreenActivity.class, intent).setup().get();
        assertTrue(hosts(activity, PlatformLoginDialogFragment.class));
        ViewGroup platforms = activity.findViewById(R.id.other_platforms);
        // Checks the row is filled before reading its first child, so an empty row fails here.
        assertTrue(platforms.getChildCount() > 0);
        assertEquals("QQ", ((TextView) platforms.getChildAt(0).findViewById(R.id.tv_platform_name)).getText().toString());
    }

    @Test
    public void smsLoginSendsCodeAndOpensCodeStep() {
        Intent intent = loginFromMineTab();
        // With no device account and no plan the router starts the SMS login screen.
        assertEquals(MeltaZaLoginScreenSmsActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaLoginScreenSmsActivity activity = Robolectric.buildActivity(MeltaZaLoginScreenSmsActivity.class, intent)
                .setup().get();
        assertTrue(hosts(activity, LoginMainFragment.class));
        assertTrue(hosts(activity, PhoneLoginFragment.class));
        assertTrue(hosts(activity, PlatformExpandableFragment.class));

        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13900000041");
        // the user ticks the agreement (AgreeRuleFragment) before the code can be sent
        assertTrue(hosts(activity, AgreeRuleFragment.class));
        // Ticking the agreement comes before asking for the code.
        activity.findViewById(R.id.chb_agree_rule).performClick();
        activity.findViewById(R.id.btn_login_get_sms).performClick();
        // The code step is added only after the server answers, so the test polls until that
        // fragment appears.
        server.MainLooperWaitKt.waitFor(() -> hosts(activity, SmsVerifyFragment.class));
        assertTrue(hosts(activity, SmsVerifyFragment.class));
        // A stored code under area code 86 shows the request reached the server.
        assertTrue(LocalServer.get().store.lastSmsCode("86", "13900000041") != null);
        // the code step: the login button above the code field and the voice-code link show their words
        assertShown(activity, R.id.btn_login_get_sms, R.id.et_input_code, R.id.tv_login_voice_code);
        // Both controls must show words, not just take up space.
        assertFalse(text(activity, R.id.btn_login_get_sms).isEmpty());
        assertFalse(text(activity, R.id.tv_login_voice_code).isEmpty());
    }

    /**
     * The Mine tab's SMS login, the password login and its register screen show their title, the
     * area code beside the phone field, the main button with its word and the agreement's check box.
     */
    @Test
    public void loginScreensShowTheirControls() {
        MeltaZaLoginScreenSmsActivity sms = Robolectric.buildActivity(MeltaZaLoginScreenSmsActivity.class, loginFromMineTab())
                .setup().get();
        assertShown(sms, R.id.title_view, R.id.tv_login_areacode, R.id.et_login_phone, R.id.btn_login_get_sms, R.id.chb_agree_rule);
        assertTrue(sms.findViewById(R.id.chb_agree_rule) instanceof CheckBox);
        assertFalse(text(sms, R.id.btn_login_get_sms).isEmpty());

        // Starts the password login from the SMS screen, whose shadow then holds the intent.
        MeltaZaLoginPhoneActivity.start(sms, null);
        MeltaZaLoginPhoneActivity login = Robolectric.buildActivity(MeltaZaLoginPhoneActivity.class,
                shadowOf(sms).getNextStartedActivity()).setup().get();
        assertShown(login, R.id.meltaza_login_top_bar, R.id.tv_login_phone_areacode, R.id.et_login_phone_num, R.id.btn_login);
        // The top bar's title must have text; the area code field and main button are checked for
        // layout above.
        assertFalse(((MeltaZaNewTopBar) login.findViewById(R.id.meltaza_login_top_bar)).titleView.getText().length() == 0);
        assertFalse(text(login, R.id.btn_login).isEmpty());

        login.findViewById(R.id.btn_register).performClick();
        MeltaZaRegisterPhoneActivity register = Robolectric.buildActivity(MeltaZaRegisterPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertShown(register, R.id.meltaza_login_top_bar, R.id.tv_register_phone_areacode, R.id.et_register_phone_num,
                R.id.btn_register, R.id.chb_agree_rule);
        assertFalse(((MeltaZaNewTopBar) register.findViewById(R.id.meltaza_login_top_bar)).titleView.getText().length() == 0);
        // The register screen must show a word on its main button as well.
        assertFalse(text(register, R.id.btn_register).isEmpty());
    }

    /** A wrong code from the code step signs nobody in: the account server's refusal is shown. */
    @Test
    public void smsLoginRefusesAWrongCode() {
        Intent intent = loginFromMineTab();
        MeltaZaLoginScreenSmsActivity activity = Robolectric.buildActivity(MeltaZaLoginScreenSmsActivity.class, intent)
                .setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13900000042");
        activity.findViewById(R.id.chb_agree_rule).performClick();
        activity.findViewById(R.id.btn_login_get_sms).performClick();
        server.MainLooperWaitKt.waitFor(() -> hosts(activity, SmsVerifyFragment.class));
        String code = LocalServer.get().store.lastSmsCode("86", "13900000042");
        ((EditText) activity.findViewById(R.id.et_input_code)).setText("000000".equals(code) ? "111111" : "000000");
        // The refusal comes back asynchronously, so the test waits for a toast to appear.
        server.MainLooperWaitKt.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        // Nobody is signed in after the refusal.
        assertFalse(MeltaZaManager.isLoggedIn());
    }

    /** No code is sent for an empty number (a toast) or a short mainland one (the number dialog). */
    @Test
    public void smsLoginRefusesAnEmptyOrShortNumber() {
        Intent intent = loginFromMineTab();
        MeltaZaLoginScreenSmsActivity activity = Robolectric.buildActivity(MeltaZaLoginScreenSmsActivity.class, intent)
                .setup().get();
        activity.findViewById(R.id.chb_agree_rule).performClick();
        // With the agreement ticked and the number empty, the click only shows the "phone empty"
        // toast.
        activity.findViewById(R.id.btn_login_get_sms).performClick();
        assertEquals(activity.getString(R.string.meltaza_login_phone_null), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("1390000");
        // A seven-digit number is too short for the default area code, so a dialog opens in its
        // place.
        activity.findViewById(R.id.btn_login_get_sms).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof app.account.widget.AccountDialog && dialog.isShowing());
        // The page stays on the number step with no code step added.
        assertTrue(hosts(activity, PhoneLoginFragment.class));
        assertFalse(hosts(activity, SmsVerifyFragment.class));
        // No code is stored for that number, so nothing was sent.
        assertEquals(null, LocalServer.get().store.lastSmsCode("86", "1390000"));
    }
}
