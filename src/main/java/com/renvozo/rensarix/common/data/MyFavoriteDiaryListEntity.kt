/*
 * Immutable row of string ids, image fields, title, content and organization name and logo, plus
 * integer view and like counts.
 */
package com.renvozo.rensarix.common.data

data class MyFavoriteDiaryListEntity(
    val diary_book_id: String,
    val scm_id: String,
    val videoImg: String,
    val preoperative_photos: String,
    val postoperative_photos: String,
    val title: String,
    val content: String,
    val org_logo: String,
    val org_name: String,
    val view_number:Int,
    val like_number:Int
)
