/*
 * Binds one product row inside an institution's order block: cover, name, price, spec text and
 * quantity. The mode picks either a read-only "x N" count (2) or plus and minus controls (1). Taps
 * on plus or minus only report to the listener, with the row's current adapter position and the
 * item's ids and present count. The count on screen changes only when the row is bound again.
 */
package app.mechanism.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.common.PriceFormatter
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.common.data.ConfirmOrderGoodsEntity
import com.renvozo.rensarix.common.data.OrderSubmissionEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView

class OrderGoodsBinder constructor(mContext: Context, mode: Int, listener: BaseItemMultiClickListener?) :
    BaseItemAdapter<ConfirmOrderGoodsEntity, OrderGoodsBinder.GoodsViewHolder>() {

    private var context: Context = mContext
    private var mode: Int = mode
    private var listener: BaseItemMultiClickListener? = listener


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GoodsViewHolder {
        val view = inflater.inflate(
            R.layout.ymyy_item_mechanism_order_goods_layout, parent,
            false
        )
        return GoodsViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, item: ConfirmOrderGoodsEntity) {
        item.run {
            ImageLoadFactory.createRequest(context).url(item.cover_img).load(holder.headView)
            holder.nameView.text = item.sku_name
            PriceFormatter.setPrice(holder.priceView, item.current_price_float, showSymbol = true)

            // An empty spec uses INVISIBLE rather than GONE, so the row keeps its height.
            if (item.sku_param_name.isEmpty()) {
                holder.typeView.visibility = View.INVISIBLE
            } else {
                holder.typeView.visibility = View.VISIBLE
                holder.typeView.text = item.sku_param_name
            }

            holder.numView.text = "x ${item.product_num}"
            holder.goodsNumView.text = item.product_num.toString()
            // mode 2：只显示数量；mode 1：显示数量加减控件
            if (mode == 2) {
                holder.changeNumLayout.visibility = View.GONE
                holder.numView.visibility = View.VISIBLE
            } else if (mode == 1) {
                holder.changeNumLayout.visibility = View.VISIBLE
                holder.numView.visibility = View.GONE
            }
            // The minus button is disabled at one item, e.g. product_num 1 disables it and 2
            // enables it.
            holder.reduceView.isEnabled = item.product_num > 1
            // One object per bind is shared by both buttons and refilled on each tap, so it always
            // carries the item's current ids.
            var mCartGoodsParam = OrderSubmissionEntity()


            // Nothing happens on a tap when no listener was given; adapterPosition is read at tap
            // time, not at bind time.
            holder.plusView.setOnClickListener {
                listener?.onBaseItemMultiClick(
                    BaseItemMultiClickListener.CLICK_GOODS_MOD_ADD, holder.adapterPosition,
                    mCartGoodsParam.apply {

                        goods_id = item.goods_id.toLong()
                        store_id = item.store_id.toLong()
                        this.sku_id = item.sku_id
                        // Sends the count as it is now, not the target count; the listener applies
                        // the add or subtract.
                        this.sku_num = item.product_num.toLong()
                        cart_id = item.cart_id.toLong()
                    }
                )
            }

            holder.reduceView.setOnClickListener {
                listener?.onBaseItemMultiClick(
                    BaseItemMultiClickListener.CLICK_GOODS_MOD_SUB, holder.adapterPosition,
                    mCartGoodsParam.apply {

                        goods_id = item.goods_id.toLong()
                        store_id = item.store_id.toLong()
                        this.sku_id = item.sku_id
                        this.sku_num = item.product_num.toLong()
                        cart_id = item.cart_id.toLong()
                    }
                )
            }
        }
    }

    class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headView: ImageLoaderView = itemView.findViewById(R.id.mIvHeadView)
        val nameView: TextView = itemView.findViewById(R.id.mTvName)
        val typeView: TextView = itemView.findViewById(R.id.mTvType)
        val priceView: TextView = itemView.findViewById(R.id.mTvPrice)
        val reduceView: ImageView = itemView.findViewById(R.id.mIvReduce)
        val goodsNumView: TextView = itemView.findViewById(R.id.mTvGoodsNum)
        val plusView: ImageView = itemView.findViewById(R.id.mIvPlus)
        val numView: TextView = itemView.findViewById(R.id.mTvnum)
        val changeNumLayout: LinearLayout = itemView.findViewById(R.id.mLlChangeNum)
    }

}
