/*
 * Walks the account verification screens one after another against a LocalServer, building each
 * next activity from the Intent the previous one started. next polls until a start is pending and
 * then takes it, so each step waits out the server round trip its screen triggers. No SMS code is
 * typed from a constant: the tests read the code the local server last issued for the number and
 * enter that. The flows therefore pass only if each screen really requested a code.
 */
package com.renvozo.library.account.activity.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.library.account.activity.MeltaZaInputPhoneActivity;
import com.renvozo.library.account.activity.MeltaZaLoginMethodActivity;
import com.renvozo.library.account.activity.MeltaZaWebViewAdjustActivity;
import com.renvozo.library.account.activity.help.MeltaZaLogoffResultActivity;
import com.renvozo.library.account.activity.screen.verify.MeltaZaLoginSmsVerifyDialogActivity;
import com.renvozo.library.account.util.login.QuerySession;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import account.web.MeltaZaWebFragment;
import app.account.core.MeltaZaManager;
import server.LocalServer;
import server.MainLooperWaitKt;
import server.TestOrders;

/** The account verification screens, opened the way the account flows open them. */
@RunWith(RobolectricTestRunner.class)
public class VerifyScreensTest {

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        // Started before each test so that every screen's requests are answered and its SMS codes
        // are recorded in the server's store.
        LocalServer.start();
    }

    @Test
    public void logoffResultAsksTheNumberOwnerForTheSmsCode() {
        MeltaZaLogoffResultActivity activity = Robolectric.buildActivity(MeltaZaLogoffResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeltaZaLogoffResultActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13900000071");
        activity.findViewById(R.id.btn_query).performClick();
        // Peeking waits without taking the start, which leaves it for the assertion below to read.
        MainLooperWaitKt.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // the owner of the number proves it with an SMS code before the result shows
        assertNotNull(LocalServer.get().store.lastSmsCode("86", "13900000071"));
        assertEquals(MeltaZaVerifyPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits by peeking and then takes the Intent off the shadow's queue, so the next call sees
     * only starts made after this one.
     */
    private static Intent next(android.app.Activity activity) {
        MainLooperWaitKt.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The help centre's bind-method query for an account that exists: after the SMS check the appeal page opens. */
    @Test
    public void bindMethodQueryOfAnExistingAccountOpensTheAppealPage() {
        // An account must exist for this number so that the query follows the existing-account
        // path to the appeal page.
        TestOrders.signIn("13900000072");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaLoginMethodActivity.class);
        // The session is written into the intent's extras, so the screen finds it when it is
        // created.
        new QuerySession(1).serialize(intent);
        MeltaZaLoginMethodActivity query = Robolectric.buildActivity(MeltaZaLoginMethodActivity.class, intent).setup().get();
        ((EditText) query.findViewById(R.id.et_query_id)).setText("42");
        query.findViewById(R.id.btn_query).performClick();

        MeltaZaInputPhoneActivity input = Robolectric.buildActivity(MeltaZaInputPhoneActivity.class, next(query)).setup().get();
        ((EditText) input.findViewById(R.id.et_login_phone_num)).setText("13900000072");
        input.findViewById(R.id.btn_submit).performClick();
        MeltaZaVerifyPhoneActivity verify = Robolectric.buildActivity(MeltaZaVerifyPhoneActivity.class, next(input)).setup().get();
        // No submit click follows: the next screen is expected to open once the issued code has
        // been entered.
        verify.verifyCode.getEditText().setText(LocalServer.get().store.lastSmsCode("86", "13900000072"));

        Intent appeal = next(verify);
        assertEquals(MeltaZaWebViewAdjustActivity.class.getName(), appeal.getComponent().getClassName());
        MeltaZaWebViewAdjustActivity page = Robolectric.buildActivity(MeltaZaWebViewAdjustActivity.class, appeal).setup().get();
        // The web fragment loads its page asynchronously, so the test waits until the shadow
        // WebView has recorded a load.
        MainLooperWaitKt.waitFor(() -> shadowOf(((MeltaZaWebFragment) page.fragment).webView).getLastLoadedUrl() != null);
        // Only the action parameter is checked, so the assertion holds whatever base address the
        // page is loaded from.
        assertTrue(shadowOf(((MeltaZaWebFragment) page.fragment).webView).getLastLoadedUrl().contains("action=account_appeal"));
    }

    /** Nothing in the tree opens the half-screen SMS-code dialog: opened as Android starts it, with the number it reads. */
    @Test
    public void smsCodeDialogResendsTheCodeAndSignsIn() {
        // The two extras the dialog reads; the header is then expected to show the area code and
        // the number together.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaLoginSmsVerifyDialogActivity.class)
                .putExtra("areaCode", "86").putExtra("phoneNumber", "13900000073");
        MeltaZaLoginSmsVerifyDialogActivity dialog = Robolectric.buildActivity(MeltaZaLoginSmsVerifyDialogActivity.class, intent).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_login_sms_phone_msg)).getText().toString().contains("+86 13900000073"));

        // Lets 61 seconds of main-looper time pass, so that any resend countdown shorter than that
        // has finished before the remaining-time view is clicked.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        dialog.findViewById(R.id.tv_remain_time).performClick();
        // A code exists only once the resend request has reached the local server; this dialog
        // sends none before that.
        MainLooperWaitKt.waitFor(() -> LocalServer.get().store.lastSmsCode("86", "13900000073") != null);
        dialog.viewHelper.verifyCode.getEditText().setText(LocalServer.get().store.lastSmsCode("86", "13900000073"));
        dialog.submitButton.performClick();
        // Sign-in completes asynchronously after submit, so the manager's logged-in state is
        // polled.
        MainLooperWaitKt.waitFor(MeltaZaManager::isLoggedIn);
        assertTrue(MeltaZaManager.isLoggedIn());
    }
}
