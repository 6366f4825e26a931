package com.renvozo.rensarix.common.data

/**
 * 客服配置
 */
data class OtherInfoEntity(
    val service_tell: String, //客服电话
    val service_time: String, //咨询时间
)
