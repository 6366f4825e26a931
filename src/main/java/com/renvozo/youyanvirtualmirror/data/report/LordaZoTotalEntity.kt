package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep

/*
* 总评结果
* */
@Keep
data class LordaZoTotalEntity(

    // 总评建议
    val overallProposal: String,
    val overallBTitle: String,
    // 肤色uri
    val overallUri: String,
    // 肤色等级code
    val skinCode: String,
    // 肤色色值code
    val skinColorCode: String,
    // 总评分数
    val overallScore: Float,
    val sbScore: Float,
    // 痘痘粉刺
    val ddScore: Float,
    // 黑头粗大
    val htScore: Float,
    val hyqScore: Float,
    // 痘印
    val ydScore: Float,
    // 皱纹
    val xwScore: Float,
    // 敏感度
    val mgScore: Float

)
