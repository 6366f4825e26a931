/*
 * Tests voucher selection on the confirm-order screen. A signed-in buyer is given one coupon, and
 * confirm order is opened for a single SKU. The test finds the voucher row, opens the voucher
 * dialog, chooses the only voucher and confirms. It then checks that the row shows the discount
 * and that the total price dropped. AppManager.bridge is cleared both before and after the test.
 */
package com.renvozo.rensarix.mainpage.ui.order.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppManager
import com.renvozo.rensarix.mainpage.ui.user.widget.VoucherDialog
import com.renvozo.yyym.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.receiveCoupon
import server.signInApp
import server.waitFor
import java.time.Duration

/** From the cart's confirm order, the total-price row opens the voucher dialog; the coupon chosen there prices the order and its total. */
@RunWith(RobolectricTestRunner::class)
class ConfirmOrderVoucherTest {

    @Before
    @After
    fun reset() {
        AppManager.bridge = null
    }

    /**
     * Returns the list after laying it out, so it can be chained straight into childCount or
     * getChildAt.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun chosenVoucherPricesTheOrder() {
        val token = signInApp("13800000091")
        receiveCoupon(token, "500")
        // One unit of SKU 1021 from org 1 makes up the whole order.
        val skuList = "[{\"sku_id\":\"1021\",\"sku_num\":\"1\",\"org_id\":\"1\"}]"
        val intent = ConfirmOrderActivity.createIntent(RuntimeEnvironment.getApplication(), skuList, 2, false)
        val activity = Robolectric.buildActivity(ConfirmOrderActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRvOrder)
        // The voucher row is found by its voucherContainer, not by position, and the list is laid
        // out again on each call, so rows that were rebound after a data change are read fresh.
        fun row(): View? = (0 until laidOut(list).childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.voucherContainer) != null }
        waitFor { row() != null }
        assertEquals("1张可用", row()!!.findViewById<TextView>(R.id.voucherPriceView).text.toString())

        row()!!.findViewById<View>(R.id.voucherContainer).performClick()
        // Idling the main looper lets the dialog's fragment transaction run, so findFragmentByTag
        // can find it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("voucher_dialog") as VoucherDialog
        val vouchers = dialog.presenter.view!!.findViewById<com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout>(R.id.mRefreshLayout).recyclerView
        // The count must be exactly 1: the single coupon given by receiveCoupon.
        waitFor { (vouchers.adapter?.itemCount ?: 0) == 1 }
        laidOut(vouchers).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the confirm button takes no taps within 700 ms of another
        dialog.commitBtn.performClick()

        waitFor { row()?.findViewById<View>(R.id.hasSelectedVoucherTag)?.visibility == View.VISIBLE }
        // After confirming, the row shows the coupon's 50.00 as a deduction instead of the count
        // of available vouchers.
        assertEquals("- 50.00", row()!!.findViewById<TextView>(R.id.voucherPriceView).text.toString())
        assertEquals("30.00", activity.findViewById<TextView>(R.id.mTvTotalPrice).text.toString()) // the advance of 80.00 less the voucher
    }
}
