/*
 * Sends account commands to MeltaZaTokenBroadcastReceiver as a broadcast limited to the app's
 * package; its data extra is JSON that names a scheme and carries that scheme's fields. setUp
 * gives MeltaZaManager's config a lifecycle listener with empty methods, and tearDown removes it
 * again. One test waits on a latch that an EventBus subscriber counts down; the other gets a web
 * token through TestOrders and waits until the manager reports a login. Each test registers the
 * receiver before it sends and unregisters it in finally.
 */
package com.renvozo.library.account.webauth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvozo.library.application.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.MainLooperWaitKt;
import server.TestOrders;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.account.core.LoginStateListener;
import app.account.core.MeltaZaManager;
import app.account.params.CallbackEventParams;

/** An account command sent by the "com.renvozo.account" broadcast reaches the action that its scheme names. */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaTokenBroadcastReceiverTest {
    /**
     * Counts one CallbackEventParams; await returns true once that event has arrived.
     */
    private final CountDownLatch callbackEvent = new CountDownLatch(1);

    @Subscribe
    public void onCallbackEvent(CallbackEventParams event) {
        callbackEvent.countDown();
    }

    /** The host's login listener, as the app's account set-up gives it: without one the receiver ignores commands. */
    @Before
    public void setUp() {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        MeltaZaManager.config.lifecycleListener = new LoginStateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
            }
        };
    }

    @After
    public void tearDown() {
        MeltaZaManager.config.lifecycleListener = null;
    }

    /** {@link app.account.jsaction.CallbackEventAction} (a {@link app.account.jsaction.JsAction}) */
    @Test
    public void broadcastCommandRunsItsAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the broadcast is sent, so a subscriber already exists when the action
        // posts.
        EventBus.getDefault().register(this);
        try {
            MeltaZaTokenBroadcastReceiver.register();
            // setPackage limits the broadcast to this app, where the receiver registered above
            // picks it up.
            app.sendBroadcast(new Intent("com.renvozo.account").setPackage(app.getPackageName())
                    .putExtra("data", "{\"scheme\":\"callbackevent\",\"callbackEvent\":\"close_page\"}"));
            // This delivers the broadcast on the main looper; the await below then allows up to
            // five seconds for the event, in case it is posted later.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(callbackEvent.await(5, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(this);
            MeltaZaTokenBroadcastReceiver.unregister();
        }
    }

    /** {@link app.account.jsaction.LoginConnectAction} */
    @Test
    public void webLoginBroadcastSignsTheAppIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String webToken = TestOrders.signIn("13900000051");
        MeltaZaTokenBroadcastReceiver.register();
        try {
            app.sendBroadcast(new Intent("com.renvozo.account").setPackage(app.getPackageName())
                    .putExtra("data", "{\"scheme\":\"loginconnected\",\"data\":\"{\\\"access_token\\\":\\\"" + webToken + "\\\"}\"}"));
            // waitFor re-checks the condition until it holds; the assertion after it reports the
            // final state.
            MainLooperWaitKt.waitFor(() -> MeltaZaManager.isLoggedIn());
            assertTrue(MeltaZaManager.isLoggedIn());
        } finally {
            MeltaZaTokenBroadcastReceiver.unregister();
        }
    }
}
