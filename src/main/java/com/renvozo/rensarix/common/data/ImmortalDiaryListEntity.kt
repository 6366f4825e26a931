/*
 * Describes one diary book: author nickname and avatar, two industry name levels, preoperative and
 * postoperative photo strings, postoperative day count and views.
 */
package com.renvozo.rensarix.common.data

data class ImmortalDiaryListEntity(
    val avatar_img: String,
    val description: String,
    val diary_book_id: String,
    val industrial_name_level_1: String,
    val industrial_name_level_2: String,
    val nick_name: String,
    val postoperative_day: Int,
    val postoperative_photos: String,
    val preoperative_photos: String,
    val view_number: Int
)
