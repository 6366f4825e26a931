/*
 * Runs one connection attempt for an IMFlowExecutor. The executor's connector connects and hands
 * the resulting MTMqttClient to the callback, and any Exception thrown instead is logged and
 * reported to the shared IMManager as a status change.
 */
package com.renvozo.mqtt.manager.flow

import com.renvozo.mqtt.log.IMLog
import com.renvozo.mqtt.manager.IMManager
import com.renvozo.mqtt.manager.jni.MTMqttClient

/**
 * 连接网络
 */
class ConnectRunnable(executor: IMFlowExecutor, private val callback: (MTMqttClient) -> Unit): Runnable {

    private val executor: IMFlowExecutor = executor

    override fun run() {
        try {
            executor.connector.connect(callback)
        } catch (e: Exception) {
            if(IMLog.enabled) IMLog.error(
                "/// IMFlowExecutor connect failed, threadId =" + Thread.currentThread().id + " \n, exception: " +
                        IMLog.stackTraceToString(e))
            // double-checked creation of the shared IMManager
            if (IMManager.instance == null) {
                synchronized(IMManager::class.java) {
                    if (IMManager.instance == null) {
                        IMManager.instance = IMManager()
                    }
                }
            }
            val instance: IMManager = IMManager.instance!!
            // Reports codes 2 and -1 with a fixed message, after the manager has been created here
            // if no instance existed yet.
            instance.onStatusChange(2, -1, "Connect Exception")
        }
    }
}
