package com.renvozo.youyanvirtualmirror.listener

/** Told when DetectFaceSkinReporter has reported a finished mirror check. */
interface Callback2 {
    fun onComplete()
}
