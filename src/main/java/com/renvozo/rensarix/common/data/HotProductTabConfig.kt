/*
 * Pairs a tab id and title with a category id and name.
 */
package com.renvozo.rensarix.common.data

data class HotProductTabConfig(
    val tab_id: Int,
    val title: String,
    val cate_id: Int,
    val cate_name: String
)
