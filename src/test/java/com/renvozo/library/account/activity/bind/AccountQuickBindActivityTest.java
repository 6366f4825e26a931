/*
 * Two tests of AccountQuickBindActivity. In the first, the intent carries a MeltaZaBindDataBean
 * and a BindUIMode, and the SMS button's click is followed into the MeltaZaBindActivity intent.
 * That intent must carry the same platform, login data and mode. In the second, two instances are
 * set up from one intent, standing as a stack, and back on the upper one must finish only that
 * one.
 */
package com.renvozo.library.account.activity.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvozo.library.account.bean.MeltaZaBindDataBean;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.yyym.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Quick bind offers binding by SMS instead; that hands the third-party login on to the SMS bind
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountQuickBindActivityTest {

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bindBySmsCarriesTheThirdPartyLogin() {
        // Platform and login data are plain strings; the login data is a JSON text compared
        // verbatim after the hand-off.
        MeltaZaBindDataBean data = new MeltaZaBindDataBean();
        data.setPlatform("weixin");
        data.setLoginData("{\"access_token\":\"t1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountQuickBindActivity.class)
                .putExtra("bind_data", data)
                .putExtra("EXTRA_BIND_UI_MODE", BindUIMode.CANCEL_AND_BIND);
        AccountQuickBindActivity activity = Robolectric.buildActivity(AccountQuickBindActivity.class, intent)
                .setup().get();

        activity.findViewById(R.id.btn_login_with_sms).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeltaZaBindActivity.class.getName(), next.getComponent().getClassName());
        MeltaZaBindDataBean handed = (MeltaZaBindDataBean) next.getSerializableExtra("bind_data");
        assertEquals("weixin", handed.getPlatform());
        assertEquals("{\"access_token\":\"t1\"}", handed.getLoginData());
        // The mode arrives on the next screen under a different key, "UiMode", so a change to
        // either key breaks the hand-off.
        assertEquals(BindUIMode.CANCEL_AND_BIND, next.getSerializableExtra("UiMode"));
    }

    @Test
    public void backClosesTheUpperOfTwoBindPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountQuickBindActivity.class)
                .putExtra("EXTRA_BIND_UI_MODE", BindUIMode.CANCEL_AND_BIND);
        // Both controllers run setup() on the same intent, so two live instances exist at the same
        // time, the later one on top.
        ActivityController<AccountQuickBindActivity> lower = Robolectric.buildActivity(AccountQuickBindActivity.class, intent).setup();
        ActivityController<AccountQuickBindActivity> upper = Robolectric.buildActivity(AccountQuickBindActivity.class, intent).setup();

        upper.get().onBackPressed();
        // Only the upper instance is checked; the test relies on back finishing it rather than the
        // lower one.
        assertTrue(upper.get().isFinishing());
        // The upper one is torn down first, then the lower, ending both lifecycles in stack order
        // before the test returns.
        upper.pause().stop().destroy();
        lower.pause().stop().destroy();
    }
}
