/*
 * Drives each order screen under Robolectric against orders that the TestOrders helpers create for
 * a signed-in buyer: the details, the evaluation form and its success page, the review detail, the
 * pay result, the refund form and the after-sale list. Navigation checks do not open the target
 * screen. Instead they pop the next intent recorded on a shadow, through started, tapOperation or
 * the screen's own shadow. Screens that load from the network are polled with waitFor until their
 * adapter or a view changes. The @After method clears AppManager.bridge between tests.
 */
package com.renvozo.rensarix.mainpage.ui.order.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.AppManager
import app.ids.drawable.ViewIds
import app.order.listener.OrderListFragment
import com.renvozo.pay.event.PayResultEvent
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.rensarix.core.widget.view.CountNumEditText
import com.renvozo.rensarix.core.managers.PhotoManager
import com.renvozo.rensarix.core.widget.view.MultiEvaluateView
import com.renvozo.rensarix.core.widget.view.MutiPicSeleView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import server.TestOrders
import server.signInApp
import server.waitFor

/** The order screens that the order list, the order detail and the pay flow open, each on a signed-in buyer's order. */
@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {

    @After
    fun signOut() {
        // Resetting AppManager.bridge to null after every test keeps one test's bridge out of the
        // next.
        AppManager.bridge = null
    }

    /** Runs the caller's starter from a screen and returns the intent it started. */
    private fun started(start: (Activity) -> Unit): Intent {
        // A bare FragmentActivity gives the screen's static starter a real Activity to call
        // startActivity on. Its shadow records the intent rather than launching the screen.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(host)
        // nextStartedActivity pops the oldest recorded intent, so a starter that starts nothing
        // makes this return null.
        return shadowOf(host).nextStartedActivity
    }

    private fun buttonOf(activity: Activity, text: String): View {
        // Searches depth first from the given view. A Button whose text equals the wanted text
        // matches, a ViewGroup returns the first match among its children in order, and any other
        // view yields null. The caller's !! turns a missing button into a NullPointerException.
        fun find(v: View): View? = if (v is Button && v.text == text) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        return find(activity.window.decorView)!!
    }

    @Test
    fun detailsShowTheUnpaidOrderWithItsCancelButton() {
        signInApp("13800000081")
        com.alibaba.android.arouter.launcher.ARouter.init(org.robolectric.RuntimeEnvironment.getApplication()) // as the app's start does (AppInitializer)
        // unpaidOrder returns the server's JSON answer, and its pay_order_id names the order.
        // skuOrderId then looks up that order's product line for the intent's second id.
        val orderId = TestOrders.unpaidOrder("13800000081").get("pay_order_id").asLong
        val intent = OrderDetailsActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), orderId.toString(), TestOrders.skuOrderId(orderId).toString())
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        val rows = (activity as Activity).findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.mRvOrderDetails)
        // The details arrive asynchronously, so the test waits for the first row before it checks
        // that an unpaid order shows both the cancel action and the bottom bar.
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, (activity as Activity).findViewById<View>(ViewIds.mOrderCancel).visibility)
        assertEquals(View.VISIBLE, (activity as Activity).findViewById<View>(ViewIds.mLlBottomBox).visibility)
    }

    /**
     * The details' product row offers the refund for a paid order (state 13) and the review once the
     * clinic has used it (11), each of which the server takes; a reviewed order (12) offers its review.
     */
    @Test
    fun detailsOfferTheRefundAndTheReviewThatTheServerTakes() {
        val token = signInApp("13800000087")
        com.alibaba.android.arouter.launcher.ARouter.init(org.robolectric.RuntimeEnvironment.getApplication())
        // Two orders are placed with the same arguments. The first goes through the refund, and
        // the second through use and review, so each order's state comes only from its own steps.
        val paid = TestOrders.paidOrder(token, "13800000087", 1011, 1)
        // The tap only proves which screen would open. The refund itself is then made directly
        // through TestOrders.refund, and state confirms that the server recorded it.
        assertEquals(RefundActivity::class.java.name, tapOperation(paid, "Request refund").component!!.className)
        TestOrders.refund(token, paid)
        assertEquals("Refunded", TestOrders.state(paid))

        val used = TestOrders.paidOrder(token, "13800000087", 1011, 1)
        // markUsed moves the second order into the used state in the server's store directly,
        // without any screen, so its row offers a review.
        LocalServer.get().store.markUsed(used)
        assertEquals(OrderEvaluateActivity::class.java.name, tapOperation(used, "Write a review").component!!.className)
        TestOrders.review(token, used, "Even tone after a week")
        // After TestOrders.review the same order reads as reviewed. tapOperation opens a fresh
        // details screen on each call, so the row now carries the label for viewing the review.
        assertEquals(OrderEvaluateDetailActivity::class.java.name, tapOperation(used, "View review").component!!.className)
    }

    /** Opens the order's details and taps its product row's operation, which reads [label]; returns the screen it starts. */
    private fun tapOperation(orderId: Long, label: String): Intent {
        // Each call builds a new details screen from the order id and its product-line id, so a
        // state changed on the server between calls shows in the next call.
        val intent = OrderDetailsActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), orderId.toString(), TestOrders.skuOrderId(orderId).toString())
        val activity: Activity = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(ViewIds.mRvOrderDetails)
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out makes the RecyclerView bind its first row, so that row's
        // operation view exists.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        val operation = rows.getChildAt(0).findViewById<TextView>(ViewIds.mTvOperation)
        // If the server's state produced a different operation, the label check fails the test
        // before any tap.
        assertEquals(label, operation.text.toString())
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the row takes no taps within 700 ms of another
        operation.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /** The network layer's failure path: the server's error answer ends in the load-failed view; a retry while offline shows the offline tip. */
    @Test
    fun detailsOfAnOrderTheServerDoesNotKnowShowTheErrorViewAndItsRetry() {
        signInApp("13800000086")
        com.alibaba.android.arouter.launcher.ARouter.init(org.robolectric.RuntimeEnvironment.getApplication())
        // The ids 999999 and 1 name no order that this test creates, so the details request gets
        // the server's error answer.
        val intent = OrderDetailsActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "999999", "1")
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
        val error = (activity as Activity).findViewById<com.renvozo.rensarix.core.widget.view.CustomErrorView>(app.res.ViewIds.mErrorView)
        waitFor { error.visibility == View.VISIBLE }
        // The first wait ends when the error view appears. Its message is then the load-failed
        // text, which differs from the offline text checked after the retry.
        assertEquals("哎呀，加载失败啦~", error.messageView.text.toString())

        val cm = activity.getSystemService(android.net.ConnectivityManager::class.java)
        // Setting the shadow ConnectivityManager's active network info to null makes the device
        // look offline. The retry then ends with the offline tip instead of the load-failed text.
        shadowOf(cm).setActiveNetworkInfo(null)
        error.retryButton.performClick()
        waitFor { error.messageView.text.toString() == "哎呀，网络貌似断了" }
        // The error view stays visible through the retry; only its message changes.
        assertEquals(View.VISIBLE, error.visibility)
    }

    @Test
    fun evaluatePostsTheReviewAndOpensTheSuccessPage() {
        val token = signInApp("13800000082")
        val orderId = TestOrders.paidOrder(token, "13800000082", 1011, 1)
        val skuOrderId = TestOrders.skuOrderId(orderId).toString()
        val intent = started { OrderEvaluateActivity.start(it, orderId.toString(), skuOrderId) }
        val activity = Robolectric.buildActivity(OrderEvaluateActivity::class.java, intent).setup().get()
        // The test waits until the screen's contentView is visible before it fills in the form.
        waitFor { activity.contentView?.visibility == View.VISIBLE }
        val stars = (activity as Activity).findViewById<MultiEvaluateView>(ViewIds.evaluateView)
        // Indices 0 to 3 each get a grade of 5 through setGradeAt.
        for (i in 0 until 4) stars.setGradeAt(i, 5)
        (activity as Activity).findViewById<CountNumEditText>(ViewIds.contentInput).editText.setText("Skin feels smooth and even")
        // the picture list's add tile opens the gallery for a picture of the review
        shadowOf(activity.application).grantPermissions(*PhotoManager.requiredPermissions.toTypedArray())
        (activity as Activity).findViewById<MutiPicSeleView>(ViewIds.picSeleView).getChildAt(0).performClick()
        // Popping the gallery intent here also removes it from the queue, so the later wait finds
        // the intent that Submit starts.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).nextStartedActivity.action)
        buttonOf(activity, "Submit").performClick()
        var next: Intent? = null
        // The submit goes over the network, so the test polls until a started intent appears and
        // keeps it in next.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(OrderEvaluateSuccessActivity::class.java.name, next!!.component!!.className)
        // The success page must receive the skuOrderId extra, and the review text stored on the
        // server for the order must equal the text entered.
        assertEquals(skuOrderId, next!!.getStringExtra("skuOrderId"))
        assertEquals("Skin feels smooth and even", TestOrders.reviewText(token, orderId))
    }

    @Test
    fun evaluateSuccessOpensTheReviewOfThatOrder() {
        // The success page needs no server or sign-in. The button must forward payOrderId "71" as
        // INTENT_KEY_ORDER and skuOrderId "72" as INTENT_KEY_ORDER_SKU.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderEvaluateSuccessActivity::class.java)
            .putExtra("payOrderId", "71").putExtra("skuOrderId", "72")
        val activity = Robolectric.buildActivity(OrderEvaluateSuccessActivity::class.java, intent).setup().get()
        buttonOf(activity, "View my review").performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderEvaluateDetailActivity::class.java.name, next.component!!.className)
        assertEquals("71", next.getStringExtra("INTENT_KEY_ORDER"))
        assertEquals("72", next.getStringExtra("INTENT_KEY_ORDER_SKU"))
    }

    @Test
    fun evaluateDetailShowsTheReview() {
        val token = signInApp("13800000083")
        com.alibaba.android.arouter.launcher.ARouter.init(org.robolectric.RuntimeEnvironment.getApplication()) // as the app's start does (AppInitializer)
        val orderId = TestOrders.paidOrder(token, "13800000083", 1011, 1)
        // The review exists on the server before the screen opens, so the detail view's visibility
        // marks the end of its load.
        TestOrders.review(token, orderId, "Calm skin after two days")
        // The intent comes from openOrderDetail through started, so the screen is built from the
        // same extras that the starter writes.
        val intent = started { OrderEvaluateDetailActivity.openOrderDetail(it, orderId.toString(), TestOrders.skuOrderId(orderId).toString()) }
        val activity = Robolectric.buildActivity(OrderEvaluateDetailActivity::class.java, intent).setup().get()
        // getEvaluateDetailView gives the view that holds the review; the test waits for that view
        // to become visible.
        val detail = OrderEvaluateDetailActivity.getEvaluateDetailView(activity)
        waitFor { detail.visibility == View.VISIBLE }
        assertEquals("Calm skin after two days", detail.findViewById<TextView>(ViewIds.tv_evaluate_detail_content).text.toString())
    }

    @Test
    fun payResultShowsSuccessThenALaterFailure() {
        // The starter is given true, order id "91" and price 459.0. The screen then shows the
        // success container, and its price text contains 459.
        val intent = started { PayResultActivity.start(it, true, "91", 459.0) }
        val activity = Robolectric.buildActivity(PayResultActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, (activity as Activity).findViewById<View>(ViewIds.successContainer).visibility)
        assertTrue((activity as Activity).findViewById<TextView>(ViewIds.tv_pay_price).text.toString().contains("459"))
        // The asserts follow the post at once, so the screen's EventBus subscriber handles the
        // event before post returns. It swaps the success container for the fail container.
        EventBus.getDefault().post(PayResultEvent(21))
        assertEquals(View.VISIBLE, (activity as Activity).findViewById<View>(ViewIds.failContainer).visibility)
        assertEquals(View.GONE, (activity as Activity).findViewById<View>(ViewIds.successContainer).visibility)
    }

    @Test
    fun refundWithAReasonRefundsTheOrder() {
        val token = signInApp("13800000084")
        val orderId = TestOrders.paidOrder(token, "13800000084", 1011, 1)
        // as the order detail's refund button builds it
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), RefundActivity::class.java)
            .putExtra("payOrderId", orderId.toString()).putExtra("skuOrderId", TestOrders.skuOrderId(orderId).toString())
        val activity = Robolectric.buildActivity(RefundActivity::class.java, intent).setup().get()
        val reasons = (activity as Activity).findViewById<RadioGroup>(ViewIds.refundReasonView)
        // The reasons are filled from the server, so the test waits until the RadioGroup has
        // children.
        waitFor { reasons.childCount > 0 }
        assertEquals("Found a better price", (reasons.getChildAt(1) as TextView).text.toString())
        // RadioGroup.check takes a view id, not an index. So 2 selects the button whose id is 2,
        // which depends on the ids that the screen gives its options.
        reasons.check(2)
        buttonOf(activity, "Apply for refund").performClick()
        // Applying opens the latest dialog. Clicking its tv_commit view sends the refund, after
        // which the screen finishes.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.tv_commit).performClick()
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // state reads the order's state back from the server, not from the screen.
        assertEquals("Refunded", TestOrders.state(orderId))
    }

    @Test
    fun afterSaleListShowsTheRefundedOrder() {
        val token = signInApp("13800000085")
        val orderId = TestOrders.paidOrder(token, "13800000085", 1011, 1)
        TestOrders.refund(token, orderId)
        // The refund is made before the screen opens, so the list's first load already includes
        // the refunded order.
        val activity = Robolectric.buildActivity(RefundOrderActivity::class.java).setup().get()
        // The screen's first fragment is cast to OrderListFragment, whose view holds the list.
        val page = activity.supportFragmentManager.fragments[0] as OrderListFragment
        var list: androidx.recyclerview.widget.RecyclerView? = null
        // Each poll looks the list up again, because the fragment's view and its refresh layout
        // may not exist yet on the first rounds.
        waitFor {
            list = page.view?.findViewById<YmyyRefreshLayout>(ViewIds.mRvOrder)?.recyclerView
            (list?.adapter?.itemCount ?: 0) > 0
        }
        // The layout binds the first row, and its state text must read "Refunded".
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        assertEquals("Refunded", list!!.getChildAt(0).findViewById<TextView>(ViewIds.mTvState).text.toString())
    }
}
