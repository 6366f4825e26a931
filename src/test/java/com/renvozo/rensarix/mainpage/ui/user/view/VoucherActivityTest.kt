/*
 * Runs the voucher screen in Robolectric against the local test server. One test builds the screen
 * for scene 0, waits for the title bar's right-hand entry, then builds the screen again from the
 * intent that entry starts and reads the first row of its first page. The other test signs in by
 * SMS through the started app and has the server give a coupon to that token. It then opens the
 * vouchers from the Mine header and builds a confirm order whose voucher dialog lists the same
 * voucher. firstVoucher holds the shared wait, lay out and read steps.
 */
package com.renvozo.rensarix.mainpage.ui.user.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.core.MeltaZaManager
import app.favorite.ui.VoucherListFragment
import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity
import com.renvozo.rensarix.mainpage.ui.user.widget.VoucherDialog
import com.flyco.tablayout.SlidingTabLayout
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.appEnv
import server.receiveCoupon
import server.smsSignIn
import server.startApp
import server.waitFor

/**
 * The voucher screen's three tabs; its "to be claimed" entry appears while the server holds an unclaimed voucher and opens that list.
 * A user signed in by SMS sees the voucher the server holds for them there (from the Mine tab) and in the confirm order's voucher dialog.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherActivityTest {

    @Test
    fun listsTabsAndOpensTheUnclaimedVouchers() {
        val app = appEnv()
        val activity = Robolectric.buildActivity(VoucherActivity::class.java, Intent(app, VoucherActivity::class.java).putExtra("scene", 0)).setup().get()
        val tabs = (activity as Activity).findViewById<SlidingTabLayout>(R.id.mTabLayout)
        // Titles are read from each tab's title view in tab order, so a renamed or reordered tab
        // fails here.
        assertEquals(listOf("待使用", "已使用", "已过期"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })

        val entry = VoucherActivity.getTitleBar(activity)!!.tvRight!!
        // The entry starts out not visible, so the test polls until it shows.
        waitFor { entry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(1, next.getIntExtra("scene", -1))

        val unclaimed = Robolectric.buildActivity(VoucherActivity::class.java, next).setup().get()
        var list: RecyclerView? = null
        waitFor {
            // The list is looked up again on every poll, because the fragment's view can still be
            // null and an empty adapter counts as not ready.
            list = (unclaimed.pages[0] as VoucherListFragment).view?.findViewById<YmyyRefreshLayout>(R.id.mRefreshLayout)?.recyclerView
            (list?.adapter?.itemCount ?: 0) > 0
        }
        // measure(0, 0) passes UNSPECIFIED specs, and the layout into a 1080 by 1920 box makes the
        // list bind rows; without these two calls getChildAt(0) returns null.
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        assertEquals("50 off orders over 300", list!!.getChildAt(0).findViewById<TextView>(R.id.nameView).text.toString())
    }

    /**
     * Takes a lookup rather than a list so that each poll finds views that appear late; after the
     * wait, a null list throws.
     */
    private fun firstVoucher(list: () -> RecyclerView?): String {
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        return list()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).findViewById<TextView>(R.id.nameView).text.toString()
    }

    @Test
    fun smsSignedInUserSeesTheirVoucher() {
        // startApp gives the main activity, and smsSignIn signs it in with this number before the
        // test goes on.
        val main = smsSignIn(startApp(), "13900000051")
        receiveCoupon(MeltaZaManager.getAccessToken(), "500")
        main.findViewById<View>(R.id.tv_mine_header_fun_1).performClick()
        // The Mine header's button only records its intent, so the voucher screen is built from
        // that intent.
        val vouchers = Robolectric.buildActivity(VoucherActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("50 off orders over 300", firstVoucher { (vouchers.pages[0] as VoucherListFragment).view?.findViewById<YmyyRefreshLayout>(R.id.mRefreshLayout)?.recyclerView })

        // the cart's check-out of the clinic's sku opens the confirm order; its total-price row opens the voucher dialog
        val skuList = "[{\"sku_id\":\"1021\",\"sku_num\":\"1\",\"org_id\":\"1\"}]"
        val confirm = Robolectric.buildActivity(ConfirmOrderActivity::class.java, ConfirmOrderActivity.createIntent(main, skuList, 2, false)).setup().get()
        val rows = confirm.findViewById<RecyclerView>(R.id.mRvOrder)
        // Lays the order list out and returns the first bound row that holds a voucher container,
        // or null while no such row is bound yet.
        fun voucherRow(): View? = rows.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            .firstOrNull { it.findViewById<View>(R.id.voucherContainer) != null }
        waitFor { voucherRow() != null }
        voucherRow()!!.findViewById<View>(R.id.voucherContainer).performClick()
        // The dialog is found by its tag, and its list is reached through the presenter's view on
        // each poll.
        assertEquals("50 off orders over 300", firstVoucher {
            (confirm.supportFragmentManager.findFragmentByTag("voucher_dialog") as VoucherDialog?)?.presenter?.view?.findViewById<YmyyRefreshLayout>(R.id.mRefreshLayout)?.recyclerView })
    }
}
