/*
 * Holds a read-only tab id and title; data-class equality compares both fields.
 */
package com.renvozo.rensarix.common.data

data class OrgTabConfig(
    val tab_id: Int,//标签id
    val title: String//标签标题
)
