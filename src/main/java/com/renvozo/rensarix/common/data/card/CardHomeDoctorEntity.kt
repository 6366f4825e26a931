/*
 * Holds a home doctor card; every field here is non-null, including the tags list and im_url.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

@Keep
data class CardHomeDoctorEntity(
    val image: String,
    val title: String,
    val sub_image: String,
    val left_title: String,
    val right_title: String,
    val tags: List<String>,
    val im_url: String
) : CardCommonEntity()
