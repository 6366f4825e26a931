/*
 * Sends a hotfix event through HotfixEventReceiver.sendEvent and checks that EventDispatcher's
 * callback gets its code and bundle once the main looper runs. TinkerUtils.application is set to a
 * wrapper around the app before sending, and both static fields are cleared after each test so
 * later tests start without them.
 */
package app.hotfix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.renvozo.remote.hotfix.internal.HotfixEventReceiver;
import com.tencent.tinker.entry.ApplicationLike;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.hotfix.remote.TinkerUtils;
import app.sdk.core.event.EventDispatcher;

/** A hotfix event that another process broadcasts reaches the main process's event callback. */
@RunWith(RobolectricTestRunner.class)
public class HotfixEventReceiverTest {

    @After
    public void reset() {
        TinkerUtils.application = null;
        EventDispatcher.callback = null;
    }

    @Test
    public void broadcastEventReachesTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        // ApplicationLike is abstract, so an empty anonymous subclass is enough to wrap the
        // application.
        TinkerUtils.application = new ApplicationLike(app, 0, false, 0, 0, new Intent()) {
        };
        List<String> events = new ArrayList<>();
        EventDispatcher.callback = (event, data) -> events.add(event + ":" + data.getInt("result"));

        Bundle data = new Bundle();
        data.putInt("result", -1);
        HotfixEventReceiver.sendEvent(app, 7, data);
        // Delivery goes through the main looper; idling it runs the pending work so the callback
        // has fired before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // The callback joins the event code and the bundle's result: code 7 and result -1 give
        // "7:-1".
        assertEquals(List.of("7:-1"), events);
    }
}
