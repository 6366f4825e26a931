package server;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ProviderInfo;

import app.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider that the manifest declares brings the local server up with the app, and the setting
 * points the base-address fields and the push host preference at it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartServerTest {

    @Test
    public void appStartPointsFieldsAndPreferencesAtServer() {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo info = app.getPackageManager().resolveContentProvider("com.renvozo.yyym.localserver", 0);
        Robolectric.setupContentProvider(LocalServerProvider.class, info.authority);

        String base = LocalServer.get().baseUrl;
        assertEquals(base + "/", ApiUrls.apiAppUrl);
        assertEquals(base, ApiUrls.apiAdUrl);
        assertEquals(base + "/", app.getSharedPreferences("InnerConfig", Context.MODE_PRIVATE).getString("key_host", ""));
    }
}
