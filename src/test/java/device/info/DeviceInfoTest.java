package device.info;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;

import analytics.api.BaseAnalytics;
import app.analytics.store.EventDeviceInfoHelper;
import app.core2.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventContentProvider;
import app.startup.TeemoInitializer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import host.NewProcess;

/**
 * The device record that the analytics engine sends with its gid request (device_info): the
 * phone's brand, model, OS version and battery, once the user has accepted the privacy terms.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private Application app;

    /**
     * The engine, its context and its record are one per process: forget an earlier test's, as a new process
     * would (the record is collected again on its first read; an earlier app that went to the background left
     * its collection switched off).
     */
    @Before
    @After
    public void forgetAgent() {
        NewProcess.analyticsTasksRun();
        BaseAnalytics.instance = null;
        TeemoContext.instance = null;
        EventContentProvider.instance = null;
        EventDeviceInfoHelper.sInitialized = false;
        EventDeviceInfoHelper.sReportEnabled = true;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 45);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        app.sendStickyBroadcast(battery);
    }

    @Test
    public void recordNamesThePhoneOnceThePrivacyTermsAreAccepted() throws Exception {
        // the analytics engine starts as the app's start-up starts it after the agreement
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        new TeemoInitializer().init(app);
        JSONObject record = new JSONObject(EventDeviceInfoHelper.getDeviceInfoJson());

        assertEquals(Build.BRAND, record.getString("brand"));
        assertEquals(Build.MODEL, record.getString("device_model"));
        assertEquals(Build.VERSION.RELEASE, record.getString("os_version"));
        JSONObject battery = new JSONObject(record.getString("battery_info"));
        assertEquals("45%", battery.getString("battery_level"));
        assertEquals("状态良好", battery.getString("battery_health"));
    }

    @Test
    public void recordCountsTheCpuCoresWithoutTheStoragePermission() throws Exception {
        // the storage permission is not granted: the cores are read from the system's own file all the same
        SPUtils.getInstance().put("SP_ADDITIONAL_KEY_USER_PRIVACY_002", true);
        new TeemoInitializer().init(app);
        JSONObject cpu = new JSONObject(new JSONObject(EventDeviceInfoHelper.getDeviceInfoJson()).getString("cpu_info"));

        String kernelMax = new String(Files.readAllBytes(Paths.get("/sys/devices/system/cpu/kernel_max"))).trim();
        assertEquals((Integer.parseInt(kernelMax) + 1) + "核", cpu.getString("cpu_kernels"));
    }
}
