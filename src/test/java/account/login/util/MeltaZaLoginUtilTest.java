/*
 * Runs the account login checks under Robolectric. It tests the network check with and without a
 * connection, whether a toast appears, and that a finished contacts upload stores a time in shared
 * preferences.
 */
package account.login.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.renvozo.library.account.util.UploadContactsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.account.ui.EmptyRunnable;

/** Login requests go out only with a network; without one the user is told so, once, if asked. */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaLoginUtilTest {

    @Test
    public void noNetworkStopsTheRequestWithAToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's default connectivity reports an active network, so the check passes before
        // the network is removed.
        assertTrue(MeltaZaLoginUtil.checkNetwork(activity, true));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow simulates having no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(MeltaZaLoginUtil.checkNetwork(activity, false));
        // No toast has been shown yet in this test, so null proves the silent call showed none.
        assertNull("silent when not asked", ShadowToast.getLatestToast());
        assertFalse(MeltaZaLoginUtil.checkAgreement(activity, true));
        // The toast text is matched exactly, so changing that message breaks this assertion.
        assertEquals("No network. Check the connection and try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedContactsUploadRecordsItsTime() {
        new UploadContactsCallback(new EmptyRunnable()).invoke(true);
        // The stored time defaults to 0 when absent, so any value above 0 shows the callback wrote
        // it.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ACCOUNT_COMMON_TABLE", Context.MODE_PRIVATE)
                .getLong("CONTACTS_RECORD_TIME", 0) > 0);
    }
}
