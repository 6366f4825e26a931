/*
 * Gson-mapped text for one tab: before and after descriptions, a project title and a countdown
 * number.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

/**
 * count is a primitive Int, so it stays zero when the JSON omits it.
 */
@Keep
data class PlasticTitleDescEntity(
        //tab类型
        val tabType: String,
        val beforeDesc: String?,
        val afterDesc: String?,
        /**
         * 项目标题
         */
        val title: String?,
        /**
         * 面诊倒计时
         */
        val count: Int,

)
