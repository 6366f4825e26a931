/*
 * Runs the update check against the test server on a bare FragmentActivity and follows it through
 * to the installer intent. The request and the download finish on other threads while the main
 * looper has to keep running. So the test uses its own polling helper, first to wait for the
 * dialog and then for the started activity, before it reads back the downloaded file.
 */
package com.renvozo.youyanapp.utils.versionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import server.AppEnv;
import java.util.function.Supplier;


/**
 * The settings screen's update check (VersionManager.checkVersion, as AppSettingActivity calls it):
 * the server offers 9.9.0 to this 1.0.0 build, the dialog shows it, "update" downloads the file
 * and hands it to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void updateIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = AppEnv.appEnv();
        // The package manager is made to report that installs may be requested, as on a device
        // that allows them.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        VersionManager.INSTANCE.checkVersion(activity, activity, false);
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        assertEquals("Version 9.9.0", ((TextView) dialog.findViewById(R.id.mVersionUpTitle)).getText().toString());
        assertEquals("Bug fixes", ((TextView) dialog.findViewById(R.id.mVersionUpDesc)).getText().toString());

        dialog.findViewById(R.id.mToUp).performClick();
        Intent install = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is read back: its bytes must be exactly the text the server serves.
        File apk = VersionManager.versionViewModel.getVersion().getFile();
        assertEquals("yyym 9.9.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    /** Lets the main looper run while the request and the download go on other threads. */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        // At most 200 rounds of idle, check and a 25 ms sleep: about five seconds of sleeping
        // before the wait gives up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            // Null means not yet; the first non-null value ends the wait and is returned.
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        // assertNotNull on null always fails with this message, so the return below is never
        // reached.
        assertNotNull("nothing came", null);
        return null;
    }
}
