/*
 * Topic handler that only subscribes to the app-wide system topic "/topic/system/<appName>" with
 * QoS 1. Read receipts are ignored, and pull and publish calls do nothing except return -999.
 * Callers get no registry entry or failure notice from them.
 */
package app.mqtt.topic;

import com.renvozo.mqtt.manager.IMBuilder;
import com.renvozo.mqtt.manager.jni.MTMqttClient;
import com.renvozo.mqtt.msg.PullMessage;
import im.message.HasReadMessage;
import im.message.PublishMessage;

/**
 * 系统主题处理器
 * 只负责订阅系统主题，不处理发送消息和拉取消息
 */
public final class SystemTopicHandler implements TopicHandler {

    public static final SystemTopicCompanion companion = new SystemTopicCompanion();
    public final IMBuilder builder;

    public SystemTopicHandler(IMBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void publishReadedMessage(MTMqttClient mqttClient, HasReadMessage message) {
        // 系统主题不处理已读消息
    }

    @Override
    public final int pullMessage2(MTMqttClient mqttClient, PullMessage message) {
        // 系统主题不处理拉取消息的逻辑
        return -999;
    }

    @Override
    public final int subscribe2(MTMqttClient mqttClient) {
        // The same system topic string that AllTopicHandler subscribes to alongside the chat
        // topic.
        String topicName = String.format("/topic/system/%s", builder.appName);
        return mqttClient.subscribe(topicName, 1);
    }

    @Override
    public final int publishMessage(MTMqttClient mqttClient, PublishMessage message) {
        return -999;
    }

    public static final class SystemTopicCompanion {
        private SystemTopicCompanion() {
        }
    }
}
