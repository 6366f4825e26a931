/*
 * Suspends for two seconds; if the dialog was dismissed meanwhile nothing happens, and cancelling
 * the coroutine during the delay skips the dismiss and launch.
 */
package com.renvozo.youyanvirtualmirror.ui.channel.helper

import app.channel.calendar.NoDetectDialog
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity
import kotlinx.coroutines.delay

/** 两秒后弹窗若仍在展示，则关闭弹窗并跳转到测肤页 */
suspend fun ChannelHelper.processNoDetectDialogLogic(dialog: NoDetectDialog) {
    delay(2000)
    if (dialog.isShowing) {
        dialog.dismiss()
        MirrorAggregateActivity.launch(
            mActivity,
            2,
            "频道页测肤入口"
        )
    }
}
