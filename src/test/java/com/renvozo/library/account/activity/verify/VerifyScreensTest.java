package com.renvozo.library.account.activity.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renvozo.library.account.activity.help.MeltaZaLogoffResultActivity;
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
