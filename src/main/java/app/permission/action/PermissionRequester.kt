package app.permission.action

import com.renvozo.rensarix.core.permission.PermissionConfig
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.util.Arrays

internal class PermissionRequester : PermissionAction {
    override fun apply(permissionConfig: PermissionConfig) {
        val context = permissionConfig.context
        val runtime = AndPermission.with(context).runtime()
        // 只有一组权限，逐组校验后合并为一个数组
        val groups = arrayOf(permissionConfig.permissions.toTypedArray())
        val permissionList = ArrayList<String>()
        for (group in groups) {
            permissionList.addAll(Arrays.asList(*group))
        }
        val permissions = permissionList.toTypedArray()
        val request = runtime.permission(*permissions)
        // onGranted gets the success path and onDenied gets the other result path, which decides
        // between do-not-show and denial.
        request.onGranted(RequestSuccessCallback(permissionConfig))
        request.onDenied(RequestResultCallback(permissionConfig))
        request.start()
    }

    class RequestSuccessCallback(val permissionConfig: PermissionConfig) : Action<List<String>> {
        override fun onAction(permissions: List<String>) {
            permissionConfig.onSuccessAction.invoke()
        }
    }

    class RequestResultCallback(val permissionConfig: PermissionConfig) : Action<List<String>> {
        override fun onAction(permissions: List<String>) {
            val context = permissionConfig.context
            // Exactly one action runs per result: do-not-show when a permission was denied for
            // good, denial otherwise.
            if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                permissionConfig.onDoNotShowAction.invoke()
            } else {
                permissionConfig.onDenialAction.invoke()
            }
        }
    }
}
