/*
 * Runs the app's push start-up under Robolectric, then feeds each vendor entry point a message and
 * checks what the app makes of it: a started activity, a posted notification, a server event or a
 * log line. The shared @Before starts the local server and the push initializer, then waits for
 * the channel list to be stored. The two HMS tests share hmsMessage, which delivers a message and
 * returns notification 21. The OPPO tests drive their activity and service directly.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.library.pushkit.HMSPushService;
import com.renvozo.library.pushkit.OPPOClickedActivity;
import com.renvozo.library.pushkit.PushService;
import com.renvozo.youyanapp.AppDeepLinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.startup.PushInitializer;

/**
 * The vendor push channels hand their messages to the app's push receiver (MyPushReceiver): an
 * OPPO notification tap opens the screen that the push names and reports the click, an HMS message
 * becomes the app's notification, a tap on that notification
 * (NotificationReceiver) opens its screen, and the OPPO push service takes in its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTest {

    /**
     * Body shared by the tests. Id 7002 is what the click report is looked up by, desc becomes the
     * notification text and uri is the screen a tap opens.
     */
    private static final String PAYLOAD = "{\"id\":\"7002\",\"sdk_uri\":\"mtpushsdk://push?task_type=2\","
            + "\"title\":\"Spring sale\",\"desc\":\"Skin checks half price\",\"uri\":\"mbyyapp://main/mine\"}";

    private Application app;

    @Before
    public void startPush() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        new PushInitializer().init(app);
        // Polls at most 100 times at 50 ms each, about 5 seconds, for the channel list in
        // InnerConfig. If the list never appears, the loop just ends and the test goes on.
        for (int i = 0; i < 100 && app.getSharedPreferences("InnerConfig", 0).getString("key_channel_array", "").isEmpty(); i++) {
            Thread.sleep(50);
        }
    }

    /** An HMS message with a notification part, as HMS Core starts the service with it. */
    private Notification hmsMessage() {
        Bundle notification = new Bundle();
        notification.putString("title", "Spring sale");
        Bundle message = new Bundle();
        message.putString("data", PAYLOAD);
        message.putBundle("notification", notification);
        // The service is started with the message extra, and the notification is posted
        // asynchronously, hence the wait for id 21 that follows.
        Robolectric.buildService(HMSPushService.class, new Intent().putExtra("message", message))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        MainLooperWaitKt.waitFor(() -> shadowOf(manager).getNotification(21) != null);
        return shadowOf(manager).getNotification(21);
    }

    @Test
    public void oppoTapOpensTheNamedScreenAndReportsTheClick() throws Exception {
        // The click activity gets only the payload. It must turn the payload's uri into an
        // AppDeepLinkActivity start and report the click for id 7002.
        Robolectric.buildActivity(OPPOClickedActivity.class, new Intent().putExtra("payload", PAYLOAD)).setup();
        MainLooperWaitKt.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDeepLinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("mbyyapp://main/mine", opened.getDataString());
        // The report is awaited through serverEvent because it is sent from another thread.
        assertNotNull("click reported", MainLooperWaitKt.serverEvent("clicked", "7002"));
    }

    @Test
    public void hmsMessageBecomesANotification() {
        Notification shown = hmsMessage();
        assertEquals("Spring sale", shown.extras.getString(Notification.EXTRA_TITLE));
        // The notification bundle carries only a title, so the text must come from the payload's
        // desc.
        assertEquals("Skin checks half price", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void notificationTapOpensItsScreen() {
        Notification shown = hmsMessage();
        // The saved intent of the content PendingIntent is broadcast by hand, as a tap would fire
        // it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        app.sendBroadcast(tap);
        MainLooperWaitKt.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Only the data uri is checked here, not which activity handles it.
        assertEquals("mbyyapp://main/mine", opened.getDataString());
    }

    @Test
    public void oppoServiceTakesInItsMessage() {
        // The log is checked right after startCommand with no wait, so the message must be logged
        // during that call.
        Robolectric.buildService(PushService.class, new Intent().putExtra("content", "{\"k\":\"sale\"}").putExtra("rule", "r1"))
                .create().startCommand(0, 1);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The |= keeps scanning every log item, and a match needs both the processMsg[app] tag
            // and the exact content.
            logged |= item.msg != null && item.msg.contains("processMsg[app]") && item.msg.contains("content={\"k\":\"sale\"}");
        }
        assertTrue("the message reached the push log", logged);
    }
}
