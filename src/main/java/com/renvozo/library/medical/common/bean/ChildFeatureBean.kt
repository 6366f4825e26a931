/*
 * Nested feature entry: required id, nullable name and description.
 */
package com.renvozo.library.medical.common.bean

data class ChildFeatureBean(
    val id: String,
    val name: String?,
    val desc: String?
) : BaseBean()
