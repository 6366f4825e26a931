package app.pay

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppManager
import app.ids.drawable.ViewIds
import app.pay.channel.PayChannelDialog
import com.alipay.sdk.app.PayTask
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity
import com.renvozo.rensarix.mainpage.ui.order.view.OrderListActivity
import com.renvozo.rensarix.mainpage.ui.order.view.PayResultActivity
import com.renvozo.yyym.wxapi.WeChatIntents
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import server.TestOrders
import server.agreedStart
import server.signInApp
import server.waitFor
import java.time.Duration

/**
 * An unpaid order paid from the order list: its pay button opens the cashier; the buyer pays with
 * Alipay (the test's own call makes the payment go through); the pay result opens the result
 * screen, and the list shows the order paid. The confirm order of a cart check-out, after the app's start, has
 * no agreement to tick: its commit opens the cashier, and the payment there opens the result screen
 * with the amount paid, with Alipay or with WeChat Pay (WeChat answers where the pay request names).
 */
@RunWith(RobolectricTestRunner::class)
class OrderPayTest {

    @After
    fun signOut() {
        AppManager.bridge = null
        PayTask.userPays = null
    }

    @Test
    fun orderPaidWithAlipayOpensTheResultAndShowsPaid() {
        val orderId = TestOrders.unpaidOrder("13800000091").get("pay_order_id").asLong
        signInApp("13800000091")
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.context = app // what start's ApiEnvInitializer2 (still pending) does
        com.alibaba.android.arouter.launcher.ARouter.init(app)
        val controller = Robolectric.buildActivity(OrderListActivity::class.java).setup()
        val activity = controller.get()
        val page = activity.fragments[0]
        fun row(): android.view.View? {
            val list = page.view?.findViewById<YmyyRefreshLayout>(ViewIds.mRvOrder)?.recyclerView ?: return null
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            return list.getChildAt(0)
        }
        fun state() = row()?.findViewById<TextView>(ViewIds.mTvState)?.text?.toString()
        waitFor { state() == "Awaiting payment" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row()!!.findViewById<TextView>(ViewIds.mTvOperation).performClick()
        var cashier: PayChannelDialog? = null
        waitFor {
            cashier = activity.supportFragmentManager.findFragmentByTag(PayChannelDialog.TAG) as PayChannelDialog?
            cashier?.view != null && cashier!!.channelPanel.childCount > 0
        }
        assertTrue(!TestOrders.isPaid(orderId))
        PayTask.userPays = Runnable { LocalServer.get().store.markPaid(orderId) }
        cashier!!.channelPanel.getChildAt(0).performClick()

        var result: android.content.Intent? = null
        waitFor {
            result = shadowOf(app).nextStartedActivity
            result != null
        }
        assertEquals(PayResultActivity::class.java.name, result!!.component!!.className)
        assertTrue(result!!.getBooleanExtra("isSuccess", false))
        assertEquals(orderId.toString(), result!!.getStringExtra("payOrderId"))
        waitFor { state() == "Paid, to be used" }
        assertEquals("Paid, to be used", state())
        controller.pause().stop().destroy()
    }

    @Test
    fun confirmOrderPaidWithAlipayOpensTheResult() {
        agreedStart()
        signInApp("13800000441")
        // the cart's check-out of the clinic's sku (CartActivityTest) opens the confirm order
        val skuList = "[{\"sku_id\":\"1021\",\"sku_num\":\"1\",\"org_id\":\"1\"}]"
        val confirm = Robolectric.buildActivity(ConfirmOrderActivity::class.java,
            ConfirmOrderActivity.createIntent(RuntimeEnvironment.getApplication(), skuList, 2, false)).setup().get()
        waitFor { confirm.items.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the commit button's double-tap guard
        confirm.findViewById<View>(com.renvozo.yyym.R.id.mTvConfirmCommit).performClick() // no agreement to tick
        var cashier: PayChannelDialog? = null
        waitFor {
            cashier = confirm.supportFragmentManager.findFragmentByTag(PayChannelDialog.TAG) as PayChannelDialog?
            cashier?.view != null && cashier!!.channelPanel.childCount > 0
        }
        val orderId = confirm.payOrderId.toLong()
        PayTask.userPays = Runnable { LocalServer.get().store.markPaid(orderId) }
        cashier!!.channelPanel.getChildAt(0).performClick()

        var result: android.content.Intent? = null
        waitFor { result = shadowOf(confirm).nextStartedActivity; result != null }
        assertEquals(PayResultActivity::class.java.name, result?.component?.className)
        assertTrue(result!!.getBooleanExtra("isSuccess", false))
        assertEquals(orderId.toString(), result!!.getStringExtra("payOrderId"))
        val screen: android.app.Activity = Robolectric.buildActivity(PayResultActivity::class.java, result).setup().get()
        assertEquals("¥80", screen.findViewById<TextView>(ViewIds.tv_pay_price).text.toString()) // the sku's advance, paid
    }

    @Test
    fun confirmOrderPaidWithWeChatOpensTheResult() {
        agreedStart()
        signInApp("13800000442")
        val app = RuntimeEnvironment.getApplication()
        WeChatIntents.installed(app)
        // two of the clinic's products, each with its own quantity
        val skuList = "[{\"sku_id\":\"1011\",\"sku_num\":\"2\",\"org_id\":\"1\"},{\"sku_id\":\"1021\",\"sku_num\":\"1\",\"org_id\":\"1\"}]"
        val confirm = Robolectric.buildActivity(ConfirmOrderActivity::class.java,
            ConfirmOrderActivity.createIntent(app, skuList, 2, false)).setup().get()
        waitFor { confirm.items.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.findViewById<View>(com.renvozo.yyym.R.id.mTvConfirmCommit).performClick()
        var cashier: PayChannelDialog? = null
        waitFor {
            cashier = confirm.supportFragmentManager.findFragmentByTag(PayChannelDialog.TAG) as PayChannelDialog?
            cashier?.view != null && cashier!!.channelPanel.childCount > 1
        }
        val orderId = confirm.payOrderId.toLong()
        cashier!!.channelPanel.getChildAt(1).performClick() // WeChat Pay, below Alipay
        var sent: android.content.Intent? = null
        waitFor { sent = shadowOf(app).nextStartedActivity; sent != null }
        assertEquals("com.tencent.mm", sent!!.component!!.packageName)
        LocalServer.get().store.markPaid(orderId) // WeChat's notice to the shop's server
        WeChatIntents.payAnswer(app, sent!!, PayResp()) // errCode 0: ERR_OK

        var result: android.content.Intent? = null
        waitFor { result = shadowOf(app).nextStartedActivity; result != null }
        assertEquals(PayResultActivity::class.java.name, result?.component?.className)
        assertTrue(result!!.getBooleanExtra("isSuccess", false))
        assertEquals(orderId.toString(), result!!.getStringExtra("payOrderId"))
        waitFor { confirm.supportFragmentManager.findFragmentByTag(PayChannelDialog.TAG) == null } // the cashier dismissed
        assertNull(confirm.supportFragmentManager.findFragmentByTag(PayChannelDialog.TAG))
    }
}
