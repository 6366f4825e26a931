/*
 * Option node holding a nullable FeatureBean list beside its id and name.
 */
package com.renvozo.library.medical.common.bean

data class OptionBean(
    val feature_list: List<FeatureBean>?,
    val id: String,
    val name: String?
) : BaseBean()
