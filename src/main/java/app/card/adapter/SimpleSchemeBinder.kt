package app.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.common.data.goods.QualitySchemeSimpleEntity
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter
import com.renvozo.yyym.R

/**
 * List row of a quality scheme (the simple form that the view model makes under the "0" second
 * tab; QualityProductFragment registers it for QualitySchemeSimpleEntity): name, price range and
 * recommend reason; a click opens the scheme's top link (QualitySchemeClickListener).
 */
class SimpleSchemeBinder : BaseItemAdapter<QualitySchemeSimpleEntity, SimpleSchemeBinder.ViewHolder>() {
    @JvmField
    var firstTab: SimpleTabEntity? = null
    @JvmField
    var secondTab: SimpleTabEntity? = null
    @JvmField
    var hasSecondTab = false

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(this, inflater.inflate(R.layout.mainpage_item_quality_scheme_simple, parent, false))

    override fun bindViewHolder(holder: ViewHolder, item: QualitySchemeSimpleEntity) {
        holder.nameView.text = item.scheme_name
        holder.priceView.text = item.priceRange
        holder.reasonView.text = item.recommend_reason
        holder.itemView.setOnClickListener(QualitySchemeClickListener(item, holder, item))
    }

    class ViewHolder(@JvmField val adapter: SimpleSchemeBinder, view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tv_scheme_name)
        val priceView: TextView = view.findViewById(R.id.tv_scheme_price)
        val reasonView: TextView = view.findViewById(R.id.tv_scheme_reason)
    }
}
