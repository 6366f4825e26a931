package com.renvozo.mqtt.manager.topic;

/**
 * Declaration order fixes ordinal values; reordering changes them.
 */
public enum IMTopicType {
    //群聊消息Topic
    GROUP_TOPIC,
    //单聊消息Topic
    PRIVATE_TOPIC,
    //系统消息topic
    SYS_MESSAGE_TOPIC,
    //所有消息Topic
    ALL_TOPIC
}
