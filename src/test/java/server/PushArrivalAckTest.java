package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.renvozo.library.pushkit.HMSPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.startup.PushInitializer;

/**
 * On a phone with HMS Core the push server's strategy (asked at push start) picks the HMS
 * channel; the token that HMS Core hands over is registered with the push server, and a message
 * that then arrives becomes the app's notification and is acknowledged to the push server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushArrivalAckTest {

    @Test
    public void arrivingMessageIsShownAndAcknowledged() throws Exception {
        LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        hmsCore.versionCode = 60000300;
        hmsCore.applicationInfo = new ApplicationInfo();
        hmsCore.applicationInfo.packageName = hmsCore.packageName;
        shadowOf(app.getPackageManager()).installPackage(hmsCore);

        new PushInitializer().init(app);
        // the strategy is applied once its channel is turned on (the single mode is stored before that)
        MainLooperWaitKt.waitFor(() -> app.getSharedPreferences("InnerConfig", 0).getBoolean("turn6", false));

        HMSPushService service = Robolectric.buildService(HMSPushService.class).create().get();
        service.onNewToken("hms-token-1");
        MainLooperWaitKt.waitFor(() -> app.getSharedPreferences("InnerConfig", 0).getLong("key_bind_token_last_time", 0) > 0);

        Bundle notification = new Bundle();
        notification.putString("title", "Spring sale");
        Bundle message = new Bundle();
        message.putString("data", "{\"id\":\"7003\",\"sdk_uri\":\"mtpushsdk://push?task_type=2\","
                + "\"title\":\"Spring sale\",\"desc\":\"Skin checks half price\",\"uri\":\"mbyyapp://main/mine\"}");
        message.putBundle("notification", notification);
        Robolectric.buildService(HMSPushService.class, new Intent().putExtra("message", message)).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        MainLooperWaitKt.waitFor(() -> shadowOf(manager).getNotification(21) != null);
        assertEquals("Spring sale", shadowOf(manager).getNotification(21).extras.getString(Notification.EXTRA_TITLE));
        // the ack goes out from the push thread; a loaded host answers slowly
        assertNotNull("arrival acknowledged", MainLooperWaitKt.serverEvent("ack", "7003"));
    }
}
