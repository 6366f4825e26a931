/*
 * Renders one category row. bind casts the item to EncyclopediaProject, shows its class_name as
 * the heading and fills a FlowLayout with one clickable tag per entry in its list. Each tag gets a
 * ClassClickListener built from this binder, that entry and its category, and the binder keeps the
 * ClassSelectListener it was given as a public field. onCreateViewHolder inflates the row, and
 * TitleViewHolder caches the heading, the tag container and the root layout.
 */
package app.encyclopedia.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.yyym.R
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.renvozo.rensarix.common.data.EncyclopediaProject
import com.renvozo.rensarix.core.widget.view.FlowLayout
import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediaItemView

class EncyTitleBinder(mContext: Context, @JvmField val listener:ClassSelectListener) : BaseItemAdapter<Any, RecyclerView.ViewHolder>() {


    private lateinit var context: Context

    init {
        this.context = mContext
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        val infoViewHolder = holder as TitleViewHolder

        val encyclopediaClass = item as EncyclopediaProject

        infoViewHolder.title.text = encyclopediaClass.class_name

        // Recycled holders still hold the previous category's tags, so those are removed before
        // the entries are added in list order; an empty list leaves the row with only its heading.
        infoViewHolder.flowLayout.removeAllViews()
        encyclopediaClass.list.forEach {
            val itemView = EncyclopediaItemView(context)
            itemView.text = it.name
            // Each tag's listener captures its own entry and the category, so a click reports that
            // exact pair.
            itemView.setOnClickListener(ClassClickListener(this,it,encyclopediaClass))
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(25f))
            infoViewHolder.flowLayout.addView(itemView)
        }

        // Same scheme as the project card but with dp_32: only position 0 gets a top margin, so
        // the gap between rows is one dp_32 bottom margin. Both branches set all four margins, so
        // a recycled holder never keeps the first row's top margin.
        if (infoViewHolder.adapterPosition == 0) {
            // Requires mLlParent to be the root of the inflated layout, since only then are its
            // params RecyclerView.LayoutParams.
            val customParams =
                    infoViewHolder.parent.layoutParams as RecyclerView.LayoutParams
            customParams.setMargins(context.resources.getDimension(R.dimen.dp_16).toInt(), context.resources.getDimension(R.dimen.dp_32).toInt(), context.resources.getDimension(R.dimen.dp_16).toInt(),  context.resources.getDimension(R.dimen.dp_32).toInt())
            infoViewHolder.parent.layoutParams = customParams
        } else {
            val customParams =
                    infoViewHolder.parent.layoutParams as RecyclerView.LayoutParams
            customParams.setMargins(context.resources.getDimension(R.dimen.dp_16).toInt(), 0, context.resources.getDimension(R.dimen.dp_16).toInt(),  context.resources.getDimension(R.dimen.dp_32).toInt())
            infoViewHolder.parent.layoutParams = customParams
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.ymyy_item_ency_title_layout, parent, false)
        return TitleViewHolder(view)
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.mTvTitle)
        val flowLayout: FlowLayout = itemView.findViewById(R.id.mFlowLayout)
        val parent: LinearLayout = itemView.findViewById(R.id.mLlParent)
    }
}
