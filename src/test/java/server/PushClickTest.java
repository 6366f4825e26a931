package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvozo.pushkit.InnerReceiver;
import com.renvozo.pushkit.sdk.InitOptions;
import com.renvozo.pushkit.sdk.MeituPush;
import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped push notification reaches InnerReceiver (the intent LightPusher puts on it): the screen
 * that the push names opens and the click is reported to the push server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void tapOpensTheNamedScreenAndReportsTheClick() throws Exception {
        LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // what PushInitializer does at start
        MeituPush.initContextAndSmallIcon(app, R.mipmap.ic_launcher);
        MeituPush.initAsync(new InitOptions().setShowLog(true).setUid(0).setImei("").setGID("g-push")
                .setOpenTest(true).setEnableNotificationHours(0, 24).setAppSelfWakePermission(false), true);
        for (int i = 0; i < 100 && app.getSharedPreferences("InnerConfig", 0).getString("key_channel_array", "").isEmpty(); i++) {
            Thread.sleep(50);
        }

        String screen = "com.renvozo.library.account.activity.help.MeltaZaFAQActivity";
        Intent tap = new Intent("action.receive.light.push");
        tap.setClassName(app, InnerReceiver.class.getName());
        tap.putExtra("pkg", app.getPackageName());
        tap.putExtra("activity", screen);
        tap.putExtra("channelId", 8);
        tap.putExtra("payload", "{\"id\":\"7001\",\"sdk_uri\":\"mtpushsdk://push?task_type=2\",\"title\":\"Sale\"}");
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(screen, opened.getComponent().getClassName());
        // the report goes out on the push SDK's worker thread
        assertNotNull("click reported", MainLooperWaitKt.serverEvent("clicked", "7001"));
    }
}
