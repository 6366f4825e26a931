/*
 * Renders one project card in a RecyclerView list. bind casts the holder to ProjectViewHolder and
 * the item to EncyDetailProjectEntity, then fills the title and intro text. It rebuilds the tag
 * row from up to three non-empty fields, shows or hides three section labels from boolean flags,
 * and sets margins by position. onCreateViewHolder inflates the card layout and ProjectViewHolder
 * caches its child views, so bind does no view lookups. Because holders are recycled, bind sets
 * every visual property on each call, in both directions, rather than only when a condition holds.
 */
package app.encyclopedia.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.yyym.R
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.renvozo.rensarix.common.data.EncyDetailProjectEntity
import com.renvozo.rensarix.core.widget.view.FlowLayout
import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediaItemView

class EncyDetailProjectBinder(mContext: Context) : BaseItemAdapter<Any, RecyclerView.ViewHolder>() {


    /**
     * Set once from the constructor argument in init, then used to create tag views and read
     * dimension resources.
     */
    private lateinit var context: Context

    init {
        this.context = mContext
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if the adapter routes another holder or item type
        // here; the holder comes from onCreateViewHolder below.
        val infoViewHolder = holder as ProjectViewHolder

        val entity = item as EncyDetailProjectEntity

        infoViewHolder.title.text = entity.project_name
        infoViewHolder.details.text = entity.project_intro

        var haveTag = false
        // Clears tags left by an earlier bind of this recycled holder; without this, tags from
        // previous items would pile up in the row.
        infoViewHolder.flowLayout.removeAllViews()

        // Each non-empty field adds one tag, in the order type, duration, price range; each tag is
        // 25dp tall and as wide as its text.
        if (entity.project_type.isNotEmpty()) {
            val itemView = EncyclopediaItemView(context)
            itemView.text = entity.project_type
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(25f))
            infoViewHolder.flowLayout.addView(itemView)
            haveTag = true
        }
        if (entity.duration.isNotEmpty()) {
            val itemView = EncyclopediaItemView(context)
            itemView.text = entity.duration
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(25f))
            infoViewHolder.flowLayout.addView(itemView)
            haveTag = true
        }
        if (entity.price_range.isNotEmpty()) {
            val itemView = EncyclopediaItemView(context)
            itemView.text = entity.price_range
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(25f))
            infoViewHolder.flowLayout.addView(itemView)
            haveTag = true
        }


        // When all three fields are empty the row is set to GONE, so it takes no space instead of
        // leaving an empty strip.
        if (haveTag) {
            infoViewHolder.flowLayout.visibility = View.VISIBLE
        } else {
            infoViewHolder.flowLayout.visibility = View.GONE
        }

        // Each of the three labels follows its own flag; the else branches undo a visibility that
        // a previous item may have set on this holder.
        if (entity.have_intro) {
            infoViewHolder.intro.visibility = View.VISIBLE
        } else {
            infoViewHolder.intro.visibility = View.GONE
        }

        if (entity.have_pre_post) {
            infoViewHolder.pre.visibility = View.VISIBLE
        } else {
            infoViewHolder.pre.visibility = View.GONE
        }

        if (entity.have_qa) {
            infoViewHolder.qa.visibility = View.VISIBLE
        } else {
            infoViewHolder.qa.visibility = View.GONE
        }

        // Only the first card gets a top margin. Example: position 0 gets dp_20 above and below,
        // while position 1 gets 0 above, so the gap between cards is the upper card's single dp_20
        // bottom margin, not twice it. Any other position, including RecyclerView.NO_POSITION,
        // takes the else branch.
        if (infoViewHolder.adapterPosition == 0) {
            // The cast holds only if mRlParent is the root of the inflated layout, since only the
            // root carries RecyclerView.LayoutParams.
            val customParams =
                    infoViewHolder.parent.layoutParams as RecyclerView.LayoutParams
            customParams.setMargins(context.resources.getDimension(R.dimen.dp_16).toInt(), context.resources.getDimension(R.dimen.dp_20).toInt(), context.resources.getDimension(R.dimen.dp_16).toInt(), context.resources.getDimension(R.dimen.dp_20).toInt())
            // Reassigning the params requests a new layout, so the changed margins take effect.
            infoViewHolder.parent.layoutParams = customParams
        } else {
            val customParams =
                    infoViewHolder.parent.layoutParams as RecyclerView.LayoutParams
            customParams.setMargins(context.resources.getDimension(R.dimen.dp_16).toInt(), 0, context.resources.getDimension(R.dimen.dp_16).toInt(), context.resources.getDimension(R.dimen.dp_20).toInt())
            infoViewHolder.parent.layoutParams = customParams
        }
        // A new listener is set on every bind so a click carries the entity now shown, not one
        // from an earlier bind of this holder.
        holder.itemView.setOnClickListener(EncyDetailProjectClickListener(this,entity))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the root layout params of the parent's type.
        val view = inflater.inflate(R.layout.ymyy_item_ency_details_project_layout, parent, false)
        return ProjectViewHolder(view)
    }

    class ProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.mTvTitle)
        val more: TextView = itemView.findViewById(R.id.mTvMore)
        val details: TextView = itemView.findViewById(R.id.mTvDetails)
        val flowLayout: FlowLayout = itemView.findViewById(R.id.mFlowLayout)
        val intro: TextView = itemView.findViewById(R.id.mTvIntro)
        val pre: TextView = itemView.findViewById(R.id.mTvPre)
        val qa: TextView = itemView.findViewById(R.id.mTvQa)
        val parent: RelativeLayout = itemView.findViewById(R.id.mRlParent)
    }
}
