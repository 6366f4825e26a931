/*
 * Selectable tree node that keeps a pending choice in isSelect and a committed one in
 * realSelectState; confirm commits pending edits and initState discards them, each recursing into
 * children.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class OperationEntity(
    val id: Int,
    val name: String,
    var children_items: List<OperationEntity>? = null
) {
    var isSelect = false
        set(value) {
            field = value
            // Setting the value back to the committed one leaves the flag set, and only confirm or
            // initState clears it.
            if (value != realSelectState) {
                isTempChanged = true
            }
        }

    var isTempChanged = false

    var realSelectState = false

    fun confirm() {
        realSelectState = isSelect
        isTempChanged = false
        children_items?.forEach {
            it.confirm()
        }
    }

    fun initState() {
        if (isTempChanged) {
            isSelect = realSelectState
        }
        isTempChanged = false

        children_items?.forEach {
            it.initState()
        }
    }

}
