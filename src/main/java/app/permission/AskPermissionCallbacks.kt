package app.permission

import android.app.Activity
import app.common.util2.CommonUtils
import app.ui.common.CommonDialog

/**
 * What askPermission does on a denial: the caller's onDenial when it gave one; else, with
 * showRationale, a dialog with the title and message that leads to the app's settings; else a
 * toast.
 */
internal class AskPermissionDenialCallback(
    val activity: Activity,
    val permissions: List<String>,
    val onSuccess: () -> Unit,
    val showSettings: Boolean,
    val onDoNotShow: (() -> Unit)?,
    val onDenial: (() -> Unit)?,
    val showRationale: Boolean,
    val title: String,
    val msg: String
) : () -> Unit {
    override fun invoke() {
        when {
            onDenial != null -> onDenial.invoke()
            showRationale -> showSettingsDialog(activity, title, msg)
            else -> CommonUtils.showToast("你拒绝了权限申请")
        }
    }
}

/**
 * What askPermission does when the permission is denied for good: the caller's onDoNotShow when
 * it gave one; else, with showSettings, the dialog that leads to the app's settings; else a toast.
 */
internal class AskPermissionDoNotShowCallback(
    val activity: Activity,
    val permissions: List<String>,
    val onSuccess: () -> Unit,
    val showSettings: Boolean,
    val onDoNotShow: (() -> Unit)?,
    val onDenial: (() -> Unit)?,
    val showRationale: Boolean,
    val title: String,
    val msg: String
) : () -> Unit {
    override fun invoke() {
        when {
            onDoNotShow != null -> onDoNotShow.invoke()
            showSettings -> showSettingsDialog(activity, title, msg)
            else -> CommonUtils.showToast("你拒绝了权限申请")
        }
    }
}

private fun showSettingsDialog(activity: Activity, title: String, msg: String) {
    if (activity.isFinishing) return
    val dialog = CommonDialog(activity)
    dialog.setTitleText(title).setMessage(msg).setConfirmText("去设置").setCancelText("取消")
    dialog.setClickListener(PermissionDialogCallback(true, dialog, activity))
    dialog.show()
}
