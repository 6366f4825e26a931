/*
 * Pairs a tab's integer id with its title text; both fields are read-only.
 */
package com.renvozo.rensarix.common.data

data class OrgDoctorTabConfig(
    val tab_id: Int,//标签id
    val title: String//标签标题
)
