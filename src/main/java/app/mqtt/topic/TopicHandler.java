/*
 * Contract for the topic handlers that TopicRegistry creates. Every call receives the MQTT client
 * to act on, and publish, subscribe and pull return an int result code.
 */
package app.mqtt.topic;

import com.renvozo.mqtt.manager.jni.MTMqttClient;
import com.renvozo.mqtt.msg.PullMessage;

import im.message.HasReadMessage;
import im.message.PublishMessage;

/**
 * 主题处理器接口，定义发布/订阅/拉取/已读消息的抽象方法
 */
public interface TopicHandler {
    int publishMessage(MTMqttClient mqttClient, PublishMessage message);

    int subscribe2(MTMqttClient mqttClient);

    int pullMessage2(MTMqttClient mqttClient, PullMessage message);

    void publishReadedMessage(MTMqttClient mqttClient, HasReadMessage message);
}
