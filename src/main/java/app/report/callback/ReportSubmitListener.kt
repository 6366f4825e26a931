/*
 * Submits the questionnaire from the callback dialog through the fragment's DetectReportViewModel
 * when a network is available, and otherwise shows a network error toast. It uses the same check
 * and toasts as ReportEventListener.
 */
package app.report.callback

import android.content.Context
import android.net.ConnectivityManager
import app.animres.StringResourceIds
import app.common.util2.CommonUtils
import app.core.AppManager
import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel
import rensarix.skin.dialog.QuestionCallbackDialog

class ReportSubmitListener(val fragment: LordaZoFragment) :
    QuestionCallbackDialog.OnSubmitListener {

    override fun onSubmit(data: QuestionCallbackEntity) {
        val context = AppManager.application
        // The application context keeps the check independent of the fragment; a null application
        // counts as offline.
        val available = if (context != null) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetworkInfo?.isAvailable ?: false
        } else {
            false
        }
        if (available) {
            // The toast is shown before submitQuestionCallback runs, not after any result.
            CommonUtils.showToast(CommonUtils.getLocalizedString(StringResourceIds.ymyy_text_submitted))
            (fragment.viewModel as DetectReportViewModel).submitQuestionCallback(data)
        } else {
            CommonUtils.showToast(CommonUtils.getLocalizedString(StringResourceIds.ymyy_text_net_work_error_tips))
        }
    }
}
