package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.card.CardCommonEntity

//整形项目方案数据
@Keep
data class PlasticProjectMeasuresEntity(
        val title: String,
        val sub_title: String,
        val desc: String,
        val view_number: String,
        val top_tags: ArrayList<String>,
        val bottom_tags: ArrayList<PlasticBottomTagsEntity>
): CardCommonEntity()
