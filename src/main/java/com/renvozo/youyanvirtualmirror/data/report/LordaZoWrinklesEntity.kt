package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep

/*
* 皱纹结果
* */
@Keep
data class LordaZoWrinklesEntity(

    val xwStatusQuo: String,
    val xwCause: String,
    val xwProposal: String,
    // 皱纹分数
    val xwScore: Float,
    // 皱纹等级
    val xwLevel: Int,
    // 皱纹状态
    val xwBTitle: String,
    val xwUri: String,
    val xwChange: Int,
    // 变化解读
    val xwChangeAdvise: String?,
    // 方案
    val xwScheme: ArrayList<SkinSolutionIMBean>

)
