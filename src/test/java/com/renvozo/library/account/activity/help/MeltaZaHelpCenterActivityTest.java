package com.renvozo.library.account.activity.help;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.library.account.activity.MeltaZaLoginMethodActivity;
import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.renvozo.yyym.R;

import com.renvozo.library.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The help centre splits its entries by where it was opened from; an entry opens its page. From
 * the e-mail login, forgot password offers a reset by e-mail or by phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaHelpCenterActivityTest {

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void emailLoginHelpListsToolsAndQuestionsAndOpensLoginMethods() {
        // from 5: the e-mail code entry is a quick tool, the SMS code one a question
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaHelpCenterActivity.class)
                .putExtra("from", 5);
        MeltaZaHelpCenterActivity activity = Robolectric.buildActivity(MeltaZaHelpCenterActivity.class, intent)
                .setup().get();
        RecyclerView tools = activity.findViewById(R.id.rv_quick_tools);
        RecyclerView faq = activity.findViewById(R.id.rv_faq);
        assertEquals(3, tools.getAdapter().getItemCount());
        assertEquals(4, faq.getAdapter().getItemCount());
        assertEquals("No e-mail verification code received",
                ((TextView) tools.getChildAt(2).findViewById(R.id.tv_question)).getText().toString());
        assertEquals("1.", ((TextView) faq.getChildAt(0).findViewById(R.id.tv_question_index)).getText().toString());
        assertEquals("No SMS verification code received",
                ((TextView) faq.getChildAt(0).findViewById(R.id.tv_question)).getText().toString());

        tools.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeltaZaLoginMethodActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void emailLoginForgotPasswordOffersTheEmailReset() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaHelpCenterActivity.class)
                .putExtra("from", 5);
        MeltaZaHelpCenterActivity activity = Robolectric.buildActivity(MeltaZaHelpCenterActivity.class, intent)
                .setup().get();
        RecyclerView faq = activity.findViewById(R.id.rv_faq);
        faq.getChildAt(1).performClick(); // "Forgot password"

        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View email = sheet.getContentView().findViewById(R.id.tv_forget_email);
        assertEquals("Reset with e-mail", ((TextView) email).getText().toString());
        email.performClick();
        assertEquals(MeltaZaWebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
