/*
 * Config passed to MessageTransform by the handlers; its constructor accepts a topic type and
 * keeps nothing.
 */
package app.mqtt.topic.config;

import com.renvozo.mqtt.manager.topic.IMTopicType;

import im.listener.Listener;
import im.message.PublishMessage;

public class TopicTypeConfig implements Listener<PublishMessage> {

    public TopicTypeConfig(IMTopicType topicType) {

    }
}
