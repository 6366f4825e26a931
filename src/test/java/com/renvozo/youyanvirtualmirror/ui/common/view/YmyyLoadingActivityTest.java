/*
 * Exercises the loading activity under Robolectric: each test builds it with a "url" extra,
 * advances the main looper by simulated time, then checks whether a VIEW intent for that url was
 * started and whether the activity is finishing. Together the tests place the routing delay
 * between 1000 and 1600 ms and show that pausing cancels it while resuming restores it.
 */
package com.renvozo.youyanvirtualmirror.ui.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import app.env.CoreEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The loading screen routes to its "url" after 1.5 s and closes; a pause drops the route until it resumes. */
@RunWith(RobolectricTestRunner.class)
public class YmyyLoadingActivityTest {

    @Before
    public void setUp() {
        // Set before each test so code reading CoreEnv.application gets the Robolectric
        // application.
        CoreEnv.application = RuntimeEnvironment.getApplication();
    }

    private static ActivityController<YmyyLoadingActivity> start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YmyyLoadingActivity.class);
        intent.putExtra("url", url);
        // setup() runs create, start and resume, so any delayed route is already queued when this
        // returns.
        return Robolectric.buildActivity(YmyyLoadingActivity.class, intent).setup();
    }

    @Test
    public void routesToUrlThenFinishes() {
        YmyyLoadingActivity activity = start("mbyyapp://main/report?id=7").get();
        // After 1000 ms nothing may have started yet; the further 600 ms below brings the total to
        // 1600 ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("mbyyapp://main/report?id=7", next.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseDropsTheRoute() {
        ActivityController<YmyyLoadingActivity> controller = start("mbyyapp://main/report?id=7");
        controller.pause();
        // 2000 ms is well past the delay, so an empty result shows the pause removed the queued
        // route.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void resumeAfterPauseRoutes() {
        ActivityController<YmyyLoadingActivity> controller = start("mbyyapp://main/report?id=7");
        // The 1600 ms idle counts from the resume, so the route must be queued again there.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("mbyyapp://main/report?id=7", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertTrue(controller.get().isFinishing());
    }
}
