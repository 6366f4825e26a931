package app.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.common.data.goods.QualitySchemeEntity
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.yyym.R
import unnamed.SchemeCardClickListener

/**
 * Aggregation card of a quality scheme (QualityProductFragment registers it for
 * QualitySchemeEntity): name, price range, effect labels and recommend reason; the card opens the
 * scheme's top link, its "more" entry the bottom link (SchemeCardClickListener). The tabs that the
 * fragment syncs go into the click events.
 */
class SchemeBinder : BaseItemAdapter<QualitySchemeEntity, SchemeBinder.ViewHolder>() {
    @JvmField
    var firstTab: SimpleTabEntity? = null
    @JvmField
    var secondTab: SimpleTabEntity? = null
    @JvmField
    var hasSecondTab = false

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(this, inflater.inflate(R.layout.mainpage_item_quality_scheme, parent, false))

    override fun bindViewHolder(holder: ViewHolder, item: QualitySchemeEntity) {
        holder.nameView.text = item.scheme_name
        holder.priceView.text = item.priceRange
        holder.labelView.text = item.effect_labels.joinToString(" | ")
        holder.reasonView.text = item.recommend_reason
        holder.itemView.setOnClickListener(SchemeCardClickListener(0, item, holder, item))
        holder.moreView.setOnClickListener(SchemeCardClickListener(1, item, holder, item))
    }

    class ViewHolder(@JvmField val outer: SchemeBinder, view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tv_scheme_name)
        val priceView: TextView = view.findViewById(R.id.tv_scheme_price)
        val labelView: TextView = view.findViewById(R.id.tv_scheme_labels)
        val reasonView: TextView = view.findViewById(R.id.tv_scheme_reason)
        val moreView: TextView = view.findViewById(R.id.tv_scheme_more)
    }
}
