/*
 * Shows a delete popup over a cart row when that row is long-pressed, after logging an exposure
 * event for the goods' SKU. The popup replaces whatever helper.popupWindow held before, and its
 * delete text gets a DeleteClickListener built from the same helper, holder and goods. Any
 * exception while building or showing the popup is logged and swallowed.
 */
package app.cart.address

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.util2.CommonUtils
import app.ids.drawable.ColorRes
import app.ids.drawable.DrawableIds
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.common.data.CartGoodsEntity

class CartGoodsLongClickListener(val helper: CartItemPopupHelper, val goods: CartGoodsEntity, val holder: CartItemPopupHelper.GoodsViewHolder) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        CommonUtils.trackEventWithParam("shoping_cart_goods_delete_exp","SKU_ID",goods.skuId)
        try {
            val mContentView = LayoutInflater.from(helper.context).inflate(LayoutIds.ymyy_layout_cart_delete, null)
            val popupView = mContentView as RelativeLayout
            val itemHeight = holder.itemView.height
            // Width -1 is MATCH_PARENT and the height is the row's current height, so the popup
            // covers exactly this row.
            helper.popupWindow = PopupWindow(popupView, -1, itemHeight, true)
            val tv_delete_popup: TextView = popupView.findViewById(ViewIds.tv_cart_item_delete)
            tv_delete_popup.setOnClickListener(DeleteClickListener(helper,holder,goods))
            val view:View = popupView.findViewById(ViewIds.view_cart_item_delete)
            // Goods flagged last get a drawable resource as background, while the others get a
            // plain color.
            if (goods.isLast) {
                view.setBackground(ContextCompat.getDrawable(helper.context, DrawableIds.ymyy_bg_cart_delete_item))
            }else {
                view.setBackgroundColor(CommonUtils.getColorCompat(ColorRes.ymyy_mainpage_color_66_000000))
            }
            helper.popupWindow?.isFocusable = true
            helper.popupWindow?.isOutsideTouchable = true
            // A non-null background, here the fully transparent color 0, lets outside touches
            // dismiss the popup on older platform versions.
            helper.popupWindow?.setBackgroundDrawable(ColorDrawable(0))
            //显示位置
            val location = IntArray(2) { 0 }
            // Only the y value is used: NO_GRAVITY makes the offsets absolute from the window's
            // top-left, so the popup sits at the left edge, level with the row's top.
            holder.itemView.getLocationInWindow(location)
            helper.popupWindow?.showAtLocation(holder.itemView, Gravity.NO_GRAVITY, 0, location[1])
        } catch (e: Exception) {
            com.blankj.utilcode.util.LogUtils.e(e)
        }
        // Returns true even when the popup failed, so the long press is always consumed.
        return true
    }
}
