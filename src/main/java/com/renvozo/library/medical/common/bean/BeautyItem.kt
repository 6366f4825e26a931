/*
 * One item keyed by type; only selectType may be omitted when constructing.
 */
package com.renvozo.library.medical.common.bean

data class BeautyItem(
    val type: String,
    val name: String?,
    val desc: String?,
    val selectType: String = "",
    val isDefault: Boolean
) : BaseBean()
