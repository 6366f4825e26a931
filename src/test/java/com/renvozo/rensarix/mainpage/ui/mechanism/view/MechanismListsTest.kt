/*
 * Tests the doctor-team, diary-book and hot-product lists that the org and doctor pages open. Each
 * test builds its activity from an intent and hands firstRow a lambda that finds the list.
 * firstRow waits until the list has items, lays the list out, and returns its first row, whose
 * text is then checked. The diary test first seeds server data through TestOrders, so that a
 * review exists to be listed.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.drawable.ViewIds
import app.mechanism.licensing.HotProductListFragment
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.appEnv
import server.TestOrders
import server.waitFor

/** The clinic and doctor lists that the org/doctor web pages open: doctor team, diaries, hot products. */
@RunWith(RobolectricTestRunner::class)
class MechanismListsTest {

    /**
     * The list is passed as a lambda and looked up again on every poll, because the list, or the
     * fragment view around it, may not exist when the wait starts.
     */
    private fun firstRow(list: () -> RecyclerView?): View {
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        val rv = list()!!
        // Laying out at 1080x1920 makes the RecyclerView create its rows, so getChildAt(0) returns
        // the first row rather than null.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        return rv.getChildAt(0)
    }

    @Test
    fun doctorTeamListsTheClinicsDoctors() {
        // as the "org_doctor_team_list" command builds it
        val intent = Intent(appEnv(), DoctorTeamActivity::class.java).putExtra("orgId", "1")
        val activity = Robolectric.buildActivity(DoctorTeamActivity::class.java, intent).setup().get()
        val row = firstRow { (activity as android.app.Activity).findViewById<YmyyRefreshLayout>(R.id.mRvDoctor).recyclerView }
        assertEquals("Dr. Lin", row.findViewById<TextView>(ViewIds.mTvName).text.toString())
    }

    @Test
    fun diaryListShowsTheDoctorsDiaryBooks() {
        // The same phone number signs in, pays for an order and reviews it, so the review text
        // "Glowing after a week" is what the diary row should show.
        val token = TestOrders.signIn("13800000071")
        TestOrders.review(token, TestOrders.paidOrder(token, "13800000071", 2011, 2), "Glowing after a week")
        val intent = ImmortalDiaryListActivity.Companion.`createIntent$default`(ImmortalDiaryListActivity.companion, appEnv(), null, "21", 2)
        val activity = Robolectric.buildActivity(ImmortalDiaryListActivity::class.java, intent).setup().get()
        val row = firstRow { (activity as android.app.Activity).findViewById<YmyyRefreshLayout>(R.id.mRvImmortalDiary).recyclerView }
        assertEquals("Glowing after a week", row.findViewById<TextView>(ViewIds.mTvOperaContent).text.toString())
    }

    @Test
    fun hotProductsShowTheClinicsTabsAndProducts() {
        val intent = HotProductListActivity.Companion.`createIntent$default`(HotProductListActivity.companion, appEnv(), "1", null, 4)
        val activity = Robolectric.buildActivity(HotProductListActivity::class.java, intent).setup().get()
        // The pager's fragments are added asynchronously, so the test waits until there is at
        // least one before laying the pager out.
        waitFor { activity.fragments.isNotEmpty() }
        val pager = (activity as android.app.Activity).findViewById<View>(R.id.mViewPager)
        // Laying out the pager builds the first page's view, which firstRow then searches for the
        // hot-product list.
        pager.measure(0, 0)
        pager.layout(0, 0, 1080, 1920)
        val page = activity.fragments[0] as HotProductListFragment
        val row = firstRow { page.view?.findViewById<YmyyRefreshLayout>(R.id.mRvHotProduct)?.recyclerView }
        assertEquals("Hydrating facial", row.findViewById<TextView>(ViewIds.mTvTitle).text.toString())
    }
}
