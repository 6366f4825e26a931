/*
 * Opens the cache database through the start-up initializer, writes entries, closes it and opens
 * it again. It checks that values persist, that owner-scoped entries stay apart from unowned ones
 * and that absent keys read as an empty string.
 */
package app.cache.forbid;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.cache.CacheDatabaseHolder;
import app.im.initializer.CacheDatabaseInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key-value cache that the app config is kept in, opened the way the start-up opens it. */
@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

    @Test
    public void cachedValueSurvivesRestartAndOwnersStayApart() {
        Application app = RuntimeEnvironment.getApplication();
        new CacheDatabaseInitializer().initialize(app);
        CacheHelper.putCache("KEY_CACHE_APP_CONFIG", "{\"entryShow\":false}");
        CacheHelper.putCache$default(CacheHelper.INSTANCE, "KEY_OTHER", "mine", "u1", 0);
        // Writing an empty string does not replace the stored config, as the read after the
        // restart shows.
        CacheHelper.putCache("KEY_CACHE_APP_CONFIG", "");
        // Closing the held database makes the second initialize open it anew, so the reads below
        // come from storage.
        CacheDatabaseHolder.sInstance.close();

        new CacheDatabaseInitializer().initialize(app);
        assertEquals("{\"entryShow\":false}", CacheHelper.fetchCache("KEY_CACHE_APP_CONFIG"));
        assertEquals("mine", CacheHelper.fetchCache$default(CacheHelper.INSTANCE, "KEY_OTHER", "u1", 0));
        assertEquals("", CacheHelper.fetchCache("KEY_OTHER"));
        assertEquals("", CacheHelper.fetchCache("KEY_MISSING"));
    }
}
