/*
 * Each test drives CartActivity under Robolectric against the test server. It signs in, seeds the
 * cart through addToCart with the returned token, builds the activity with setup(), and waits for
 * the RecyclerView's adapter to reach the expected row count. Only then does it measure and lay
 * out the list, so getChildAt returns bound rows. Assertions compare the text on screen with the
 * server's cart from TestOrders.cart, read with the same token. Every test ends by pausing,
 * stopping and destroying each activity it built, and signOut runs after each one.
 */
package com.renvozo.rensarix.mainpage.ui.cart.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity
import com.renvozo.rensarix.mainpage.ui.user.view.MyFavoriteActivity
import app.core.AppManager
import com.renvozo.yyym.R
import kotlinx.android.synthetic.main.ymyy_activity_cart.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.TestOrders
import server.addToCart
import server.signInApp
import server.waitFor

/**
 * The cart shows the signed-in buyer's cart line from the server, under its clinic, with its count;
 * the line's count buttons, its check box, the check-out button and its long-press delete reach the server;
 * lines added to the favourites leave the cart for the favourites' list;
 * an item no longer sold is listed under its own heading, whose tap clears it and leaves the empty cart.
 */
@RunWith(RobolectricTestRunner::class)
class CartActivityTest {

    @After
    fun signOut() {
        // The bridge is static, so it is cleared after every test and the next test's signInApp
        // starts from none.
        AppManager.bridge = null
    }

