/*
 * Lists the dangerous permissions the app requests but still lacks and, if there are any and no
 * dialog is up, shows one settings dialog. The dialog, its owner and the showing flag live in the
 * companion, so every instance shares them. The dismiss listener sets the flag back so that a
 * later show can run.
 */
package com.renvozo.youyanapp.utils.permission

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.permission.PermissionDialogCallback
import app.ui.common.CommonDialog

/**
 * Shown by MainActivity at start when a runtime permission that the manifest asks for is still
 * denied: explains it and offers the app settings (PermissionDialogCallback). One at a time;
 * MainActivity clears it when it goes.
 */
class PermissionDialog {

    fun show(activity: Activity, owner: Any?, showToast: Boolean) {
        // A dialog still on screen (dismissed false) or no denied dangerous permission means
        // nothing is shown.
        if (!dismissed || deniedPermissions(activity).isEmpty()) {
            return
        }
        val commonDialog = CommonDialog(activity)
        val listener = PermissionDialogCallback(showToast, commonDialog, activity)
        commonDialog.setTitleText("Permissions")
        commonDialog.setMessage("Some features need permissions that are turned off. Open the settings to allow them.")
        commonDialog.setConfirmText("Settings")
        commonDialog.setCancelText("Cancel")
        commonDialog.setClickListener(listener)
        callback = owner
        dialog = commonDialog
        // Set before show, so a second call made while this dialog is up returns at once.
        dismissed = false
        commonDialog.setOnDismissListener { dismissed = true }
        commonDialog.show()
    }

    private fun deniedPermissions(activity: Activity): List<String> {
        val info: PackageInfo = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
        // A package that requests no permissions reports null, which gives an empty list and so no
        // dialog.
        val requested = info.requestedPermissions ?: return emptyList()
        return requested.filter {
            val dangerous = try {
                // The low four bits of protectionLevel are the base protection level, and 1 is
                // dangerous. Normal or signature permissions never count, and a name the system
                // does not know counts as not dangerous.
                activity.packageManager.getPermissionInfo(it, 0).protectionLevel and 0xf == 1
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            dangerous && ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
    }

    companion object {
        @JvmField
        val instance = PermissionDialog()

        @JvmField
        var callback: Any? = null

        @JvmField
        var dialog: CommonDialog? = null

        @JvmField
        var dismissed = true
    }
}
