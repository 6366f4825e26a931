/*
 * Mutable holder for a permission request: a context, permission names, and three callbacks that
 * default to doing nothing.
 */
package com.renvozo.rensarix.core.permission

import android.content.Context

/** 权限请求配置类 */
class PermissionConfig {

    @JvmField
    var context: Context? = null

    @JvmField
    var permissions = mutableListOf<String>()

    @JvmField
    var onSuccessAction: () -> Unit = {}

    @JvmField
    var onDenialAction: () -> Unit = {}

    @JvmField
    var onDoNotShowAction: () -> Unit = {}
}
