/*
 * Opens MeltaZaHelpCenterActivity as the e-mail login does, passing a from value of 5. The tests
 * walk its two RecyclerViews, the quick tools and the FAQ. Each click is followed through the
 * intent the activity starts, and Robolectric builds the next screen from that intent. The
 * deletion-result path chains four screens in order: help centre, MeltaZaLogoffResultActivity,
 * MeltaZaVerifyPhoneActivity and MeltaZaQueryResultActivity. It takes the SMS code from
 * LocalServer's store, and the last screen's message depends on whether the store deleted that
 * phone's account.
 */
package com.renvozo.library.account.activity.help;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.library.account.activity.MeltaZaLoginMethodActivity;
import com.renvozo.library.account.activity.MeltaZaQueryResultActivity;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity;
import com.renvozo.library.account.widget.MeltaZaNewTopBar;
import com.renvozo.yyym.R;

import com.renvozo.library.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import server.LocalServer;
import server.MainLooperWaitKt;
import server.TestOrders;

/**
 * The help centre splits its entries by where it was opened from; an entry opens its page. From
 * the e-mail login, forgot password offers a reset by e-mail or by phone; the deletion-result question
 * opens its query screen, whose query tells whether the phone's account was deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaHelpCenterActivityTest {

    /**
     * BaseApplication must hold the application before any of the chained screens is built.
     */
    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    /** The help centre as the e-mail login opens it (from 5: the e-mail code entry is a quick tool, the SMS code one a question). */
    private static MeltaZaHelpCenterActivity emailLoginHelp() {
        // From value 5 is what selects this split of entries; other values are not exercised here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaHelpCenterActivity.class)
                .putExtra("from", 5);
        return Robolectric.buildActivity(MeltaZaHelpCenterActivity.class, intent).setup().get();
    }

    @Test
    public void emailLoginHelpListsToolsAndQuestionsAndOpensLoginMethods() {
        MeltaZaHelpCenterActivity activity = emailLoginHelp();
        RecyclerView tools = activity.findViewById(R.id.rv_quick_tools);
        RecyclerView faq = activity.findViewById(R.id.rv_faq);
        // Three quick tools and four questions; the e-mail code entry is tool index 2 and the SMS
        // code entry is question index 0.
        assertEquals(3, tools.getAdapter().getItemCount());
        assertEquals(4, faq.getAdapter().getItemCount());
        assertEquals("No e-mail verification code received",
                ((TextView) tools.getChildAt(2).findViewById(R.id.tv_question)).getText().toString());
        // Questions carry an index label such as "1."; the tool rows are read only for their text.
        assertEquals("1.", ((TextView) faq.getChildAt(0).findViewById(R.id.tv_question_index)).getText().toString());
        assertEquals("No SMS verification code received",
                ((TextView) faq.getChildAt(0).findViewById(R.id.tv_question)).getText().toString());

        // The click goes to the row's iv_icon view, not the row itself, and tool 0 opens the
        // login-method query.
        tools.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeltaZaLoginMethodActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void emailLoginForgotPasswordOffersTheEmailReset() {
        MeltaZaHelpCenterActivity activity = emailLoginHelp();
        RecyclerView faq = activity.findViewById(R.id.rv_faq);
        // The sheet is a PopupWindow, so it is read from the application shadow's latest popup
        // rather than from the activity's views.
        faq.getChildAt(1).performClick(); // "Forgot password"

        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View email = sheet.getContentView().findViewById(R.id.tv_forget_email);
        assertEquals("Reset with e-mail", ((TextView) email).getText().toString());
        // The e-mail reset opens a web page screen rather than a native one.
        email.performClick();
        assertEquals(MeltaZaWebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The query screen shows its title, buttons, hint and area code. */
    @Test
    public void deletionResultQuestionOpensItsQueryScreen() {
        MeltaZaHelpCenterActivity help = emailLoginHelp();
        RecyclerView faq = help.findViewById(R.id.rv_faq);
        // Row 2's title is checked before the click so the test fails clearly if the question
        // order changes.
        assertEquals("Account deletion result", ((TextView) faq.getChildAt(2).findViewById(R.id.tv_question)).getText().toString());
        faq.getChildAt(2).performClick();
        Intent started = shadowOf(help).getNextStartedActivity();
        MeltaZaLogoffResultActivity result = Robolectric.buildActivity(MeltaZaLogoffResultActivity.class, started).setup().get();
        MeltaZaNewTopBar bar = result.findViewById(R.id.account_sdk_new_top_bar);
        assertEquals("Account deletion result", bar.titleView.getText().toString());
        assertEquals("Query", result.btnQuery.getText().toString());
        assertEquals("Use my account ID", result.btnSwitch.getText().toString());
        assertEquals("Phone number of the deleted account", result.etPhoneNumber.getHint().toString());
        assertEquals("+86", result.tvAreaCode.getText().toString());
    }

    /**
     * Polls until the activity has started something; peek leaves the intent queued, so the get
     * that follows returns that same intent. This covers screens that start the next one only
     * after background work.
     */
    private static Intent next(android.app.Activity activity) {
        MainLooperWaitKt.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The deletion-result question asked for this phone, signed out: the number, its SMS code, then the answer shown. */
    private static String deletionResult(String phone) {
        MeltaZaHelpCenterActivity help = emailLoginHelp();
        ((RecyclerView) help.findViewById(R.id.rv_faq)).getChildAt(2).performClick();
        // Each step builds the next screen from the intent the previous one started, so the chain
        // stops with a failed wait if any step starts nothing.
        MeltaZaLogoffResultActivity query = Robolectric.buildActivity(MeltaZaLogoffResultActivity.class, next(help)).setup().get();
        query.etPhoneNumber.setText(phone);
        query.btnQuery.performClick();
        MeltaZaVerifyPhoneActivity verify = Robolectric.buildActivity(MeltaZaVerifyPhoneActivity.class, next(query)).setup().get();
        // The code entered is the last one the store recorded for area code 86 and this phone;
        // typing it alone, with no button click, is expected to start the result screen.
        verify.verifyCode.getEditText().setText(LocalServer.get().store.lastSmsCode("86", phone));
        MeltaZaQueryResultActivity result = Robolectric.buildActivity(MeltaZaQueryResultActivity.class, next(verify)).setup().get();
        return ((TextView) result.findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void deletionResultTellsTheStateOfThePhone() {
        // The server is started before the sign-ins, and before one account is deleted in its
        // store.
        LocalServer.start();
        TestOrders.signIn("13900003802");
        TestOrders.signIn("13900003803");
        // Only the second phone's account is deleted, so the two queries below must give different
        // messages.
        LocalServer.get().store.deleteAccount("86", "13900003803");
        assertEquals("The account of this phone number is in use; it has not been deleted", deletionResult("13900003802"));
        assertEquals("The account of this phone number has been deleted", deletionResult("13900003803"));
    }
}
