/*
 * Option list plus display flags; every field, including the Boolean flags, is nullable.
 */
package com.renvozo.library.medical.common.bean

data class OptionResponseBean(
    val list: List<OptionBean>?,
    val default_position: String?,
    val global_advice_url: String?,
    val is_show_global_advice: Boolean?,
    val is_show_report: Boolean?
) : BaseBean()
