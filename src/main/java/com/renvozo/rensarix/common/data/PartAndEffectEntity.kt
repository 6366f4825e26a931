/*
 * Holds a tree of selectable items whose selection stays tentative until committed. Setting
 * isSelect to a value other than realSelectState flags a pending change. confirm() commits each
 * node's selection down the tree. initState() rolls flagged nodes back to their committed state.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class PartAndEffectEntity(
    val id: Int,
    val name: String,
    val pid: Int,
    val p_name: String,
    val children_items: List<PartAndEffectEntity>?,
    var type: String = "first_part"
) {

    var isSelect: Boolean = false
        set(isSelect) {
            field = isSelect
            if (isSelect != realSelectState) {
                isTempChanged = true
            }
        }

    // Set when the selection differs from the last confirmed state
    var isTempChanged = false

    var realSelectState = false

    fun getIsPart(): Boolean {
        // Any type other than "effect" counts as a part, including the default "first_part".
        return type != "effect"
    }

    fun confirm() {
        realSelectState = isSelect
        isTempChanged = false
        if (children_items == null || children_items.isEmpty()) {
            return
        }
        children_items.forEach {
            it.confirm()
        }
    }

    fun initState() {
        if (isTempChanged) {
            isSelect = realSelectState
        }
        isTempChanged = false
        (children_items ?: return).forEach {
            it.initState()
        }
    }
}
