/*
 * Tests that PagingDemoActivity lists the signed-in buyer's orders. One unpaid order is created on
 * the server for that buyer; the list is waited for and laid out, and it must hold exactly that
 * one order, in the awaiting-payment state. The teardown clears AppManager.bridge after each test.
 */
package com.renvozo.rensarix.mainpage.ui.order.paging

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppManager
import app.ids.drawable.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.TestOrders
import server.signInApp
import server.waitFor

/** The paged order list shows the signed-in buyer's orders page by page from the server. */
@RunWith(RobolectricTestRunner::class)
class PagingDemoActivityTest {

    @After
    fun signOut() {
        // AppManager.bridge is static, so clearing it stops the sign-in from carrying over into
        // other tests.
        AppManager.bridge = null
    }

    @Test
    fun pagesTheBuyersOrders() {
        signInApp("13800000062")
        // Creating exactly one unpaid order makes the expected count 1 and the expected state
        // "Awaiting payment".
        TestOrders.unpaidOrder("13800000062")
        val controller = Robolectric.buildActivity(PagingDemoActivity::class.java).setup()
        val list = (controller.get() as android.app.Activity).findViewById<RecyclerView>(ViewIds.mRvOrder)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Awaiting payment", list.getChildAt(0).findViewById<TextView>(ViewIds.mTvState).text.toString())
        controller.pause().stop().destroy()
    }
}
