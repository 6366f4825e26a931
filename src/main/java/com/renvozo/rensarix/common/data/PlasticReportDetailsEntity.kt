/*
 * Gson-mapped report details: the current tab, two face images, an optional tab list and an
 * optional PlasticImEntity block.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

/**
 * Only tabList and im are declared nullable, so callers must check them.
 */
@Keep
data class PlasticReportDetailsEntity(
        //当前tab
        val currentTab: String,
        //面部图片左图
        val leftImage: String,
        //面部图片右图
        val rightImage: String,
        //tab栏
        val tabList: ArrayList<PlasticTabEntity>?,
        val im:PlasticImEntity?
)
