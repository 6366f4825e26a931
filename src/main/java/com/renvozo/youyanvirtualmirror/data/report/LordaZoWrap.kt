/*
 * Holds SkinTab entries alongside data items of any type, so readers must check each item's type.
 */
package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep
import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab

@Keep
data class LordaZoWrap (
    val tabList:List<SkinTab>,
    val dataList:List<Any>
)
