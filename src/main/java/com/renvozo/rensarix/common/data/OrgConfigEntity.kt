package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

/**
 * 分院配置
 */
@Keep
data class OrgConfigEntity(
    val cs_org_id: MutableList<String>,   //联系客服分院id数组
    val cs_org_mt_uid: MutableList<String>//联系客服米图用户id数组
)
