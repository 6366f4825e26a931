package com.renvozo.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.renvozo.pay.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.pay.channel.PayChannelDialog;
import server.TestOrders;

/** The pay module's URI entry opens the cashier for an order of the shop and pays it (or not). */
@RunWith(RobolectricTestRunner.class)
public class ProcessUriActivityTest {
    /**
     * This is a thread-safe list because events can be posted from a request's thread while the
     * test thread reads the list.
     */
    private final List<Integer> results = new CopyOnWriteArrayList<>();

    /**
     * The default thread mode runs this on whatever thread posted the event, so there is no hop to
     * the main thread before the event is recorded.
     */
    @Subscribe
    public void onPayResult(PayResultEvent event) {
        results.add(event.getType());
    }

    @Before
    public void listen() {
        // what start's ApiEnvInitializer2 (still pending) does at app start: hands the pay module the app
        app.pay.ContextHolder.context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // A new test instance is made per test, so the old one must leave the default bus, or it
        // would keep receiving the next test's events.
        EventBus.getDefault().unregister(this);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // There is a 30 second deadline. Past it the assertion fails with "timed out" rather than
        // looping forever.
        long end = System.currentTimeMillis() + 30_000;
        // The condition is checked before idling, so a condition that is already true returns at
        // once without running queued tasks.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs tasks that background threads have posted to the main looper, such as showing
            // the dialog or finishing the page.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static PayChannelDialog cashier(ProcessUriActivity activity) {
        // Returns null until the dialog fragment has been added under its tag.
        return (PayChannelDialog) activity.getSupportFragmentManager().findFragmentByTag(PayChannelDialog.TAG);
    }

    private static ProcessUriActivity start(JsonObject order) {
        // appendQueryParameter encodes the pay_content string, so it survives the trip through the
        // URI intact.
        Uri uri = Uri.parse("mtpay://pay").buildUpon().appendQueryParameter("params", order.get("pay_content").getAsString()).build();
        // setup() carries the activity through create, start and resume, so the pay flow begins
        // before this returns.
        return Robolectric.buildActivity(ProcessUriActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProcessUriActivity.class).putExtra("uri", uri)).setup().get();
    }

    private static ProcessUriActivity open(JsonObject order) throws InterruptedException {
        ProcessUriActivity activity = start(order);
        // The test waits for the dialog's view as well as the fragment, because subjectView and
        // channelPanel exist only once the view is inflated.
        waitFor(() -> cashier(activity) != null && cashier(activity).getView() != null);
        return activity;
    }

    @Test
    public void alipayAnswersCancelledClosesTheCashierAndTheOrderStaysUnpaid() throws InterruptedException {
        JsonObject order = TestOrders.unpaidOrder("13800000051");
        long orderId = order.get("pay_order_id").getAsLong();
        ProcessUriActivity activity = open(order);
        PayChannelDialog cashier = cashier(activity);
        assertEquals("Order " + orderId, cashier.subjectView.getText().toString());
        // The cashier offers two channels. Index 0 is the one whose answer is a cancel, and index
        // 1 is the WeChat one used in the next test.
        assertEquals(2, cashier.channelPanel.getChildCount());

        cashier.channelPanel.getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        assertEquals(PayResultEvent.TYPE_RESULT_PAY_CANCEL, (int) results.get(results.size() - 1));
        assertFalse(TestOrders.isPaid(orderId));
    }

    @Test
    public void weChatPayWithoutWeChatInstalledIsToldAndClosesTheCashier() throws InterruptedException {
        server.AppEnv.agreedStart(); // the start turns the pay result listener on, which tells of the missing WeChat
        ProcessUriActivity activity = open(TestOrders.unpaidOrder("13800000052"));
        cashier(activity).channelPanel.getChildAt(1).performClick();
        waitFor(activity::isFinishing);
        assertEquals(PayResultEvent.TYPE_WX_UNINSTALLED, (int) results.get(results.size() - 1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("WeChat is not installed"));
        // The missing-app path ends before any order read is reported.
        assertFalse(results.contains(PayResultEvent.TYPE_READ_ORDER_BEGIN));
    }

    @Test
    public void aCashierThatAStoppedPageCouldNotShowLeavesTheNextPayFree() throws InterruptedException {
        // A paused and stopped activity has saved its state, so showing a dialog on its fragment
        // manager throws IllegalStateException.
        FragmentActivity stopped = Robolectric.buildActivity(FragmentActivity.class).setup().pause().stop().get();
        assertThrows(IllegalStateException.class,
                () -> new PayChannelDialog().show(stopped.getSupportFragmentManager(), PayChannelDialog.TAG));
        // After that failed show, opening a fresh order must still produce a cashier.
        ProcessUriActivity activity = open(TestOrders.unpaidOrder("13800000054"));
        assertNotNull(cashier(activity));
        cashier(activity).dismissDialog();
        // Runs the dismissal before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOrderPaidMeanwhileIsRefusedAndTheCashierNeverOpens() throws InterruptedException {
        JsonObject order = TestOrders.unpaidOrder("13800000053");
        // Marking the order paid on the server before starting makes the server refuse the pay
        // request.
        server.LocalServer.get().store.markPaid(order.get("pay_order_id").getAsLong());
        ProcessUriActivity activity = start(order);
        // the refusal comes from the request's thread after it has queued the page's finish and toast
        waitFor(() -> !results.isEmpty());
        // An event in results does not mean the finish and toast have run. They are queued on the
        // main looper, so this idle runs them before they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(PayResultEvent.TYPE_RESULT_PAY_FAIL, (int) results.get(results.size() - 1));
        assertNull(cashier(activity));
        assertEquals("order is not awaiting payment", ShadowToast.getTextOfLatestToast());
    }
}
