/*
 * Holds original picture URLs; stays Serializable because SelectSkinListEntity serializes it.
 */
package com.renvozo.rensarix.common.data.im

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SelectSkinPicListEntity(
    val original_pic_url: ArrayList<String>
) :Serializable
