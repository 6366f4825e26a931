/*
 * Handles taps on report history items. Positions 0 and below are ignored, while other taps are
 * tracked; the tap then selects the entry and posts a SwitchSkinEvent only when a network is
 * available, and otherwise shows a network error toast.
 */
package app.report.callback

import android.content.Context
import android.net.ConnectivityManager
import app.animres.StringResourceIds
import app.common.util2.CommonUtils
import app.report.card.HistoryAdapter
import event.SwitchSkinEvent
import com.renvozo.rensarix.common.data.ReportHistoryEntity
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoHistoryFragment

class HistoryClickListener(val fragment: LordaZoHistoryFragment) :
    HistoryAdapter.HistoryItemListener {
    override fun onItemClick(pos: Int, entity: ReportHistoryEntity) {
        // Position 0 and below return before tracking, so they send no event.
        if (pos <= 0) return
        val map = HashMap<String, String>()
        map["报告ID"] = entity.id.toString()
        map["pic_id"] = entity.pic_id
        CommonUtils.trackEventParams("report_page_history_report_click", map)
        val context = fragment.context
        // A detached fragment has no context and is treated as offline.
        val available = if (context != null) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetworkInfo?.isAvailable ?: false
        } else {
            false
        }
        if (available) {
            // selectedEntity is set before the event is posted.
            fragment.selectedEntity = entity
            org.greenrobot.eventbus.EventBus.getDefault().post(SwitchSkinEvent(pos))
        } else {
            CommonUtils.showToast(fragment.getString(StringResourceIds.ymyy_text_net_work_error_tips))
        }
    }
}