    @Test
    fun showsTheBuyersCartLine() {
        // The token returned here keys both the seeding call below and the later reads through
        // TestOrders.cart.
        val token = signInApp("13800000071")
        // Seeds item 1021 with a count of 2, which is the value the count view must show below.
        addToCart(token, 1021, 1, 2)

        val controller = Robolectric.buildActivity(CartActivity::class.java).setup()
        val list = controller.get().rl_cart_refresh.recyclerView
        // The adapter fills after the server answers, so the test waits for it; two rows are the
        // clinic header plus its one line.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // A RecyclerView that was never measured has no children. Laying it out at 1080x1920 makes
        // getChildAt(1) return the bound line row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        // ll_cart_login must stay GONE when a buyer is signed in before the screen opens.
        assertEquals(View.GONE, controller.get().ll_cart_login.visibility)
        assertEquals(2, list.adapter!!.itemCount) // the clinic's header and its one line
        // Position 0 holds the clinic header, so the cart line is child 1.
        val line = list.getChildAt(1)
        assertEquals("Brightening peel Single session", line.findViewById<TextView>(R.id.tv_cart_goods_name).text.toString())
        assertEquals("2", line.findViewById<TextView>(R.id.tv_cart_goods_count).text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun changedCountCheckOutAndDeleteReachTheServer() {
        val token = signInApp("13800000072")
        addToCart(token, 1021, 1, 2)

        val controller = Robolectric.buildActivity(CartActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.rl_cart_refresh.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // This one row view is reused for the plus tap, the check box, the long press and the
        // delete below.
        val line = list.getChildAt(1)

        // One tap of plus raises the server's count from 2 to 3. waitFor holds until the server
        // shows it, and then the whole cart must be exactly that one entry.
        line.findViewById<View>(R.id.tv_cart_goods_plus).performClick()
        waitFor { TestOrders.cart(token)[1021L] == 3 }
        assertEquals(mapOf(1021L to 3), TestOrders.cart(token))

        // Checking the line is what puts it into the check-out's skuList; with nothing checked,
        // the list would hold no entry.
        line.findViewById<View>(R.id.cb_cart_goods_select).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the check-out button's double-tap guard
        activity.findViewById<View>(R.id.commitView).performClick()
        // The start of the confirm screen can come after an asynchronous step, so
        // nextStartedActivity is read inside waitFor and the intent it finds is kept in confirm.
        var confirm: Intent? = null
        waitFor { confirm = shadowOf(activity).nextStartedActivity; confirm != null }
        assertEquals(ConfirmOrderActivity::class.java.name, confirm!!.component!!.className)
        // skuList is a JSON array string. With one checked line it has one entry, whose sku_num is
        // the updated 3 rather than the seeded 2.
        val skus = com.google.gson.JsonParser.parseString(confirm!!.getStringExtra("skuList")).asJsonArray
        assertEquals(1, skus.size())
        assertEquals("1021", skus[0].asJsonObject["sku_id"].asString)
        assertEquals("3", skus[0].asJsonObject["sku_num"].asString)

        // A long press opens a popup with a delete view. The popup is reached through the
        // application's shadow as the latest one shown.
        line.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.tv_cart_item_delete).performClick()
        // Deleting the clinic's only line also drops its header, so the count goes from 2 to 0 and
        // the server cart ends empty.
        waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount) // the line and its clinic's header are gone
        assertEquals(emptyMap<Long, Int>(), TestOrders.cart(token))
        controller.pause().stop().destroy()
    }

    /** In the manage mode, "add to favourites" of all lines: they leave the cart and the favourites' products tab lists them. */
    @Test
    fun selectedLinesGoToTheFavourites() {
        // Two lines, each with a count of 1, are seeded for this buyer.
        val token = signInApp("13800003801")
        addToCart(token, 1011, 1, 1)
        addToCart(token, 2011, 2, 1)

        val controller = Robolectric.buildActivity(CartActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.rl_cart_refresh.recyclerView
        // Four rows are awaited before the mode switch: each line with its own header, the pattern
        // the first test shows.
        waitFor { (list.adapter?.itemCount ?: 0) >= 4 }
        activity.titleBar!!.tvRight!!.performClick() // manage
        activity.findViewById<View>(R.id.selectView).performClick() // all
        // likeView acts on every selected line: the cart empties on screen and on the server, and
        // the success toast is the latest one.
        activity.findViewById<View>(R.id.likeView).performClick()
        waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(activity.getString(R.string.ymyy_text_cart_like_success), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyMap<Long, Int>(), TestOrders.cart(token))
        controller.pause().stop().destroy()

        // The favourites screen is built only after the cart activity is destroyed, and its
        // fragments appear after setup, hence the wait.
        val favourites = Robolectric.buildActivity(MyFavoriteActivity::class.java).setup()
        waitFor { favourites.get().fragments.isNotEmpty() }
        (favourites.get() as android.app.Activity).findViewById<View>(R.id.mViewPager).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // The first fragment's view and its adapter arrive later than the activity, so the list is
        // looked up again on each poll and found keeps the last lookup.
        var found: RecyclerView? = null
        waitFor {
            found = favourites.get().fragments[0].view?.findViewById<YmyyRefreshLayout>(R.id.mRvMyFavorite)?.recyclerView
            found?.adapter?.itemCount == 2
        }
        val rows = found!!
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        // The two titles are compared as a set, so the row order in the favourites' list doesn't
        // matter.
        assertEquals(setOf("Hydrating facial", "Filler injection"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.titleView).text.toString() }.toSet())
        favourites.pause().stop().destroy()
    }

    @Test
    fun unavailableItemIsListedAndCleared() {
        val token = signInApp("13800000073")
        addToCart(token, 3011, 2, 1) // the clinic's retired laser toning

        val controller = Robolectric.buildActivity(CartActivity::class.java).setup()
        val list = controller.get().rl_cart_refresh.recyclerView
        // Two rows here are the unavailable heading at position 0 and the retired item at position
        // 1.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        assertEquals("Laser toning (retired) Single session",
            list.getChildAt(1).findViewById<TextView>(R.id.tv_cart_unable_name).text.toString())
        // Tapping the heading clears the unavailable items. With nothing else in the cart, both
        // rows go and the count reaches 0.
        list.getChildAt(0).findViewById<View>(R.id.rl_cart_unable).performClick()
        waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount) // the heading and the item are gone
        // Idling runs the posted work that shows the empty state before mErrorView is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.mErrorView).visibility) // the empty cart's page
        controller.pause().stop().destroy()
    }
}
