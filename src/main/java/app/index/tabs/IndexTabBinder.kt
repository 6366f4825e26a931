/*
 * Binds IndexFeedTabEntity items into a row of pill-shaped tabs. Each row is one TextView whose
 * background and text color follow item.isSelected. A click is handed to FeedTabClickListener
 * along with this binder, the holder and the item.
 */
package app.index.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class IndexTabBinder(
    var mContext: Context,
    @JvmField var listener: BaseItemMultiClickListener?
): BaseItemAdapter<IndexFeedTabEntity, IndexTabBinder.TabViewHolder>(){

    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.mTvName) //文字
    }
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TabViewHolder {
        val view = inflater.inflate(R.layout.ymyy_item_index_screen_layout,parent,false)
        return TabViewHolder(view)
    }

    override fun onBindViewHolder(holder: TabViewHolder, item: IndexFeedTabEntity) {
        // The cast assumes the row sits in a RecyclerView; only the first position gets a 16dp
        // left margin.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        when(holder.adapterPosition){
            0-> {
                layoutParams.leftMargin = SizeUtils.dp2px(16.0f)
            }
            else ->{
                // The margin is reset to zero because recycled holders may still carry the first
                // position's margin.
                layoutParams.leftMargin = 0
            }
        }
        holder.title.setText(item.tab_name) //显示内容
        // Both states set background and color, so a recycled view never keeps the previous item's
        // style.
        if (item.isSelected){
            holder.title.background = mContext.resources.getDrawable(R.drawable.ymyy_bg_7c70ff_21dp)
            holder.title.setTextColor(mContext.resources.getColor(R.color.ymyy_core_color_7c70ff))
        } else {
            holder.title.background = mContext.resources.getDrawable(R.drawable.ymyy_bg_f2f2f5_21dp)
            holder.title.setTextColor(mContext.resources.getColor(R.color.ymyy_core_color_2c2e47))
        }
        // A fresh listener is made on each bind, so it always refers to the item now shown.
        holder.title.setOnClickListener(FeedTabClickListener(this,holder, item))
    }
}
