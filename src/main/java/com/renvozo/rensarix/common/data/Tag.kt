/*
 * Tag record that holds an id, a title and a count.
 */
package com.renvozo.rensarix.common.data

data class Tag(
    val tag_count: Int,
    val tag_id: Int,
    val tag_title: String
)
