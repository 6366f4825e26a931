/*
 * When invoked, passes the tips list to each listener currently in
 * DetectFaceSkinReporter.tipsListeners.
 */
package com.renvozo.youyanvirtualmirror.utils

import com.renvozo.youyanvirtualmirror.data.TipsOfficial

class TipsDispatchAction(private val tips: List<TipsOfficial>) : () -> Unit {
    override fun invoke() {
        for(tipslistener in DetectFaceSkinReporter.tipsListeners) {
            tipslistener.onTipsLoaded(tips)
        }

    }
}
