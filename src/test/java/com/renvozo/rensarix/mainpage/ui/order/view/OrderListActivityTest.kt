/*
 * Seeds an unpaid order for one buyer on the server, signs that buyer in, and checks that the
 * order list screen's first tab shows exactly one row. That row must be in the awaiting-payment
 * state, and its goods line must be priced ¥80.00. The sign-in reaches the app only through
 * AppManager.bridge. The test sets the bridge before it builds the activity, and the @After method
 * clears it again.
 */
package com.renvozo.rensarix.mainpage.ui.order.view

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AppManager
import app.env.CoreEnv
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.TestOrders
import java.lang.reflect.Proxy

/** The order list's first tab shows the signed-in buyer's unpaid order from the server, with its price. */
@RunWith(RobolectricTestRunner::class)
class OrderListActivityTest {

    @After
    fun signOut() {
        // Resetting the bridge to null after every test keeps this test's signed-in proxy and its
        // token out of the tests that follow.
        AppManager.bridge = null
    }

    @Test
    fun listsTheBuyersUnpaidOrder() {
        TestOrders.unpaidOrder("13800000061")
        val token = TestOrders.signIn("13800000061")
        val app = RuntimeEnvironment.getApplication()
        CoreEnv.application = app
        com.blankj.utilcode.util.Utils.init(app)
        com.alibaba.android.arouter.launcher.ARouter.init(app) // as the app's start does (AppInitializer)
        // The dynamic proxy answers by method name: isLoggedIn gives true, and both getAccountId
        // and getToken give the sign-in token. Any other method with a primitive boolean return
        // gives false, and everything else gives null, so no primitive return is ever unboxed from
        // null.
        AppManager.bridge = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppManager.MainBridge::class.java)) { _, m, _ ->
            when (m.name) {
                "isLoggedIn" -> true
                "getAccountId", "getToken" -> token
                else -> if (m.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        } as AppManager.MainBridge
        val controller = Robolectric.buildActivity(OrderListActivity::class.java).setup()
        val page = controller.get().fragments[0]
        var list: RecyclerView? = null
        // Each of the 300 rounds drains the main looper and looks the list up again. While the
        // adapter is still empty, the round also sleeps 10 ms, which gives the answer arriving on
        // a background thread time to reach the main thread.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            list = page.view?.findViewById<YmyyRefreshLayout>(ViewIds.mRvOrder)?.recyclerView
            if ((list?.adapter?.itemCount ?: 0) > 0) return@repeat
            Thread.sleep(10)
        }
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its child rows,
        // so getChildAt(0) has a row to return.
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        val row = list!!.getChildAt(0)
        assertEquals(1, list!!.adapter!!.itemCount)
        assertEquals("Awaiting payment", row.findViewById<TextView>(ViewIds.mTvState).text.toString())
        // its line's advance (the seed's 80.00 for sku 1021)
        val line = row.findViewById<RecyclerView>(ViewIds.mRvGoods).getChildAt(0)
        assertEquals("¥80.00", line.findViewById<TextView>(ViewIds.mTvPrice).text.toString())
        // Taking the activity through pause, stop and destroy ends its lifecycle before the next
        // test runs.
        controller.pause().stop().destroy()
    }
}
