/*
 * Subscribes an MTMqttClient through TopicHandler.subscribe2 and returns its status code. When all
 * is true, one ALL_TOPIC handler is used; otherwise the private and system-message handlers are
 * used in turn.
 */
package com.renvozo.mqtt.manager.flow

import app.mqtt.topic.TopicHandler
import app.mqtt.topic.TopicRegistry
import com.renvozo.mqtt.manager.IMBuilder
import com.renvozo.mqtt.manager.jni.MTMqttClient
import com.renvozo.mqtt.manager.topic.IMTopicType

/**
 * 订阅
 */
class IMSubscriber constructor(private val imBuilder: IMBuilder, private val all: Boolean) {

    // 固定的topics订阅
    private val topics: Array<TopicHandler> = arrayOf(
        TopicRegistry.getHandler(IMTopicType.PRIVATE_TOPIC, imBuilder),
        TopicRegistry.getHandler(IMTopicType.SYS_MESSAGE_TOPIC, imBuilder)
    )

    // 全部topic订阅, 首次使用时创建
    private val subscriberAll: TopicHandler by lazy { TopicRegistry.getHandler(IMTopicType.ALL_TOPIC, imBuilder) }


    fun subscribe(mqttClient: MTMqttClient): Int {
        var result = -999;
        if (!all) {
            if (topics.isNotEmpty()) {
                // Each handler overwrites result, so only the last handler's code is returned.
                topics.forEach { topicHandler -> result = topicHandler.subscribe2(mqttClient) }
            }
        } else {
            result = subscriberAll.subscribe2(mqttClient)
        }
        return result
    }
}
