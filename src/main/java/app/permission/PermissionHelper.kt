/*
 * Checks and requests Android runtime permissions. The has* methods compare
 * ContextCompat.checkSelfPermission against PERMISSION_GRANTED. askPermission builds a
 * PermissionBuilder for the activity, registers the success, denial and do-not-show callbacks, and
 * only then calls request.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

class PermissionHelper {
    companion object {
        fun hasPermission(context: Context, permission: String): Boolean {
            // The same test that hasPermissions uses.
            return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Stops at the first permission that is not granted. An empty list returns true.
         */
        fun hasPermissions(context: Context, permissions: List<String>): Boolean {
            for (permission in permissions) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        fun hasCameraPermission(context: Context): Boolean {
            return hasPermission(context, Manifest.permission.CAMERA);
        }

        /**
         * Checks only fine location, so a granted coarse location on its own gives false.
         */
        fun hasLocationPermission(context: Context): Boolean {
            return hasPermissions(context, listOf(Manifest.permission.ACCESS_FINE_LOCATION))
        }

        /**
         * A null activity requests nothing and calls no callback. Any exception is caught and
         * passed to LogUtils.e, so the caller never sees it.
         */
        fun askPermission(activity: Activity?, permissions: List<String>, showRationale: Boolean = true, title: String="权限申请", showSettings: Boolean = true, msg: String="该功能需要获取您的应用权限", onSuccess: () -> Unit = {}, onDenial: (() -> Unit)? = null, onDoNotShow: (() -> Unit)? = null) {
            try {
                activity?.let {
                    val builder = PermissionBuilder(it)
                    builder.permissions(*permissions.toTypedArray())
                    builder.onSuccess(onSuccess)
                    // The denial and do-not-show callbacks receive the same arguments: the
                    // activity, the permission list, the settings and rationale flags, the dialog
                    // texts and all three user callbacks.
                    builder.onDenial(AskPermissionDenialCallback(
                            it,
                            permissions,
                            onSuccess, showSettings, onDoNotShow, onDenial, showRationale, title, msg))
                    builder.onDoNotShow(AskPermissionDoNotShowCallback(it, permissions, onSuccess, showSettings, onDoNotShow, onDenial, showRationale, title, msg))
                    // request is called last, so every callback is registered before any result
                    // can arrive.
                    builder.request()
                }
            } catch (e: Exception) {
                com.blankj.utilcode.util.LogUtils.e(e)
            }
        }
    }
}
