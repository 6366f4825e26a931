/*
 * Wraps the list of Tag values under tag_list.
 */
package com.renvozo.rensarix.common.data

data class AllDiaryTabEntity(
    val tag_list: List<Tag>
)
