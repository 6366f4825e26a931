/*
 * Gson-mapped data for a scheme author shown with a quality scheme; the JSON key title_icon fills
 * titleIcon.
 */
package com.renvozo.rensarix.common.data.goods

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QualityDoctorEntity(
        val name: String,           // 方案师名称
        val title: String,          // 方案师职称
        val img: String,            // 图片url
        val intro: String,          // 简介
        @SerializedName("title_icon")
        val titleIcon: String
)
