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
import com.renvozo.library.account.activity.help.MeltaZaLogoffResultActivity;
import com.renvozo.library.account.util.login.QuerySession;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import server.MainLooperWaitKt;

/** The account verification screens, opened the way the account flows open them. */
@RunWith(RobolectricTestRunner.class)
public class VerifyScreensTest {

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        LocalServer.start();
    }

    @Test
    public void verifyPhoneAfterTheAccountQuery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaLoginMethodActivity.class);
        new QuerySession(0).serialize(intent);
        MeltaZaLoginMethodActivity query = Robolectric.buildActivity(MeltaZaLoginMethodActivity.class, intent).setup().get();
        ((EditText) query.findViewById(R.id.et_query_id)).setText("12345");
        query.findViewById(R.id.btn_query).performClick();
        MeltaZaInputPhoneActivity input = Robolectric.buildActivity(MeltaZaInputPhoneActivity.class,
                shadowOf(query).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.et_login_phone_num)).setText("13900000061");
        input.findViewById(R.id.btn_submit).performClick();
        MainLooperWaitKt.waitFor(() -> shadowOf(input).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(input).getNextStartedActivityForResult().intent;
        MeltaZaVerifyPhoneActivity verify = Robolectric.buildActivity(MeltaZaVerifyPhoneActivity.class, next).setup().get();
        // the code boxes under the message about the SMS sent
        assertNotNull(verify.findViewById(R.id.et_input_code));
        assertTrue(((TextView) verify.findViewById(R.id.tv_login_sms_phone_msg)).getText().length() > 0);
    }

    @Test
    public void logoffResultAsksTheNumberOwnerForTheSmsCode() {
        MeltaZaLogoffResultActivity activity = Robolectric.buildActivity(MeltaZaLogoffResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeltaZaLogoffResultActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13900000071");
        activity.findViewById(R.id.btn_query).performClick();
        MainLooperWaitKt.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // the owner of the number proves it with an SMS code before the result shows
        assertNotNull(LocalServer.get().store.lastSmsCode("86", "13900000071"));
        assertEquals(MeltaZaVerifyPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
