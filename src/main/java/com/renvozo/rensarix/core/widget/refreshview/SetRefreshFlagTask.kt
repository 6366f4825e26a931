package com.renvozo.rensarix.core.widget.refreshview

/**
 * Behaves exactly like ResetRefreshFlagTask. Phase 0 clears the flag, phase 1 sets it, and any other
 * phase throws.
 */
class SetRefreshFlagTask(val phase: Int, val layout: Any) : Runnable {

    override fun run() {
        when (phase) {
            0 -> {
                layout as YmyyRefreshLayout
                layout.mEnableLoadMoreWhenContentNotFull = false
            }
            1 -> {
                layout as YmyyRefreshLayout
                layout.mEnableLoadMoreWhenContentNotFull = true
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
