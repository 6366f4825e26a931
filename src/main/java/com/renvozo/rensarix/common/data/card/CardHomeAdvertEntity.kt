/*
 * Holds a home advert card's image, image size, content type and style code.
 */
package com.renvozo.rensarix.common.data.card

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CardHomeAdvertEntity(
    val image: String?,
    val image_height: Int,
    val image_width: Int,
    val content_type: String,
    @SerializedName("image_style")
    val imageStyle: Int
) : CardCommonEntity() {
    /**
     * Codes for imageStyle, which Gson fills from the image_style key.
     */
    companion object {
        const val STYLE_HALF_SCREEN = 0
        const val STYLE_FULL_SCREEN = 1
    }
}
