package com.renvozo.rensarix.core.widget.refreshview

/**
 * Phase 0 turns loading more on a short list off and phase 1 turns it on; any other phase throws. Layout must be a
 * YmyyRefreshLayout.
 */
class ResetRefreshFlagTask(val phase: Int, val layout: Any) : Runnable {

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
