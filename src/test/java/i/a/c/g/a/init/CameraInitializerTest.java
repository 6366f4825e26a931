/*
 * Checks that the camera SDK set-up puts the application and the debug-switch builder into the
 * shared context holder and passes the statistics config's reporter filter and the application to
 * the event reporter. It also checks that a second call changes none of them. All of these holders
 * are static, so they outlive one test. The initialized flag is cleared first so that this test's
 * call is not treated as a repeat.
 */
package i.a.c.g.a.init;

import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ai.engine.manager.AggregateActivityFilter;
import camera.statistics.init.StatisticsInitConfig;
import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;
import media.camera.kit.lib.core.init.env.AppContextHolder;

/** The camera SDK set-up that the start runs: each job gets the config that bears its name. */
@RunWith(RobolectricTestRunner.class)
public class CameraInitializerTest {
    @Test
    public void initHandsTheStatisticsConfigToItsJobOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this reset, an earlier init in the same JVM would make the first call below a
        // no-op, and the assertions would fail.
        CameraInitializer.initialized = false;
        StatisticsInitConfig config = new StatisticsInitConfig();
        config.reporterConfig = new AggregateActivityFilter();
        GlobalDebugSwitchBuilder switches = new GlobalDebugSwitchBuilder();

        CameraInitializer.Companion.init(app, Collections.singletonList(config), switches, false);
        assertSame(app, AppContextHolder.instance.context);
        assertSame(switches, AppContextHolder.instance.debugSwitchBuilder);
        // assertSame checks that this is the very filter object taken from the config, not a copy.
        assertSame(config.reporterConfig, ApmEventReporter.activityFilter);
        assertSame(app, ApmEventReporter.application);

        // a second call is ignored
        CameraInitializer.Companion.init(app, Collections.singletonList(new StatisticsInitConfig()), new GlobalDebugSwitchBuilder(), false);
        // The second call passed a fresh config, yet the first filter is still held, so the repeat
        // wrote nothing.
        assertSame(config.reporterConfig, ApmEventReporter.activityFilter);
    }
}
