/*
 * Recommendation setting record; status defaults to 1, and app_type has no default.
 */
package com.renvozo.youyanapp.ui.data

import androidx.annotation.Keep

@Keep
data class SettingRecommendEntity constructor(
        var gid: String = "",
        val id: String = "",
        var mt_uid: String = "",
        var status: Int = 1,
        var app_type:Int
)
