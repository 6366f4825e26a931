package com.renvozo.rensarix.core.widget.refreshview

/**
 * Phase 0 sets P to false and phase 1 sets it to true; any other phase throws. Layout must be a
 * YmyyRefreshLayout.
 */
class ResetRefreshFlagTask(val phase: Int, val layout: Any) : Runnable {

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
