/*
 * Describes a tree node: children nests further LevelData values, and each node also carries ids,
 * names, a link and integer fields such as deep and level.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class LevelData(
    var bubble: String,
    var children: List<LevelData>,
    var children_ids: String,
    var deep: Int,
    var icon: String,
    var is_recommend: Int,
    var level: Int,
    var link: String,
    var selected: Int,
    var tab_id: Int,
    var tab_name: String,
    var parent_tab_id: Int
) {
}
