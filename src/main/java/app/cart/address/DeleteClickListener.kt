package app.cart.address

import android.view.View
import com.renvozo.rensarix.common.data.CartGoodsEntity

/** The delete button of the long-press popup: closes the popup and deletes the goods. */
class DeleteClickListener(
    val helper: CartItemPopupHelper,
    val holder: CartItemPopupHelper.GoodsViewHolder,
    val goods: CartGoodsEntity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        helper.popupWindow?.dismiss()
        helper.listener.onGoodsDelete(goods)
    }
}
