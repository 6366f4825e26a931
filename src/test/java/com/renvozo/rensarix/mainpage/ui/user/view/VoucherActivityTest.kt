package com.renvozo.rensarix.mainpage.ui.user.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.favorite.ui.VoucherListFragment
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
import server.waitFor

/** The voucher screen's three tabs; its "to be claimed" entry appears while the server holds an unclaimed voucher and opens that list. */
@RunWith(RobolectricTestRunner::class)
class VoucherActivityTest {

    @Test
    fun listsTabsAndOpensTheUnclaimedVouchers() {
        val app = appEnv()
        val activity = Robolectric.buildActivity(VoucherActivity::class.java, Intent(app, VoucherActivity::class.java).putExtra("scene", 0)).setup().get()
        val tabs = (activity as Activity).findViewById<SlidingTabLayout>(R.id.mTabLayout)
        assertEquals(listOf("待使用", "已使用", "已过期"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })

        val entry = VoucherActivity.getTitleBar(activity)!!.tvRight!!
        waitFor { entry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(1, next.getIntExtra("scene", -1))

        val unclaimed = Robolectric.buildActivity(VoucherActivity::class.java, next).setup().get()
        var list: RecyclerView? = null
        waitFor {
            list = (unclaimed.pages[0] as VoucherListFragment).view?.findViewById<YmyyRefreshLayout>(R.id.mRefreshLayout)?.recyclerView
            (list?.adapter?.itemCount ?: 0) > 0
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        assertEquals("50 off orders over 300", list!!.getChildAt(0).findViewById<TextView>(R.id.nameView).text.toString())
    }
}
