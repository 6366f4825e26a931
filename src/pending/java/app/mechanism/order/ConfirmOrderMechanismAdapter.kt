/*
 * Binds one institution block on the confirm-order page: name, address, advance and remaining
 * totals, a voucher entry and a nested list of that institution's goods. The voucher entry appears
 * only when the adapter's order reports that vouchers apply. Its text and style then follow one of
 * three states: a voucher selected, vouchers usable but none selected, or none usable. Tapping the
 * entry opens the dialog through MechanismVoucherClickListener. The voucherList, order and
 * viewModel fields are read during binding and clicks, so they should be set before binding, and
 * every bind builds a fresh nested adapter for the goods rows.
 */
package app.mechanism.order

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.callback.ResultCallback
import app.common.PriceFormatter
import app.common.util2.CommonUtils

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import app.callback.ItemClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import com.renvozo.rensarix.common.data.ConfirmOrderEntity
import com.renvozo.rensarix.common.data.ConfirmOrderGoodsEntity
import com.renvozo.rensarix.common.data.ConfirmOrderQualityMechanismUIEntity
import com.renvozo.rensarix.common.data.activity.VoucherEntity
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderViewModel

/**
 * mode is passed unchanged to every nested ConfirmOrderGoodsAdapter.
 */
class ConfirmOrderMechanismAdapter(var context: Context, var listener: ItemClickListener, var mode: Int) : BaseItemAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Handed to the voucher dialog as its voucherAdapter when the entry is tapped.
     */
    var voucherList: ResultCallback<VoucherEntity>? = null
    /**
     * Decides whether the voucher entry shows and which of its three styles applies; null hides
     * the entry.
     */
    var order: ConfirmOrderEntity? = null
    /**
     * Only its sku JSON is used, as the dialog's order id.
     */
    var viewModel: OrderViewModel? = null

    /**
     * Resolved once per adapter: selectedColor styles both the selected amount and the
     * usable-count text, unselectedColor only the none-usable text.
     */
    val selectedColor: Int = CommonUtils.getColorCompat(R.color.ymyy_color_FF60A9)
    val unselectedColor: Int = CommonUtils.getColorCompat(R.color.ymyy_core_color_aeafb7)

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return MechanismViewHolder(
            inflater.inflate(
                R.layout.ymyy_item_quality_mechanism_order_layout,
                parent,
                false
            )
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        with(holder as MechanismViewHolder) {
            with(item as ConfirmOrderQualityMechanismUIEntity) {
                // A null data leaves every view as it was last bound.
                data?.let {
                    nameView.text = it.org_name
                    locationView.text = it.org_address_detail
                    // The raw totals are kept as view tags beside the formatted strings that are
                    // displayed.
                    advanceView.tag = it.advance_price_total
                    laterView.tag = it.rest_price_total
                    PriceFormatter.setPriceWithPrefix(advanceView, it.advance_price_total_str, bold = false)
                    PriceFormatter.setPriceWithPrefix(laterView, it.rest_price_total_str, bold = false)
                    if (adapter.order != null && adapter.order!!.showVoucher()) {
                        // 初始化代金券容器
                        voucherContainer.visibility = View.VISIBLE
                        // 初始化优惠券的样式
                        adapter.order?.apply {
                            // Reset before branching because holders are recycled and the tag
                            // could still be visible from an earlier bind.
                            selectedTag.visibility = View.GONE
                            // The branches are checked in order, so a selected voucher wins:
                            // selected shows "-" plus the amount in bold with the tag; usable but
                            // unselected shows a count such as "3张可用"; otherwise the none-usable
                            // text appears in unselectedColor.
                            if (this.isSelectedVoucher()) {
                                // 选中了代金券，显示代金券价格
                                PriceFormatter.setPriceWithPrefix(voucherPriceView,
                                    this.getCoupon_advance_price_str(), showSymbol = false, prefix = "-")
                                voucherPriceView.setTextColor(adapter.selectedColor)
                                voucherPriceView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                selectedTag.visibility = View.VISIBLE
                            } else if (this.hasUsefulVoucher() && !this.isSelectedVoucher()) {
                                // 有可用未选中
                                voucherPriceView.text = "${this.getCoupon_total()}张可用"
                                voucherPriceView.setTextColor(adapter.selectedColor)
                                voucherPriceView.typeface =
                                    Typeface.defaultFromStyle(Typeface.NORMAL)
                            } else if (!this.hasUsefulVoucher()){
                                // 暂无可用
                                voucherPriceView.text = "暂无可用"
                                voucherPriceView.setTextColor(adapter.unselectedColor)
                                voucherPriceView.typeface =
                                    Typeface.defaultFromStyle(Typeface.NORMAL)
                            }
                            // 点击打开代金券弹窗
                            voucherContainer.setOnClickListener(MechanismVoucherClickListener(holder))
                        }
                    } else {
                        // 隐藏优惠券入口
                        voucherContainer.visibility = View.GONE
                    }
                    // Each bind creates a new item list and adapter for the nested list, and its
                    // change animations are switched off; the goods adapter's
                    // GoodsPriceClickListener holds this adapter, the items and the holder.
                    val items = Items()
                    val multiTypeAdapter = MultiTypeAdapter()
                    val goodsAdapter = ConfirmOrderGoodsAdapter(
                        context,
                        mode,
                        GoodsPriceClickListener(
                            this@ConfirmOrderMechanismAdapter,items,holder)
                    )
                    (goodsList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
                    multiTypeAdapter.register(ConfirmOrderGoodsEntity::class.java, goodsAdapter)
                    // A null or empty product_list leaves the nested list with no rows.
                    if (it.product_list != null && it.product_list!!.size > 0) {
                        items.addAll(it.product_list!!)
                    }
                    goodsList.layoutManager = LinearLayoutManager(context)
                    multiTypeAdapter.items = items
                    goodsList.adapter = multiTypeAdapter
                }
            }
        }
    }

    /**
     * An inner class, so adapter exposes the outer adapter, whose order, voucherList and viewModel
     * MechanismVoucherClickListener reads.
     */
    inner class MechanismViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter: ConfirmOrderMechanismAdapter = this@ConfirmOrderMechanismAdapter
        val nameView: TextView = itemView.findViewById(R.id.mTvMechanismName)
        val locationView: TextView = itemView.findViewById(R.id.mTvLocation)
        val goodsList: RecyclerView = itemView.findViewById(R.id.mRvGoods)
        val advanceView: TextView = itemView.findViewById(R.id.mTvAdvanceCharge)
        val laterView: TextView = itemView.findViewById(R.id.mTvLaterCharge)
        val voucherContainer: View = itemView.findViewById(R.id.voucherContainer)
        val voucherPriceView: TextView = itemView.findViewById(R.id.voucherPriceView)
        val selectedTag : TextView = itemView.findViewById(R.id.hasSelectedVoucherTag)
    }
}
