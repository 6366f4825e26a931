package com.renvozo.rensarix.common.data

/**
 * 订单核销信息
 */
data class OrderVerifyInfoEntity(
    val verify_code: String,
    val verify_expire_time: String,
    val order_status_name: String,
    val verify_info_tips: String
)
