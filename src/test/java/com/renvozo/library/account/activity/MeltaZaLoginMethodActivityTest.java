package com.renvozo.library.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean;
import com.renvozo.library.account.util.login.QuerySession;
import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The help centre's login-method query: an empty account ID only shows the hint, an entered one
 * goes on to the phone step with the ID and the query's verify source.
 */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaLoginMethodActivityTest {

    @Test
    public void queriesByAccountId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaLoginMethodActivity.class);
        new QuerySession(QuerySession.TYPE_LOGIN_METHOD).serialize(intent);
        MeltaZaLoginMethodActivity activity =
                Robolectric.buildActivity(MeltaZaLoginMethodActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_query).performClick();
        assertEquals("Enter your account ID", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.et_query_id)).setText("10086");
        activity.findViewById(R.id.btn_query).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeltaZaInputPhoneActivity.class.getName(), next.getComponent().getClassName());
        MeltaZaVerifyPhoneDataBean bean = (MeltaZaVerifyPhoneDataBean) next.getSerializableExtra("entity");
        assertEquals("10086", bean.getAccountId());
        assertEquals(4, bean.getFrom());
    }
}
