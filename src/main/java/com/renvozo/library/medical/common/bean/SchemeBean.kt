/*
 * Holds one scheme record: name, description, effect, URLs, duration, recovery time and a
 * start-to-end price range.
 */
package com.renvozo.library.medical.common.bean

/**
 * Every property is nullable, so readers must handle any field being null.
 */
data class SchemeBean(
    val scheme_id: Int?,
    val scheme_name: String?,
    val hot_point: String?,
    val advice_url: String?,
    val scheme_effect: String?,
    val scheme_desc: String?,
    val scheme_url: String?,
    val duration_time: String?,
    val price_start: Int?,
    val price_end: Int?,
    val recovery_time: String?,
    val scheme_type_name: String?
) : BaseBean()
