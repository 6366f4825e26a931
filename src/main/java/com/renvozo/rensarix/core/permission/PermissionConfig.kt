package com.renvozo.rensarix.core.permission

import android.content.Context

/** 权限请求配置类 */
class PermissionConfig {

    var context: Context? = null

    var permissions = mutableListOf<String>()

    /**
     * Callbacks default to no-ops, so ones left unset can be invoked without null checks.
     */
    var onSuccessAction: () -> Unit = {}

    var onDenialAction: () -> Unit = {}

    var onDoNotShowAction: () -> Unit = {}
}
