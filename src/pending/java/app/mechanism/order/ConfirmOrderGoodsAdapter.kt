/*
 * Binds each goods row of the confirm-order list: cover image, name, formatted price, spec text
 * and quantity. The adapter's mode decides whether the quantity is only shown as a label (2) or
 * can be changed with plus and minus controls (1). Both controls get a GoodsCountIncrementListener
 * sharing the bound entity and one per-bind submission holder.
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
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import app.callback.ItemClickListener
import com.renvozo.rensarix.common.data.ConfirmOrderGoodsEntity
import com.renvozo.rensarix.common.data.OrderSubmissionEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import kotlin.jvm.internal.Ref

/**
 * mode is read on every bind, so a change takes effect when rows are rebound.
 */
class ConfirmOrderGoodsAdapter(var context: Context, var mode: Int, var listener: ItemClickListener?) : BaseItemAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return GoodsViewHolder(inflater.inflate(R.layout.ymyy_item_mechanism_order_quality_goods_layout, parent, false))
    }

    /**
     * Both casts require that this adapter is registered only for ConfirmOrderGoodsEntity items
     * with GoodsViewHolder holders.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        with((holder as GoodsViewHolder)) {
            with(item as ConfirmOrderGoodsEntity) {
                val request = ImageLoadFactory.createRequest(context)
                request.url = cover_img
                request.load(coverView)
                nameView.text = sku_name
                PriceFormatter.setPrice(priceView, current_price_float, showSymbol = true)
                // An empty spec name uses INVISIBLE rather than GONE, so the row keeps the text's
                // space.
                if (sku_param_name.isEmpty()) {
                    typeView.visibility = View.INVISIBLE
                } else {
                    typeView.visibility = View.VISIBLE
                    typeView.text = sku_param_name
                }
                numLabel.text = "x $product_num"
                numView.text = product_num.toString()
                // Modes other than 1 and 2 change neither view, leaving whatever visibility a
                // recycled holder already had.
                if (mode == 2) {
                    // 只展示数量，不可修改
                    changeNumLayout.visibility = View.GONE
                    numLabel.visibility = View.VISIBLE
                } else if (mode == 1) {
                    // 可修改数量
                    changeNumLayout.visibility = View.VISIBLE
                    numLabel.visibility = View.GONE
                }
                // Minus is disabled at quantity 1: product_num 1 disables it, 2 enables it.
                reduceView.isEnabled = product_num > 1
                // A fresh Ref is created for each bind and shared by both listeners, so either one
                // can read or reassign the same element.
                val submission = Ref.ObjectRef<OrderSubmissionEntity>().apply {
                    element =
                        OrderSubmissionEntity()
                }
                // Here 0 marks the plus button and 1 the minus button; these are the listener's
                // modes, not the adapter's display mode.
                plusView.setOnClickListener(GoodsCountIncrementListener(mode = 0, adapter = this@ConfirmOrderGoodsAdapter,
                    holder = holder, ref = submission, entity = this))
                reduceView.setOnClickListener(GoodsCountIncrementListener(
                    mode = 1,
                    adapter = this@ConfirmOrderGoodsAdapter,
                    holder = holder,
                    ref = submission,
                    entity = this
                ))
            }
        }
    }

    class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.mTvName)
        var coverView: ImageLoaderView = itemView.findViewById(R.id.mIvHeadView)
        var typeView: TextView = itemView.findViewById(R.id.mTvType)
        var priceView: TextView = itemView.findViewById(R.id.mTvPrice)
        var reduceView: ImageView = itemView.findViewById(R.id.mIvReduce)
        var numView: TextView = itemView.findViewById(R.id.mTvGoodsNum)
        var plusView: ImageView = itemView.findViewById(R.id.mIvPlus)
        var numLabel: TextView = itemView.findViewById(R.id.mTvnum)
        var changeNumLayout: LinearLayout = itemView.findViewById(R.id.mLlChangeNum)
    }
}
