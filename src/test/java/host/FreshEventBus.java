package host;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * On the Android host every start of the app is a new process with a new default EventBus; the test
 * JVM keeps one bus across tests, and a main-thread delivery that a test left queued when the host
 * cleared its main looper would keep the bus's main-thread poster waiting for ever. Each test's app
 * gets a new default bus, as a new process does.
 */
public class FreshEventBus implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
