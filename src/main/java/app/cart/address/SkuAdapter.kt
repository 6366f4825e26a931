/*
 * Renders CartSkuWrap items inside the multi-type list. Each row is a CartDialogSkuView created in
 * code and given the shared SKU-change listener when it is created, and binding only passes the
 * wrap into that view.
 */
package app.cart.address

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter
import com.renvozo.rensarix.common.data.CartSkuWrap
import com.renvozo.rensarix.mainpage.ui.cart.view.CartDialogSkuView

class SkuAdapter(val context: Context, val skuChangeListener: CartDialogSkuView.OnCartSkuChangeListener) : BaseLayoutAdapter<Any, RecyclerView.ViewHolder>() {
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, data: Any) {
        // Both casts assume that rows come from createViewHolder and createItemView and that only
        // CartSkuWrap data is routed here. Anything else throws ClassCastException.
        val holder = viewHolder as SkuViewHolder
        val goods: CartSkuWrap = data as CartSkuWrap
        (holder.itemView as CartDialogSkuView).setData(goods)
    }

    override fun createItemView(): View {
        val view = CartDialogSkuView(context, null)
        view.setOnCartSkuChangeListener(skuChangeListener)
        return view
    }

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return  SkuViewHolder(view)
    }

    inner class SkuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
