package app.permission.action

import com.renvozo.rensarix.core.permission.PermissionConfig
import i.c0.a.i.h
import java.util.Arrays

internal class PermissionRequester : PermissionAction {
    override fun apply(permissionConfig: PermissionConfig) {
        val context = permissionConfig.context
        val runtime = h(i.c0.a.b.b(context))
        // 只有一组权限，逐组校验后合并为一个数组
        val groups = arrayOf(permissionConfig.permissions.toTypedArray())
        val permissionList = ArrayList<String>()
        for (group in groups) {
            runtime.a(group)
            permissionList.addAll(Arrays.asList(*group))
        }
        val permissions = permissionList.toTypedArray()
        runtime.a(permissions)
        val request = h.b.a(runtime.a).a(permissions) as i.c0.a.i.a
        // c gets the success path and d gets the other result path, which decides between
        // do-not-show and denial.
        request.c = RequestSuccessCallback(permissionConfig)
        request.d = RequestResultCallback(permissionConfig)
        request.start()
    }

    class RequestSuccessCallback(val permissionConfig: PermissionConfig) : i.c0.a.a<List<String>> {
        override fun a(permissions: List<String>) {
            permissionConfig.onSuccessAction.invoke()
        }
    }

    class RequestResultCallback(val permissionConfig: PermissionConfig) : i.c0.a.a<List<String>> {
        override fun a(permissions: List<String>) {
            val context = permissionConfig.context
            // Exactly one action runs per result: do-not-show when i.c0.a.b.c returns true for
            // these permissions, denial otherwise.
            if (i.c0.a.b.c(context, permissions)) {
                permissionConfig.onDoNotShowAction.invoke()
            } else {
                permissionConfig.onDenialAction.invoke()
            }
        }
    }
}
