/*
 * Shows each PlasticProjectEntity as a PlasticReportProjectView created in code rather than
 * inflated. The holder only wraps that view, and bindViewHolder passes the entity to the view's
 * setData.
 */
package i.a.a.a.a.plastic.item

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.core.widget.multitype.BaseLayoutAdapter
import com.renvozo.rensarix.common.data.PlasticProjectEntity
import com.renvozo.rensarix.mainpage.ui.plastic.view.PlasticReportProjectView

class PlasticReportProjectBinder(val context: Context) :
    BaseLayoutAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return PlasticReportViewHolder(
            view
        )
    }

    override fun createItemView(): View {
        // A new view is built for each holder with no XML attribute set.
        return PlasticReportProjectView(
            context, null
        )
    }


    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as PlasticReportViewHolder
        // Throws ClassCastException if a holder or item of another type reaches this binder.
        item as PlasticProjectEntity
        (holder.itemView as PlasticReportProjectView).setData(item)
    }


    inner class PlasticReportViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
