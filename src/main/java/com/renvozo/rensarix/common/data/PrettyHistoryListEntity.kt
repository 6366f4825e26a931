/*
 * Immutable data holder pairing an operaDayCount number with a pic_list of strings.
 */
package com.renvozo.rensarix.common.data

data class PrettyHistoryListEntity(
  val operaDayCount: Int,
  val pic_list: List<String>
)
