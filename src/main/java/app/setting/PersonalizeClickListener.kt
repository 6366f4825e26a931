/*
 * Handles a tap on the personalized-recommendation setting, switching it off only after a
 * confirmation dialog and on at once. It first checks connectivity, then reads
 * recommendSwitch.checked to choose the direction. Each direction updates the view model, sets the
 * switch to the new state and records analytics events through CommonUtils.trackEventParams.
 */
package app.setting

import android.content.Context
import android.net.ConnectivityManager
import app.common.util2.CommonUtils
import app.callback.ItemClickListener
import app.ui.common.CommonDialog
import com.renvozo.youyanapp.ui.setting.view.AppSettingActivity
import com.renvozo.youyanapp.ui.setting.viewmodel.AppSettingViewModel
import com.renvozo.yyym.R

class PersonalizeClickListener(val activity: AppSettingActivity) : ItemClickListener {

    override fun itemClicked(position: Int, data: Any?) {
        // Evaluates to false when there is no active network or its availability is false, and
        // then only a toast is shown.
        val isNetworkAvailable = activity?.let { context ->
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)?.activeNetworkInfo?.isAvailable
        } ?: false
        if (!isNetworkAvailable) {
            CommonUtils.showToast(activity.getString(R.string.ymyy_text_net_work_error_tips))
            return
        }

        // The switch's current state picks the direction: on leads to the confirmation dialog, off
        // enables recommendations straight away.
        if (activity.recommendSwitch!!.checked) {
            CommonDialog(activity).apply {
                setMessage("关闭后看不到感兴趣的内容了")
                setTitleText("关闭个性化推荐")
                confirmText = "确认"
                cancelText = "取消"
                messageGravity = 1
                clickListener = object : CommonDialog.CommonDialogListener {
                    override fun onCancel() {
                        dismiss()
                        CommonUtils.trackEventParams(
                            "yy_mepage_personalize_popup_click",
                            mapOf("按钮内容" to "取消")
                        )
                    }

                    override fun onConfirm() {
                        CommonUtils.trackEventParams(
                            "yy_mepage_personalize_popup_click",
                            mapOf("按钮内容" to "确认关闭")
                        )
                        (activity.viewModel as AppSettingViewModel)
                            .modifyRecommendStatus(false)
                        // The switch is set right after the view-model request, without waiting
                        // for its outcome.
                        activity.recommendSwitch?.applyChecked(false)
                    }
                }
            }.show()
            // This button-click event is recorded when the dialog opens, before the user chooses;
            // the choice is recorded separately as a popup-click event.
            CommonUtils.trackEventParams(
                "yy_mepage_personalize_button_click",
                mapOf("类型" to "关闭")
            )
        } else {
            (activity.viewModel as AppSettingViewModel)
                .modifyRecommendStatus(true)
            // Enabling has no dialog: the view model is told first, then the switch is checked and
            // the "开启" click event recorded.
            activity.recommendSwitch?.applyChecked(true)
            CommonUtils.trackEventParams(
                "yy_mepage_personalize_button_click",
                mapOf("类型" to "开启")
            )
        }
    }

}
