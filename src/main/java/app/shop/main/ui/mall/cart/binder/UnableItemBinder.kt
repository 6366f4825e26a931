/*
 * Binds cart rows for goods that can no longer be ordered. Each row is inflated from one layout
 * and shows only the entity's name.
 */
package app.shop.main.ui.mall.cart.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.common.data.CartUnableEntity
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.yyym.R

/** 购物车失效商品行: the name of goods that can no longer be ordered. */
class UnableItemBinder(val context: Context) : BaseItemAdapter<CartUnableEntity, UnableItemBinder.UnableViewHolder>() {

    class UnableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tv_cart_unable_name)
    }

    /**
     * Passing attachToRoot false leaves it to the RecyclerView to add the row's view.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UnableViewHolder =
        UnableViewHolder(inflater.inflate(R.layout.ymyy_item_cart_unable_goods, parent, false))

    /**
     * The name replaces whatever text the recycled holder showed before.
     */
    override fun bindViewHolder(holder: UnableViewHolder, item: CartUnableEntity) {
        holder.nameText.text = item.name
    }
}
