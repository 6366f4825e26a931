package com.renvozo.youyanvirtualmirror.utils

/**
 * Passes the same tips list to each listener in DetectFaceSkinReporter.tipsListeners.
 */
class TipsDispatchAction(private val tips: List<Any>) : () -> Unit {
    override fun invoke() {
        for(tipslistener in DetectFaceSkinReporter.tipsListeners) {
            tipslistener.onTipsLoaded(tips)
        }

    }
}
