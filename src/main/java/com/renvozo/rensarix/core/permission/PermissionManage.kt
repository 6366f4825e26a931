/*
 * Requests runtime permissions through PermissionBuilder and checks whether permissions are
 * already granted. askPermission gets a builder from createPermissionRequest, registers the
 * success, denial and do-not-show handlers, and calls request last, so every handler is set before
 * the request starts. The check helpers ask ContextCompat directly and do not use the builder.
 */
package com.renvozo.rensarix.core.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat

import app.common.util2.CommonUtils
import app.permission.PermissionBuilder
import app.ui.common.CommonDialog

class PermissionManage {
    companion object {
        /**
         * A null activity makes this a no-op, so onSuccess never runs. isForce and msg only matter
         * when the permission is denied for good.
         */
        fun askPermission(
            context: Activity?,
            permissions: List<String>,
            isForce: Boolean = true,
            msg: String = "该功能需要获取您的应用权限",
            onSuccess: () -> Unit = {}
        ) {
            if (context == null) {
                return
            }
            createPermissionRequest(context).apply {
                permissions(*permissions.toTypedArray())
                this.onSuccess(onSuccess)
                // An ordinary denial only shows a toast. The request is not repeated and onSuccess
                // is not called.
                onDenial {
                    CommonUtils.showToast("你拒绝了权限申请")
                }
                // Permission denied for good: offer to open the app settings when forced
                onDoNotShow {
                    // With isForce false, a permanent denial ends silently and the caller gets no
                    // callback.
                    if (isForce) {
                        CommonDialog(context).apply {
                            setMessage(msg)
                            setTitleText("权限申请")
                            setConfirmText("去设置")
                            setCancelText("拒绝")
                            setClickListener(object : CommonDialog.CommonDialogListener {
                                override fun onConfirm() {
                                    dismiss()
                                    // Opens this app's details page in system settings, using a
                                    // package URI built from the activity's package name. No
                                    // result is awaited, so granting the permission there does not
                                    // call onSuccess.
                                    context.startActivity(
                                        Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", context.packageName, null)
                                        )
                                    )
                                }

                                override fun onCancel() {
                                }
                            })
                            show()
                        }
                    }
                }
                request()
            }
        }


        /**
         * Both fine and coarse location must be granted, so a coarse-only grant returns false.
         */
        fun hasLocationPermission(context: Context) = hasPermissions(
            context, listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )


        /**
         * Stops at the first permission that is not granted. An empty list returns true.
         */
        fun hasPermissions(context: Context, permissions: List<String>): Boolean {
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        fun createPermissionRequest(context: Context) = PermissionBuilder(context)
    }
}
