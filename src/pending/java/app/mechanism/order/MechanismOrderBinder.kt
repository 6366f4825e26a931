/*
 * Binds one institution block of the confirm-order list: logo, name, advance and remaining totals,
 * a voucher row and a nested list of that institution's goods. The public orderEntity, viewModel
 * and voucherProvider fields are set from outside. The voucher row reads orderEntity, and
 * VoucherClickListener reads all three fields through the view holder's outer reference. Every
 * bind builds a fresh inner MultiTypeAdapter whose OrderGoodsBinder receives this binder's type as
 * its mode, and whose clicks go to a ConfirmOrderClickListener built from this binder, the new
 * item list and the holder.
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
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import app.callback.ItemClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.common.util2.CommonUtils
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.common.data.ConfirmOrderEntity
import com.renvozo.rensarix.common.data.ConfirmOrderGoodsEntity
import com.renvozo.rensarix.common.data.ConfirmOrderMechanismUIEntity
import com.renvozo.rensarix.common.data.activity.VoucherEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderViewModel


class MechanismOrderBinder constructor(mContext: Context, onItemMultiClickListener: ItemClickListener, type: Int) :
    BaseItemAdapter<ConfirmOrderMechanismUIEntity, MechanismOrderBinder.MechanismViewHolder>() {

    internal var context: Context = mContext
    private var listener: ItemClickListener = onItemMultiClickListener
    private val selectedColor: Int = CommonUtils.getColorCompat(R.color.ymyy_color_FF60A9)
    private val unselectedColor: Int = CommonUtils.getColorCompat(R.color.ymyy_core_color_aeafb7)
    /**
     * Passed unchanged to each OrderGoodsBinder as its mode, where 1 shows quantity controls and 2
     * shows a plain count.
     */
    private var type: Int = type

    /**
     * Shared by every institution row; it decides whether the voucher row shows and which voucher
     * state it shows.
     */
    var orderEntity: ConfirmOrderEntity? = null
    var viewModel: OrderViewModel? = null
    var voucherProvider: ResultCallback<VoucherEntity>? = null


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MechanismViewHolder {
        val view = inflater.inflate(
            R.layout.ymyy_item_mechanism_order_layout, parent,
            false
        )
        return MechanismViewHolder(view)
    }

    override fun onBindViewHolder(holder: MechanismViewHolder, item: ConfirmOrderMechanismUIEntity) {
        item.run {
            // Because run is inline, this return leaves onBindViewHolder, so nothing is bound for
            // an item without data.
            if (this.data == null) {
                return
            }
            val realData = this.data
            ImageLoadFactory.createRequest(context).url(realData!!.org_logo).load(holder.logoView)
            holder.nameView.text = realData.org_name
            // The tags keep the raw totals next to the formatted strings set just below.
            holder.advanceView.tag = realData.advance_price_total
            holder.laterView.tag = realData.rest_price_total

            PriceFormatter.setPriceWithPrefix(holder.advanceView, realData.advance_price_total_str, smallDecimal = false)
            PriceFormatter.setPriceWithPrefix(holder.laterView, realData.rest_price_total_str, smallDecimal = false)

            // The voucher row appears only when orderEntity exists and showVoucher() is true;
            // otherwise it is hidden.
            if (orderEntity?.showVoucher() == true) {
                holder.voucherContainer.visibility = View.VISIBLE
                orderEntity?.apply {
                    // The tag is reset first because holders are reused, and it is shown again
                    // only when a voucher is selected.
                    holder.selectedTagView.visibility = View.GONE
                    if (isSelectedVoucher()) {
                        // 选中了优惠券
                        PriceFormatter.setPriceWithPrefix(
                            holder.voucherPriceView,
                            this.coupon_advance_price_str, showSymbol = false, prefix = "-"
                        )
                        holder.voucherPriceView.setTextColor(selectedColor)
                        holder.voucherPriceView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        holder.selectedTagView.visibility = View.VISIBLE
                    } else if (hasUsefulVoucher() && !isSelectedVoucher()) {
                        holder.voucherPriceView.text = "${coupon_total}张可用"
                        holder.voucherPriceView.setTextColor(selectedColor)
                        holder.voucherPriceView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    } else if (!hasUsefulVoucher()) {
                        holder.voucherPriceView.text = "暂无可用"
                        holder.voucherPriceView.setTextColor(unselectedColor)
                        holder.voucherPriceView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    // A new listener is attached on each bind, tied to this holder so it can reach
                    // the outer binder's fields.
                    holder.voucherContainer.setOnClickListener(VoucherClickListener(holder))
                }
            } else {
                holder.voucherContainer.visibility = View.GONE
            }

            // A new adapter and item list are made on each bind, so the inner list always shows
            // this item's product_list.
            val mItems = Items()
            val mAdapter = MultiTypeAdapter()
            mAdapter.register(
                ConfirmOrderGoodsEntity::class.java,
                OrderGoodsBinder(context, type, ConfirmOrderClickListener(this@MechanismOrderBinder, mItems, holder))
            )
            (holder.goodsList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            mItems.addAll(realData.product_list)
            val linearLayoutManager = LinearLayoutManager(context)
            holder.goodsList.run {
                layoutManager = linearLayoutManager
                mAdapter.items = mItems
                adapter = mAdapter
            }
        }
    }


    inner class MechanismViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Exposes the binder so VoucherClickListener can read orderEntity, viewModel and
         * voucherProvider from a holder.
         */
        val outer = this@MechanismOrderBinder
        val nameView: TextView = itemView.findViewById(R.id.mTvMechanismName)
        val logoView: ImageLoaderView = itemView.findViewById(R.id.mIvHeadView)
        val goodsList: RecyclerView = itemView.findViewById(R.id.mRvGoods)
        val advanceView: TextView = itemView.findViewById(R.id.mTvAdvanceCharge)
        val laterView: TextView = itemView.findViewById(R.id.mTvLaterCharge)
        val voucherContainer: View = itemView.findViewById(R.id.voucherContainer)
        val voucherPriceView: TextView = itemView.findViewById(R.id.voucherPriceView)
        val selectedTagView: TextView = itemView.findViewById(R.id.hasSelectedVoucherTag)
    }

}
