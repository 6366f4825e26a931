/*
 * Runs the analytics initializer on the Robolectric application and checks its effects. The image
 * loader's config receives the app as its context, and activity lifecycle changes drive
 * ActivityTracker's foreground state and its record of open activities. The second test clears the
 * tracker's activity references first, since they are held on the class and outlive a single test.
 */
package app.launch.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.account.login.ActivityTracker;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.UrlSchemeChecker;

/** After consent the analytics initializer tracks foreground and background and sets up image loading. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsInitializerTest {

    @Test
    public void tracksForegroundAndGivesTheImageLoaderTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        new AnalyticsInitializer().init(app);
        assertSame(app, ((UrlSchemeChecker) ImageLoadFactory.loaderConfig).context);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // 0 while the activity is resumed; pausing and stopping it moves the state to 1.
        assertEquals(0, ActivityTracker.foregroundState);
        screen.pause().stop();
        assertEquals(1, ActivityTracker.foregroundState);
    }

    @Test
    public void closingASecondScreenOfAClassLeavesTheFirstOpen() {
        ActivityTracker.activityRefs.clear();
        new AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // Another instance of the same class going through destroy must not drop the record for
        // first, which is still open.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertTrue(ActivityTracker.isActivityOpen(first.getClass()));
    }
}
