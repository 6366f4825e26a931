package com.renvozo.youyanapp.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvozo.library.account.activity.MeltaZaWebViewActivity;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.renvozo.youyanapp.ui.setting.view.AppSettingActivity;
import com.renvozo.youyanapp.utils.DeviceUtil;
import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import app.core.AppManager;

import server.MainLooperWaitKt;
import server.SignedInAppKt;

/**
 * A signed-in buyer turns push messages off in the settings (the server's answer is kept), then
 * leaves through the account page to log out: the account row is gone on return. Each row shows
 * its title. Clearing the cache empties it and tells the size it freed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {

    @Test
    public void pushOffIsSentAndKeptThenLogoutHidesAccount() {
        SignedInAppKt.signInApp("13900000071");
        DeviceUtil.cachedPushStatus = null;
        ActivityController<AppSettingActivity> screen = Robolectric.buildActivity(AppSettingActivity.class).setup();
        AppSettingActivity activity = screen.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mAccountManager).getVisibility());
        assertTrue(activity.messageSwitch.checked);

        long t = SystemClock.uptimeMillis();
        activity.messageSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        activity.messageSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(activity.messageSwitch.checked);
        MainLooperWaitKt.waitFor(() -> DeviceUtil.cachedPushStatus != null);

        assertEquals(2, DeviceUtil.cachedPushStatus.getStatus());
        assertTrue(SPUtils.getInstance().getString("SP_KEY_MESSAGE_NOTIFY_SWITCH_APP").contains("\"status\":2"));

        // The account row opens the account page, where the buyer logs out; back on this screen the row is gone.
        activity.findViewById(R.id.mAccountManager).performClick();
        assertEquals(MeltaZaWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppManager.bridge = (AppManager.MainBridge) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppManager.MainBridge.class}, (o, m, a) -> m.getReturnType() == boolean.class ? false : null);
        screen.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.mAccountManager).getVisibility());
    }

    /** A signed-out user's settings: each row shows its title; the title bar's back key shows and closes the screen. */
    @Test
    public void rowsShowTheirTitles() {
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        StringBuilder titles = new StringBuilder();
        for (int row : new int[]{R.id.mMessageNotify, R.id.mRecommendSwitch, R.id.mClearCache, R.id.mCheckVersion, R.id.mServiceClause}) {
            titles.append(((TextView) activity.findViewById(row).findViewById(R.id.tipView)).getText()).append('|');
        }
        assertEquals("Message notifications|Personalised recommendations|Clear cache|Check for updates|terms of service|", titles.toString());
        View back = activity.findViewById(R.id.iv_titleBar_back_arrow);
        assertTrue(back.isShown() && back.getWidth() > 0);
        activity.findViewById(R.id.fl_titleBar_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearCacheEmptiesItAndShowsTheSizeFreed() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();

        activity.findViewById(R.id.mClearCache).performClick();

        assertEquals("Cleared 3.00M of cache", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }
}
