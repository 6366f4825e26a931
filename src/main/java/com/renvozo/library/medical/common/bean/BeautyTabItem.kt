/*
 * Groups BeautyItem entries under one tab identified by tabType and tabName.
 */
package com.renvozo.library.medical.common.bean

data class BeautyTabItem(
    val tabType: String,
    val tabName: String,
    val list: List<BeautyItem>
) : BaseBean()
