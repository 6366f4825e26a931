/*
 * Drives the login-method query screen under Robolectric: a serialized QuerySession in the intent
 * starts it, the switch button moves the input from account ID to account name, and the query
 * button starts MeltaZaInputPhoneActivity. The test reads the hint and switch label before and
 * after one click. It then reads the MeltaZaVerifyPhoneDataBean handed on under "entity" and
 * checks that it carries the typed name, no account ID and a from value of 4.
 */
package com.renvozo.library.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.util.login.QuerySession;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login-method query asks for an account ID or, after the switch, an account name, and hands
 * it on to the phone check.
 */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaLoginMethodActivityTest {

    /**
     * Runs before each test, so BaseApplication already holds the Robolectric application when the
     * activity is built.
     */
    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void switchingToAccountNameQueriesByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaLoginMethodActivity.class);
        // The session must be written before buildActivity, because setup() runs onCreate through
        // onResume at once and the intent cannot change afterwards.
        new QuerySession(0).serialize(intent);
        MeltaZaLoginMethodActivity activity = Robolectric.buildActivity(MeltaZaLoginMethodActivity.class, intent)
                .setup().get();
        EditText input = activity.findViewById(R.id.et_query_id);
        TextView switchButton = activity.findViewById(R.id.btn_switch);
        assertEquals("Enter your account ID", input.getHint().toString());
        assertEquals("Use my account name", switchButton.getText().toString());

        // One click is enough to switch; a second click is not exercised here.
        switchButton.performClick();
        assertEquals("Enter your account name", input.getHint().toString());
        input.setText("alice");
        activity.findViewById(R.id.btn_query).performClick();

        // The query click starts the next screen directly, so no looper idling is needed before
        // reading the started intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeltaZaInputPhoneActivity.class.getName(), next.getComponent().getClassName());
        MeltaZaVerifyPhoneDataBean bean = (MeltaZaVerifyPhoneDataBean) next.getSerializableExtra("entity");
        assertEquals("alice", bean.getAccountName());
        assertNull(bean.getAccountId());
        // When the name path is taken the ID stays null, so only one of the two fields is set.
        assertEquals(4, bean.getFrom());
    }
}
