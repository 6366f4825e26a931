/*
 * Lets Activity code reach the cart screen's views by name as extension properties. Each getter
 * names the view class in its findViewById call and searches the Activity's current content on
 * every read. It returns whatever view holds that id, and a view of another class under the id
 * fails the cast.
 */
package kotlinx.android.synthetic.main.ymyy_activity_cart

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.rensarix.mainpage.ui.cart.view.CartManageView
import com.renvozo.rensarix.mainpage.ui.cart.widget.CartPriceDetailDialogView
import com.renvozo.yyym.R

/** The views of layout ymyy_activity_cart that the code names. */
val Activity.ll_cart_login: View get() = findViewById<View>(R.id.ll_cart_login)
val Activity.tv_cart_login: TextView get() = findViewById<TextView>(R.id.tv_cart_login)
val Activity.rl_cart_refresh: YmyyRefreshLayout get() = findViewById<YmyyRefreshLayout>(R.id.rl_cart_refresh)
val Activity.cmv_cart_manage: CartManageView get() = findViewById<CartManageView>(R.id.cmv_cart_manage)
val Activity.detailDialogView: CartPriceDetailDialogView get() = findViewById<CartPriceDetailDialogView>(R.id.detailDialogView)
