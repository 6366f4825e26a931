/*
 * Carries a list of BeautyTabItem tabs together with a currentTab string.
 */
package com.renvozo.library.medical.common.bean

data class RensaRixParam(val tabList: List<BeautyTabItem>, val currentTab: String) : BaseBean()
