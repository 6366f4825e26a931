/*
 * Holds an IMBuilder and lazily builds from it the MqttConnector, an all-topics IMSubscriber and a
 * Handler on its own thread.
 */
package com.renvozo.mqtt.manager.flow

import android.os.Handler
import app.im.dispatch.flow.MqttConnector
import com.renvozo.mqtt.manager.IMBuilder

/**
 * 业务流程执行器
 */
class IMFlowExecutor constructor(imBuilder: IMBuilder) {

    @JvmField
    val imBuilder: IMBuilder = imBuilder

    val connector: MqttConnector by lazy { MqttConnector(imBuilder) }

    val subscriber: IMSubscriber by lazy { IMSubscriber(imBuilder = this.imBuilder, all = true) }

    val handler: Handler by lazy(HandlerProvider)

    init {
        // Reading handler here makes its thread start during construction, and an empty message is
        // then posted to it.
        handler.obtainMessage().sendToTarget()
    }
}
