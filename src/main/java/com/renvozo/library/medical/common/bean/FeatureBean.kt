/*
 * A feature holding a nullable list of ChildFeatureBean children under its id.
 */
package com.renvozo.library.medical.common.bean

data class FeatureBean(
    val id: String,
    val name: String?,
    val desc: String?,
    val child_list: List<ChildFeatureBean>?
) : BaseBean()
