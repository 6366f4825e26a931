/*
 * Exercises the phone-bind dialogs against a LocalServer started before each test. Bind data
 * carrying a third-party login token opens either the bind-phone dialog activity or the quick-bind
 * dialog. The tests then check which fragment each dialog hosts as the user moves on. The hosts
 * helper drains the main looper and then searches top-level fragments and one level of child
 * fragments, so a step committed by a click, or hosted inside another fragment, is found. The SMS
 * step is confirmed twice: by the code fragment appearing and by the server having recorded a code
 * for the entered number.
 */
package com.renvozo.library.account.activity.screen.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

import account.login.ui.SmsVerifyFragment;
import app.account.core.MeltaZaManager;
import meltaza.ui.halfscreen.BindPhoneFragment;
import meltaza.ui.halfscreen.QuickBindDialogFragment;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * The phone-bind dialogs: MeltaZaManager.bindAccount opens them when the host asks for a dialog
 * (its callers in the tree ask for the full screen), the quick one when the operator gives the
 * device's number (the operator stand-ins never do, so that one is opened by its own start).
 */
@RunWith(RobolectricTestRunner.class)
public class BindDialogsTest {

    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        // The local server answers the account requests, and its store is later read for the SMS
        // code it issued.
        LocalServer.start();
    }

    /**
     * Bind data as a third-party sign-in supplies it: a platform name plus a JSON login payload
     * holding an access token.
     */
    private static MeltaZaBindDataBean weixinLogin() {
        MeltaZaBindDataBean data = new MeltaZaBindDataBean();
        data.setPlatform("weixin");
        data.setLoginData("{\"access_token\":\"t1\"}");
        return data;
    }

    private static boolean hosts(FragmentActivity activity, Class<?> type) {
        // Pending transactions run first, so a fragment that a click has only just committed is
        // seen; this also lets waitFor poll the helper as it is.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
            // Searches only one level of child managers; a fragment nested deeper is not found.
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void bindDialogSendsTheCodeAndOpensTheCodeStep() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With these arguments bindAccount starts the bind-phone dialog activity from the caller
        // rather than showing anything on it.
        MeltaZaManager.bindAccount(from, BindUIMode.CANCEL_AND_BIND, weixinLogin(), false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MeltaZaBindPhoneDialogActivity.class.getName(), intent.getComponent().getClassName());
        MeltaZaBindPhoneDialogActivity dialog = Robolectric.buildActivity(MeltaZaBindPhoneDialogActivity.class, intent).setup().get();
        assertTrue(hosts(dialog, BindPhoneFragment.class));

        ((EditText) dialog.findViewById(R.id.et_login_phone)).setText("13900000052");
        dialog.findViewById(R.id.btn_login_get_sms).performClick();
        // The code request goes to the local server asynchronously, so the test polls for the code
        // fragment instead of asserting straight away.
        MainLooperWaitKt.waitFor(() -> hosts(dialog, SmsVerifyFragment.class));
        assertTrue(hosts(dialog, SmsVerifyFragment.class));
        // The server must have issued a code for exactly this number under area code 86.
        assertNotNull(LocalServer.get().store.lastSmsCode("86", "13900000052"));
    }

    @Test
    public void bindDialogWithoutAModeOpensInTheDefaultMode() {
        // An intent with no extras, so the dialog has to fall back to its default mode and still
        // show the phone input.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaBindPhoneDialogActivity.class);
        MeltaZaBindPhoneDialogActivity dialog = Robolectric.buildActivity(MeltaZaBindPhoneDialogActivity.class, intent).setup().get();
        assertTrue(hosts(dialog, BindPhoneFragment.class));
        assertNotNull(dialog.findViewById(R.id.et_login_phone));
    }

    @Test
    public void quickBindDialogOffersBindBySms() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened through its own static start with the same mode and bind data as the other test,
        // then built from the captured Intent.
        AccountQuickBindDialogActivity.start(from, BindUIMode.CANCEL_AND_BIND, weixinLogin());
        Intent intent = shadowOf(from).getNextStartedActivity();
        AccountQuickBindDialogActivity dialog = Robolectric.buildActivity(AccountQuickBindDialogActivity.class, intent).setup().get();
        assertTrue(hosts(dialog, QuickBindDialogFragment.class));

        dialog.findViewById(R.id.btn_login_with_sms).performClick();
        // No separate looper idle is needed, because hosts idles the main looper itself before
        // searching.
        assertTrue(hosts(dialog, BindPhoneFragment.class));
    }
}
