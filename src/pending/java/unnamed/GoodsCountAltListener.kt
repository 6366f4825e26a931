/*
 * Click handler for the quantity buttons of one goods row. Mode 0 raises the displayed count by
 * one up to 99, and mode 1 lowers it by one down to 1. Each change writes the SKU, the new count,
 * signed unit prices and the org id into the object held by submissionRef, which is mutated in
 * place. That object goes to the adapter's listener with the row position and an action code. The
 * handler then sets the plus and reduce buttons to match the limits and records a tracking event.
 * Any other mode throws.
 */
package unnamed

import android.view.View
import app.common.util2.CommonUtils
import app.mechanism.order.OrderGoodsBinder
import com.renvozo.rensarix.common.data.ConfirmOrderGoodsEntity
import com.renvozo.rensarix.common.data.OrderSubmissionEntity
import kotlin.jvm.internal.Ref

class GoodsCountAltListener(private val mode: Int, private val adapter: OrderGoodsBinder, private val holder: OrderGoodsBinder.GoodsViewHolder, private val submissionRef: Ref.ObjectRef<OrderSubmissionEntity>, private val goods: ConfirmOrderGoodsEntity): View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // A negative position means the holder is not bound to a row; with no listener,
                // nothing happens either.
                if (holder.adapterPosition >= 0 && adapter.listener != null) {
                    val countStr = holder.goodsNumView.text.toString()
                    // The count comes from the displayed text, which must parse as an integer or
                    // toInt throws.
                    var count = countStr.toInt()
                    if (count >= 99) {
                        CommonUtils.showToast("最多可添加99件商品")
                    } else {
                        count += 1
                        // Example: 98 becomes 99 and the plus button is disabled; a later tap at
                        // 99 only shows the toast.
                        if (count >= 99) {
                            holder.plusView.isEnabled = false
                        }
                        holder.goodsNumView.text = count.toString()
                        submissionRef.element.sku_id = goods.sku_id.toString()
                        submissionRef.element.sku_num = count
                        // Prices are sent positive for an addition; mode 1 sends them negated.
                        submissionRef.element.price = goods.advance_price_float
                        submissionRef.element.rest_price = goods.rest_price_float
                        submissionRef.element.org_id = goods.org_id.toString()
                        adapter.listener!!.onBaseItemMultiClick(1012, holder.adapterPosition, submissionRef.element)
                        holder.reduceView.isEnabled = true
                        val params = HashMap<String, String>()
                        params["来源"] = "1"
                        params["SKU_ID"] = goods.sku_id.toString()
                        params["SPU_ID"] = goods.spu_id.toString()
                        CommonUtils.trackEventParams("change_phone_custom_click", params)
                    }
                }
            }
            1 -> {
                if (holder.adapterPosition >= 0 && adapter.listener != null) {
                    val countStr = holder.goodsNumView.text.toString()
                    var count = countStr.toInt()
                    // At a count of 1, nothing is changed or sent, but the button states are still
                    // reset and the event is still tracked below.
                    if (count > 1) {
                        count -= 1
                        submissionRef.element.sku_id = goods.sku_id.toString()
                        submissionRef.element.sku_num = count
                        submissionRef.element.price = -(goods.advance_price_float)
                        submissionRef.element.rest_price = -(goods.rest_price_float)
                        submissionRef.element.org_id = goods.org_id.toString()
                        holder.reduceView.isEnabled = true
                        holder.goodsNumView.text = count.toString()
                        adapter.listener!!.onBaseItemMultiClick(1013, holder.adapterPosition, submissionRef.element )
                    }
                    // Re-reading the text covers both paths: 2 drops to 1 and disables reduce, and
                    // a tap at 1 keeps it disabled.
                    count = holder.goodsNumView.text.toString().toInt()
                    if (count <= 1) {
                        holder.reduceView.isEnabled = false
                    }
                    // After any decrement tap, the plus button is re-enabled unconditionally.
                    holder.plusView.isEnabled = true
                    val params = HashMap<String, String>()
                    params["来源"] = "-1"
                    params["SKU_ID"] = goods.sku_id.toString()
                    params["SPU_ID"] = goods.spu_id.toString()
                    CommonUtils.trackEventParams("change_phone_custom_click", params)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
