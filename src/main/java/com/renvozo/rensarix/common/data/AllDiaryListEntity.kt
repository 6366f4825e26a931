/*
 * One diary book entry with author name, avatar, description, view count, postoperative day, and
 * before and after photos.
 */
package com.renvozo.rensarix.common.data

data class AllDiaryListEntity(
    val resource_type: Int,
    val avatar_img: String,
    val description: String,
    val diary_book_id: String,
    val diary_id: String,
    val nick_name: String,
    val postoperative_day: Int,
    val postoperative_photos: String,
    val preoperative_photos: String,
    val view_number: Int
)
