package com.renvozo.rensarix.core.widget.refreshview

/**
 * Behaves exactly like ResetRefreshFlagTask. Phase 0 clears P, phase 1 sets it, and any other
 * phase throws.
 */
class SetRefreshFlagTask(val phase: Int, val layout: Any) : Runnable {

    override fun run() {
        when (phase) {
            0 -> {
                layout as YmyyRefreshLayout
                layout.P = false
            }
            1 -> {
                layout as YmyyRefreshLayout
                layout.P = true
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
