/*
 * Handles the two buttons of a permission prompt. Cancel shows a refusal toast and closes the
 * dialog; confirm tries to open the app's settings screen and then closes the dialog whether or
 * not that worked.
 */
package app.permission.dialog

import android.app.Activity

import app.common.ActivityUtils
import app.common.util2.CommonUtils
import app.log.Logger
import app.ui.common.CommonDialog
import com.renvozo.youyanapp.utils.versionUtil.VersionManager

class PermissionDialogListener(val dialog: CommonDialog) :
    CommonDialog.CommonDialogListener {

    override fun onCancel() {
        CommonUtils.showToast("你拒绝了权限申请")
        dialog.dismiss()
    }

    override fun onConfirm() {
        // VersionManager.context is cast to Activity; if it is not one, the cast throws and the
        // error is only logged.
        try {
            ActivityUtils.openAppSettings(
                VersionManager.context as Activity,
                10001
            )
        } catch (e: Exception) {
            Logger.logError(e)
        }

        dialog.dismiss()
    }
}
