/*
 * Shows sections of OperationEntity. Each section is a header TextView with the entity's name,
 * followed by one selectable chip per entry in its children_items, and no footer. The section
 * count comes from itemTypeCount while items supplies names and children, so a non-null items
 * needs at least that many entries. Each chip's background follows isSelect, and its click goes to
 * an OperationClickListener given the holder and the child entity.
 */
package app.item.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.yyym.R
import app.callback.ResultCallback
import app.recycler.grouped.GroupedAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.renvozo.rensarix.common.data.OperationEntity

class OperationExpandAdapter(val itemTypeCount: Int) :
    GroupedAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {

    /**
     * A null value makes every section report no children and an empty header.
     */
    @JvmField var items: List<OperationEntity>? = null
    @JvmField var selectionListener: ResultCallback<OperationEntity>? = null

    override fun getSectionItemCount(section: Int): Int {
        // For example, items with 3 children in section 0 and 2 in section 1 report 3 and 2. A
        // section index past the end of items throws IndexOutOfBoundsException.
        return items?.get(section)?.children_items?.size ?: 0
    }

    override fun getSectionCount(): Int {
        // Taken from the constructor, not from items.size.
        return itemTypeCount
    }

    override fun hasFooter(section: Int): Boolean {
        return false
    }

    class OperationHeaderViewHolder protected constructor(v: View) : RecyclerView.ViewHolder(v)

    class OperationTextViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    }

    inner class OperationChildViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Gives code that holds only this view holder a way back to the adapter and its
         * selectionListener.
         */
        @JvmField val owner = this@OperationExpandAdapter

        val nameView: TextView = v.findViewById(R.id.nameView)

        /**
         * Both drawables are loaded once per holder and swapped on each bind according to
         * isSelect.
         */
        val normalBackground: Drawable = v.context.resources
            .getDrawable(R.drawable.ymyy_bg_f7f7f8_12dp)

        val selectedBackground: Drawable = v.context.resources
            .getDrawable(R.drawable.ymyy_bg_fff1f6_12dp)
    }

    override fun onCreateHeaderViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val textView = TextView(parent.context)

        // The header is built in code with dark 14dp text, 11dp left padding and 6dp padding on
        // the other sides.
        textView.setTextColor(Color.parseColor("#2c2e47"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        val padding = SizeUtils.dp2px(6f)
        textView.setPadding(SizeUtils.dp2px(11f), padding, padding, padding)
        return OperationTextViewHolder(textView)
    }

    override fun onCreateFooterViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder? {
        // hasFooter is false for every section, so no footer holder is expected.
        return null
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context!!
        val child = View.inflate(context, R.layout.ymyy_item_rank_select, null)
        return OperationChildViewHolder(child)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
        val headerViewHolder = holder as OperationTextViewHolder
        val entity = if (items == null) null else items!![section]
        val content = entity?.name ?: ""

        val headerime = headerViewHolder.itemView as TextView
        headerime.text = content
    }

    override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
        holder as OperationHeaderViewHolder
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, section: Int, position: Int) {
        val itemViewHolder = holder as OperationChildViewHolder
        // Returns null when items or the section's children_items is null, and the bind then
        // leaves the recycled view as it was.
        val entity = items?.get(section)?.children_items?.get(position)

        entity?.also {
            itemViewHolder.nameView.text = it.name
            itemViewHolder.nameView.background =
                if (it.isSelect)
                    itemViewHolder.selectedBackground
                else
                    itemViewHolder.normalBackground
            // The listener is replaced on every bind, so a click refers to the child currently
            // shown.
            itemViewHolder.itemView.setOnClickListener(OperationClickListener(itemViewHolder, it))
        }
    }
}
