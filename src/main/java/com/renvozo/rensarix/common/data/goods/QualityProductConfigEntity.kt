/*
 * Pairs the common config with a mutable tab list, giving the tab names for display and marking
 * default child tabs as selected.
 */
package com.renvozo.rensarix.common.data.goods

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity

@Keep
data class QualityProductConfigEntity(
    val common_config: QualityProductCommonConfigEntity,
    val tab_list: MutableList<SimpleTabEntity>
) {
    fun getTabNameList() =
        if (tab_list.isEmpty()) emptyList()
        else ArrayList<String>().apply {
            tab_list.forEach {
                add(it.tab_name)
            }
        }

    /**
     * Changes the children in place: a child whose tab_id equals "0" gets isSelect true, and any
     * other child keeps its current isSelect.
     */
    fun initTabList() {
        if (tab_list.isEmpty()) return
        val defaultTab = "0"
        tab_list.forEach {
            // Tabs with null or empty children are skipped.
            if (it.children.isNullOrEmpty()) return@forEach
            it.children.forEach { c ->
                if (c.tab_id == defaultTab) c.isSelect = true
            }
        }
    }
}
