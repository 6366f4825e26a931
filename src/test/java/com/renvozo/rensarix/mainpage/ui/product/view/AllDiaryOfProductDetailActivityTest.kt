/*
 * Signs a buyer in and has TestOrders place and review an order for sku 1012. It then opens the
 * product diary screen for that sku with tag -1. It checks the review's text on a laid-out row.
 * Once the view model's compensationDiaryData is set, it also checks that the activity's items
 * hold that review exactly once. The @After method clears AppManager.bridge.
 */
package com.renvozo.rensarix.mainpage.ui.product.view

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppManager
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.common.data.AllDiaryListEntity
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.TestOrders
import server.signInApp
import server.waitFor

/** A product's diaries (the product page's "pro_diary_list" command): the buyers' reviews with photos, each once. */
@RunWith(RobolectricTestRunner::class)
class AllDiaryOfProductDetailActivityTest {

    @After
    fun signOut() {
        // Resetting the bridge after every test keeps the sign-in from reaching later tests.
        AppManager.bridge = null
    }

    @Test
    fun showsTheProductsDiaries() {
        val token = signInApp("13800000095")
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication()) // as the app's start does (AppInitializer)
        // The review is created before the screen opens, so the first load already includes it.
        TestOrders.review(token, TestOrders.paidOrder(token, "13800000095", 1012, 1), "Three sessions, clear skin")
        // as the "pro_diary_list" command builds it, without a tab
        val intent = Intent(RuntimeEnvironment.getApplication(), AllDiaryOfProductDetailActivity::class.java)
            .putExtra("KEY_SKU_ID", "1012").putExtra("KEY_TAG_ID", -1)
        val activity = Robolectric.buildActivity(AllDiaryOfProductDetailActivity::class.java, intent).setup().get()
        val list = (activity as Activity).findViewById<YmyyRefreshLayout>(ViewIds.mRvDiary).recyclerView
        // The wait reads activity.items rather than the adapter, until any AllDiaryListEntity has
        // arrived.
        waitFor { activity.items.any { it is AllDiaryListEntity } }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The first laid-out row that has an mTvOperaContent view is taken, which skips rows
        // without that view.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(ViewIds.mTvOperaContent) != null }
        assertEquals("Three sessions, clear skin", row.findViewById<TextView>(ViewIds.mTvOperaContent).text.toString())
        // the diaries that fill the short page are other products': the review shows once
        val model = activity.viewModel as com.renvozo.rensarix.mainpage.ui.product.viewmodel.DiaryAllListViewModel
        // After the filler diaries arrive, the items carrying the review's description must still
        // number exactly 1.
        waitFor { model.compensationDiaryData.value != null }
        assertEquals(1, activity.items.count { it is AllDiaryListEntity && it.description == "Three sessions, clear skin" })
    }
}
