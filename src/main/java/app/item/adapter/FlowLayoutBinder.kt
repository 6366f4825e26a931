/*
 * Turns each TabViewEntity into a wrapping row of tag chips, one per entry in its entities, each
 * showing title and count. selectedId picks the highlighted chip at bind time. Every chip gets a
 * FlowTagClickListener that reads the chip's tag, restyles chips, updates selectedId and reports
 * to listener. The binder and its click listeners share flowLayout and selectedId, so a click
 * changes what later binds highlight.
 */
package app.item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util2.CommonUtils
import com.renvozo.yyym.R
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import common.tab.entity.TabViewEntity
import com.renvozo.rensarix.core.widget.view.FlowLayout

/**
 * 流式布局的adapter
 */
class FlowLayoutBinder(
    mContext: Context,
    listener: BaseItemMultiClickListener?,
    selectedId: Int
) : BaseItemAdapter<Any, RecyclerView.ViewHolder>() {

    var context: Context
    /**
     * Receives the chip clicks that FlowTagClickListener forwards. When it is null, clicks only
     * restyle chips and change selectedId.
     */
    var listener: BaseItemMultiClickListener? = null
    var flowLayout: FlowLayout? = null
    /**
     * Tab id of the highlighted chip. It is read during bind and overwritten by
     * FlowTagClickListener on each accepted click.
     */
    var selectedId: Int = 0

    init {
        context = mContext
        this.listener = listener
        this.selectedId = selectedId
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.ymyy_item_flow_layout, parent, false) as FlowLayout
        // FlowTagClickListener works on this field, which holds the FlowLayout from the
        // latest createViewHolder.
        flowLayout = itemView
        return FlowViewHolder(itemView)
    }

    class FlowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as FlowViewHolder
        item as TabViewEntity
        val entities = item.entities
        val layout = holder.itemView as FlowLayout
        // A recycled holder still holds chips from an earlier item, so they are removed before
        // rebuilding.
        layout.removeAllViews()
        for (i in 0 until entities.size) {
            val entity = entities[i]
            // Each chip is wrapped in a FrameLayout so that the 16dp left and bottom margins, set
            // through FrameLayout.LayoutParams, space the chips apart.
            val frameLayout = FrameLayout(context)
            frameLayout.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val textView = TextView(context)
            textView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                this.leftMargin = CommonUtils.dpToPxFromApp(16f)
                this.bottomMargin = CommonUtils.dpToPxFromApp(16f)
            }
            textView.textSize = 12f
            // The click listener reads this tag to learn which entity the chip stands for.
            textView.tag = entity
            //设置背景
            if (this.selectedId == entity.tabId) {
                textView.background =
                    CommonUtils.getDrawableRes(R.drawable.ymyy_bg_fff1f6_50_has_pad)
                textView.setTextColor(CommonUtils.getColorCompat(R.color.ymyy_core_color_ff5289))
            } else {
                textView.background =
                    CommonUtils.getDrawableRes(R.drawable.ymyy_bg_f7f7f8_50_has_pad)
                textView.setTextColor(CommonUtils.getColorCompat(R.color.ymyy_core_color_2c2e47))
            }
            // For example, title "A" with count 12 shows "A(12)".
            textView.text = entity.title + "(" + entity.count + ")"
            // Each chip gets its own listener, but all of them share this item's entities list for
            // index lookups.
            textView.setOnClickListener(FlowTagClickListener(this, entities))
            frameLayout.addView(textView)
            layout.addView(frameLayout)
        }
    }

}
