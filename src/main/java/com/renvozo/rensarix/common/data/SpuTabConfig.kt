/*
 * Tab descriptor that pairs a tab id and title with a count.
 */
package com.renvozo.rensarix.common.data

data class SpuTabConfig(
    val count: Int,
    val tab_id: Int,
    val title: String
)
