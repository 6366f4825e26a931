/*
 * Binds cart goods rows and routes their actions. Bind writes name, specification, price and
 * count, and wires the checkbox, count buttons and specification text to the GoodsActionListener.
 * It also sets a CartGoodsClickListener and a CartGoodsLongClickListener on the row. The
 * popupWindow field is state shared with DeleteClickListener, which dismisses it before asking the
 * listener to delete. openGoodsDetail builds the goods page address from the spu and sku ids and
 * hands it to PageRouter.
 */
package app.cart.address

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiUrls
import com.renvozo.rensarix.common.data.CartGoodsEntity
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.yyym.R
import i.a.a.c.router.PageRouter
import unnamed.CartGoodsClickListener

/**
 * 购物车商品行. Selecting a row, changing its count or tapping its specification goes to the
 * [listener]; a tap on the row opens the goods page, a long press shows the delete popup over it
 * ([popupWindow], which a scroll of the list dismisses).
 */
class CartItemPopupHelper(val context: Context, val listener: GoodsActionListener) :
    BaseItemAdapter<CartGoodsEntity, CartItemPopupHelper.GoodsViewHolder>() {

    @JvmField
    var popupWindow: PopupWindow? = null

    class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectBox: CheckBox = itemView.findViewById(R.id.cb_cart_goods_select)
        val nameText: TextView = itemView.findViewById(R.id.tv_cart_goods_name)
        val skuText: TextView = itemView.findViewById(R.id.tv_cart_goods_sku)
        val priceText: TextView = itemView.findViewById(R.id.tv_cart_goods_price)
        val minusView: View = itemView.findViewById(R.id.tv_cart_goods_minus)
        val countText: TextView = itemView.findViewById(R.id.tv_cart_goods_count)
        val plusView: View = itemView.findViewById(R.id.tv_cart_goods_plus)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GoodsViewHolder =
        GoodsViewHolder(inflater.inflate(R.layout.ymyy_item_cart_goods, parent, false))

    override fun bindViewHolder(holder: GoodsViewHolder, item: CartGoodsEntity) {
        holder.nameText.text = item.skuName
        holder.skuText.text = item.skuDesc
        holder.priceText.text = item.priceString
        holder.countText.text = item.count.toString()
        // The old listener is removed before isChecked is set. Otherwise, restoring a recycled
        // checkbox's state would fire the previous row's listener and send a change request the
        // user never made.
        holder.selectBox.setOnCheckedChangeListener(null)
        holder.selectBox.isChecked = item.isSelected
        holder.selectBox.setOnCheckedChangeListener { _, checked ->
            listener.onSkuChangeRequested(item.skuId, item.orgId, checked)
        }
        holder.skuText.setOnClickListener { listener.onGoodsSelect(item) }
        holder.minusView.setOnClickListener {
            // The count never drops below 1 here: at 1 a tap does nothing and sends no edit. At 3
            // it becomes 2, the text updates and onGoodsEdit gets the changed entity.
            if (item.count > 1) {
                item.count--
                holder.countText.text = item.count.toString()
                listener.onGoodsEdit(item)
            }
        }
        holder.plusView.setOnClickListener {
            // The entity itself is changed before the listener hears of it, and this handler sets
            // no upper limit.
            item.count++
            holder.countText.text = item.count.toString()
            listener.onGoodsEdit(item)
        }
        holder.itemView.setOnClickListener(CartGoodsClickListener(0, this, item))
        holder.itemView.setOnLongClickListener(CartGoodsLongClickListener(this, item, holder))
    }

    companion object {
        /** Opens the goods page (a web page of the app's site) in the web view screen. */
        @JvmStatic
        fun openGoodsDetail(helper: CartItemPopupHelper, spuId: String, skuId: String) {
            // With spuId "12" and skuId "34", the url ends in "/item?spu_id=12&sku_id=34". That
            // path is appended to ApiUrls.appUrl and passed as-is inside the H5 route.
            PageRouter.routeToPage(helper.context, "mbyy.ymyy://H5?url=" + ApiUrls.appUrl + "/item?spu_id=" + spuId + "&sku_id=" + skuId)
        }
    }
}
