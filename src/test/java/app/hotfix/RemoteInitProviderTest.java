package app.hotfix;

import static org.junit.Assert.assertNotNull;

import android.content.pm.ProviderInfo;

import com.renvozo.remote.hotfix.internal.RemoteHotfixComponent;
import com.renvozo.remote.provider.RemoteInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.remote.RemoteApp;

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
        Robolectric.setupContentProvider(RemoteInitProvider.class, info.authority);

        RemoteHotfixComponent component = RemoteApp.getInstance().components.get(RemoteHotfixComponent.class);
        assertNotNull(component);
    }
}
