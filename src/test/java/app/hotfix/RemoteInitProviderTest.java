/*
 * Two paths start the remote components. The first resolves the init provider's authority from the
 * manifest and lets Robolectric create it, after which RemoteApp's shared instance holds a
 * RemoteHotfixComponent. The second builds a RemoteApp by hand, publishes a String event before
 * the user-unlock step and expects the handler to receive it once onUserUnlocked runs.
 */
package app.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ProviderInfo;

import com.renvozo.remote.hotfix.internal.RemoteHotfixComponent;
import com.renvozo.remote.provider.RemoteInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.remote.AppConfig;
import app.remote.RemoteApp;
import app.remote.components.EventBus;
import app.remote.events.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * RemoteInitProvider, as the manifest declares it, starts the remote components; they find the
 * hotfix module through RemoteDiscoveryService's meta-data and build its component.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteInitProviderTest {

    @Test
    public void initProviderStartsTheRemoteComponents() {
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.renvozo.yyym.remoteinitprovider", 0);
        assertNotNull("declared", info);
        // Creating the provider runs its onCreate, which is what starts the components checked
        // next.
        Robolectric.setupContentProvider(RemoteInitProvider.class, info.authority);

        RemoteHotfixComponent component = RemoteApp.getInstance().components.get(RemoteHotfixComponent.class);
        assertNotNull(component);
    }

    @Test
    public void eventsPublishedBeforeTheStartReachTheirHandlers() {
        RemoteApp remote = new RemoteApp(RuntimeEnvironment.getApplication(), new AppConfig("app:1:android:ab12", null), null);
        EventBus bus = remote.components.eventBus;
        List<Object> handled = new ArrayList<>();
        // Runnable::run as the executor runs the handler on the calling thread, so the list is
        // filled during onUserUnlocked with no waiting.
        bus.subscribe(String.class, Runnable::run, event -> handled.add(event.payload));
        bus.publish(new Event<>(String.class, "config changed"));

        // The event published above is held until this call; the assertion straight after shows it
        // is delivered here.
        remote.onUserUnlocked();
        assertEquals(List.of("config changed"), handled);
    }
}
