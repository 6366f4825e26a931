/*
 * Shows a toast telling the user the permission request was refused.
 */
package com.renvozo.youyanapp.utils.versionUtil

import app.common.util2.CommonUtils

object PermissionDeniedAction : () -> Unit {
    override fun invoke() {
        CommonUtils.showToast("你拒绝了权限申请")
    }
}
