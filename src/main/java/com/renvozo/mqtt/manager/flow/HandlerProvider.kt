/*
 * Acts as a () -> Handler factory for lazy(): each call starts a new thread named IMFlowExecutor
 * and returns a Handler bound to its looper.
 */
package com.renvozo.mqtt.manager.flow

import android.os.Handler
import android.os.HandlerThread
import com.renvozo.mqtt.log.IMLog

object HandlerProvider : () -> Handler {

    override fun invoke(): Handler {
        val handlerThread = HandlerThread("IMFlowExecutor")
        handlerThread.start()
        if(IMLog.enabled) IMLog.debug("/// handler----->looper =" + handlerThread.looper)
        return Handler(handlerThread.looper)
    }
}
