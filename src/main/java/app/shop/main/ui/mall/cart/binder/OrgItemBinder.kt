package app.shop.main.ui.mall.cart.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.address.SkuToggleListener
import app.cart.confirm.CartDialogConfig
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.yyym.R

/**
 * 购物车机构行: the org's name ([CartDialogConfig.description]) with a box that selects all of its
 * goods; the org id is [CartDialogConfig.name].
 */
class OrgItemBinder(val context: Context, val listener: SkuToggleListener) :
    BaseItemAdapter<CartDialogConfig, OrgItemBinder.OrgViewHolder>() {

    /** The cart's coupon flag (isShowVoucherBtn) as the screen hands it on; the row shows no coupon entry. */
    @JvmField
    var managing: Boolean = false

    class OrgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectBox: CheckBox = itemView.findViewById(R.id.cb_cart_org_select)
        val nameText: TextView = itemView.findViewById(R.id.tv_cart_org_name)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OrgViewHolder =
        OrgViewHolder(inflater.inflate(R.layout.ymyy_item_cart_org, parent, false))

    override fun bindViewHolder(holder: OrgViewHolder, item: CartDialogConfig) {
        holder.nameText.text = item.description
        holder.selectBox.setOnCheckedChangeListener(null)
        holder.selectBox.isChecked = item.isChecked
        holder.selectBox.setOnCheckedChangeListener { _, checked -> listener.onSkuToggled(item.name, checked) }
    }
}
