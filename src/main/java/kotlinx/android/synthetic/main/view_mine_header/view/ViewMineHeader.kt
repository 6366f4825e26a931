/*
 * Lets View code find the mine header's children by id as extension properties. Each read searches
 * the receiver and its descendants anew, so it must be called on the inflated header view or one
 * of its parents.
 */
package kotlinx.android.synthetic.main.view_mine_header.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvozo.yyym.R

/** The views of layout view_mine_header that MineHeaderView names. */
val View.mInfoBox: LinearLayout get() = findViewById(R.id.mInfoBox)
val View.mLogin: TextView get() = findViewById(R.id.mLogin)
val View.funContainer: LinearLayout get() = findViewById(R.id.funContainer)
val View.tv_mine_header_wait_pay_num: TextView get() = findViewById(R.id.tv_mine_header_wait_pay_num)
val View.tv_mine_header_wait_eva_num: TextView get() = findViewById(R.id.tv_mine_header_wait_eva_num)
val View.tv_mine_header_cart_num: TextView get() = findViewById(R.id.tv_mine_header_cart_num)
