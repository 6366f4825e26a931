package com.renvozo.library.account.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean;
import com.renvozo.library.application.BaseApplication;

import i.a.c.a.q.listener.ChildItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone login's area-code picker lists the shipped codes by letter and hands the tapped one back. */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaMobilePhoneCodeActivityTest {

    @Test
    public void tappedCodeComesBack() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        MeltaZaMobilePhoneCodeActivity activity = Robolectric.buildActivity(MeltaZaMobilePhoneCodeActivity.class).setup().get();

        int group = MeltaZaMobilePhoneCodeActivity.sortLetters.indexOf("J");
        assertTrue(group >= 0);
        MeltaZaMobileCodeBean japan = (MeltaZaMobileCodeBean) activity.mobileCodeAdapter.getChild(group, 0);
        assertEquals("Japan", japan.getName());

        // the clock starts near 0 here, which the fast-click guard would take for a second tap
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // the listener that the list's child rows are registered with
        new ChildItemClickListener(activity).onChildClick(activity.mobileCodeListView, null, group, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("81", ((MeltaZaMobileCodeBean) shadowOf(activity).getResultIntent().getSerializableExtra("MOBILE_CODE_BEAN")).getCode());
    }
}
