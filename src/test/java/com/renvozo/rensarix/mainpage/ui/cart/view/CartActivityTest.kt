package com.renvozo.rensarix.mainpage.ui.cart.view

import android.view.View
import android.widget.TextView
import app.core.AppManager
import com.renvozo.yyym.R
import kotlinx.android.synthetic.main.ymyy_activity_cart.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.addToCart
import server.signInApp
import server.waitFor

/** The cart shows the signed-in buyer's cart line from the server, under its clinic, with its count. */
@RunWith(RobolectricTestRunner::class)
class CartActivityTest {

    @After
    fun signOut() {
        AppManager.bridge = null
    }

    @Test
    fun showsTheBuyersCartLine() {
        val token = signInApp("13800000071")
        addToCart(token, 1021, 1, 2)

        val controller = Robolectric.buildActivity(CartActivity::class.java).setup()
        val list = controller.get().rl_cart_refresh.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        assertEquals(View.GONE, controller.get().ll_cart_login.visibility)
        assertEquals(2, list.adapter!!.itemCount) // the clinic's header and its one line
        val line = list.getChildAt(1)
        assertEquals("Brightening peel Single session", line.findViewById<TextView>(R.id.tv_cart_goods_name).text.toString())
        assertEquals("2", line.findViewById<TextView>(R.id.tv_cart_goods_count).text.toString())
        controller.pause().stop().destroy()
    }
}
