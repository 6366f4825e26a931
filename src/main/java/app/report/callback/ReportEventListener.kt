/*
 * Routes item events from the report list. Type 16 with an Int value either shows the dialog or
 * submits a questionnaire when a network is available. Any other type with non-empty String data
 * opens the loading activity with that string as its url extra.
 */
package app.report.callback

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import app.animres.StringResourceIds
import app.common.util2.CommonUtils
import app.core.AppManager
import app.report.popup.LordaZoAdapter.ItemListener
import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity
import com.renvozo.youyanvirtualmirror.manager.MirrorConfigManager
import com.renvozo.youyanvirtualmirror.ui.common.view.YmyyLoadingActivity
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel

class ReportEventListener(val fragment: LordaZoFragment) : ItemListener {
    override fun onItemEvent(type: Int, data: Any?, value: Any?) {
        // Type 16 never reaches the String branch, even when data is a String; type 16 with a
        // non-Int value does nothing.
        if (type == 16) {
            if (value is Int) {
                // 0 opens the dialog; any other Int submits only when data is a
                // QuestionCallbackEntity.
                if (value == 0) {
                    fragment.showDialog()
                } else if (data is QuestionCallbackEntity) {//提交问券调查
                    val context = AppManager.application
                    // Uses the application context, so the check does not depend on the fragment
                    // being attached; a null application counts as offline.
                    val available = if (context != null) {
                        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        connectivityManager.activeNetworkInfo?.isAvailable ?: false
                    } else {
                        false
                    }
                    if (available) {
                        // The submitted toast appears before the call and does not wait for its
                        // result.
                        CommonUtils.showToast(CommonUtils.getLocalizedString(StringResourceIds.ymyy_text_submitted))
                        (fragment.viewModel as DetectReportViewModel).submitQuestionCallback(data)
                    } else {
                        CommonUtils.showToast(CommonUtils.getLocalizedString(StringResourceIds.ymyy_text_net_work_error_tips))
                    }
                }
            }
        }else if (data is String) {
            if (TextUtils.isEmpty(data)) {
                return
            }
            MirrorConfigManager.initMirrorUser(1)
            val context = fragment.requireContext()
            // requireContext throws if the fragment is detached; the url extra carries the string
            // unchanged.
            val intent = Intent(context, YmyyLoadingActivity::class.java)
            intent.putExtra("url", data)
            context.startActivity(intent)
        }
    }
}
