/*
 * Lists beauty schemes in a RecyclerView, one card per SchemeBean. Each card has a title, a
 * popularity line, a one-line summary, a description, effect tags and an optional consult button.
 * onBindViewHolder fills every field from the bean on each bind and attaches click handlers. The
 * handlers look up the bean again at click time and pass it to SchemeClickListener.
 */
package beauty.sublist

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.strings.LayoutRes
import app.res.strings.StringIds
import beauty.sublist.holder.EffectViewHolder
import app.common.util.CommonUtils
import com.renvozo.library.medical.common.bean.SchemeBean

class SchemeAdapter(val context: Context?, schemes: List<SchemeBean?>?, val listener : SchemeClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  interface SchemeClickListener {
    fun onItemClick(schemeBean: SchemeBean?, position:Int)
    fun onAdviceClick(schemeBean: SchemeBean?, position:Int)
  }

  /**
   * This property is read by count, bind and the click handlers. Reassigning it does not notify
   * the adapter, so the caller must do that.
   */
  var schemes : List<SchemeBean?>? = schemes

  override fun getItemCount(): Int {
    return schemes?.size ?: 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.medical_item_project_layout, parent, false)
    return EffectViewHolder(itemView)
  }

  @SuppressLint("SetTextI18n")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val schemeBean = if(schemes != null) schemes!![position] else null
    val viewHolder = holder
    // A null bean, or a holder of another type, is left unbound and so shows the contents of its
    // last use.
    if(viewHolder is EffectViewHolder && schemeBean != null) {
      viewHolder.titleView.text = schemeBean.scheme_name
      viewHolder.degreeView.text = CommonUtils.getString2(StringIds.medical_beauty_project_degree) + schemeBean.hot_point
      val splitString = CommonUtils.getString2(StringIds.medical_beauty_project_info_split)
      // Summary example: type "A" with recovery "7d", no duration and price_start 2000 gives "A",
      // separator, "7d", separator, money label, "2000", start label. Fields that are empty or
      // null add nothing, and neither does their separator.
      val builder = StringBuilder()
      builder.append(schemeBean.scheme_type_name)
      if(!TextUtils.isEmpty(schemeBean.recovery_time)) {
        builder.append(splitString)
        builder.append(schemeBean.recovery_time)
      }
      if(!TextUtils.isEmpty(schemeBean.duration_time)) {
        builder.append(splitString)
        builder.append(schemeBean.duration_time)
      }
      val priceStart = schemeBean.price_start
      if(priceStart != null) {
        // The price is converted with toInt() before display, so the summary shows a whole number.
        val amount = priceStart.toInt()
        builder.append(splitString)
        builder.append(CommonUtils.getString2(StringIds.medical_beauty_project_info_money))
        builder.append(amount)
        builder.append(CommonUtils.getString2(StringIds.medical_beauty_project_info_start))
      }
      viewHolder.infoView.text = builder.toString()
      viewHolder.describeView.text = schemeBean.scheme_desc
      val effect = schemeBean.scheme_effect
      val effectLayout = viewHolder.effectLayout
      // Holders are recycled, so old effect tags are cleared before adding new ones. The effect
      // text is split on commas: "a,b" makes two tags. With no context or empty effect, no tags
      // are added.
      effectLayout.removeAllViews()
      if (context != null && !TextUtils.isEmpty(effect)) {
        for (effectStr in effect!!.split(",")) {
          val tv = LayoutInflater.from(context).inflate(LayoutRes.medical_item_project_effect_layout, effectLayout, false) as TextView
          tv.text = effectStr
          effectLayout.addView(tv)
        }
      }
      // The consult button is shown only for beans with a non-empty advice_url. Its click handler
      // is attached either way.
      if (TextUtils.isEmpty(schemeBean.advice_url)) {
        viewHolder.consultView.visibility = View.GONE
      } else {
        viewHolder.consultView.visibility = View.VISIBLE
      }
      viewHolder.consultView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
          // The position is read when the click happens. NO_POSITION means the row is leaving the
          // list, so the click is ignored, and a null bean at that position also gives no
          // callback.
          val pos = holder.adapterPosition
          if (pos == RecyclerView.NO_POSITION) return
          val item = schemes?.get(pos)
          if (item != null) {
            listener?.onAdviceClick(item, pos)
          }
        }
      })
      holder.itemView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
          val pos = holder.adapterPosition
          if (pos == RecyclerView.NO_POSITION) return
          val item = schemes?.get(pos)
          if (item != null) {
            listener?.onItemClick(item, pos)
          }
        }
      })
    }
  }
}
