/*
 * For request codes 10002 and 10003, builds a CommonDialog on the shared VersionManager context.
 * It shows the given message, a permission title, and "go to settings" and "refuse" labels, and
 * passes clicks to PermissionDialogListener. Both codes build the same dialog, and any other code
 * does nothing. A null context throws at !!, and that failure, like any error while building or
 * showing the dialog, is only logged.
 */
package com.renvozo.youyanapp.utils.versionUtil

import app.log.Logger
import app.permission.dialog.PermissionDialogListener
import app.ui.common.CommonDialog

class PermissionRequestAction(
    private val permissionArray: Array<String>,
    private val requestCode: Int,
    private val msg: String
) : () -> Unit {
    override fun invoke() {
        if (requestCode == 10002) {
            try {
                val dialog = CommonDialog(VersionManager.context!!)
                dialog.setMessage(msg)
                dialog.setTitleText("权限申请")
                dialog.setConfirmText("去设置")
                dialog.setCancelText("拒绝")
                dialog.setClickListener(PermissionDialogListener(dialog))
                dialog.show()
            } catch (e: Exception) {
                Logger.logError(e)
            }
        } else if (requestCode == 10003) {
            try {
                val dialog = CommonDialog(VersionManager.context!!)
                dialog.setMessage(msg)
                dialog.setTitleText("权限申请")
                dialog.setConfirmText("去设置")
                dialog.setCancelText("拒绝")
                dialog.setClickListener(PermissionDialogListener(dialog))
                dialog.show()
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }
}
