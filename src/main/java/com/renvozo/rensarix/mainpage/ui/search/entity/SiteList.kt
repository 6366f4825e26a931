/*
 * Mutable data record of tab, link, icon and numeric fields, holding child items as an untyped
 * list.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

/**
 * Keeps the class and field names intact under code shrinking.
 */
@Keep
data class SiteList(
    var bubble: String,
    var bubble_text: String,
    var children: List<Any>,
    var children_ids: String,
    var deep: Int,
    var icon: String,
    var is_recommend: Int,
    var level: Int,
    var link: String,
    var selected: Int,
    var tab_id: Int,
    var tab_name: String
)
