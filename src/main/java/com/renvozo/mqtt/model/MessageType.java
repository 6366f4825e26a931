/*
 * Message kinds with integer codes 0 to 8 that match declaration order, which
 * Message.parseMessageType relies on when indexing values().
 */
package com.renvozo.mqtt.model;

public enum MessageType {
    /**
     * 普通消息
     */
    Normal(0),
    /**
     * 已读消息
     */
    Readed(1),
    Relation(2),
    /**
     * 回复消息
     */
    Reply(3),
    /**
     * 通知同步
     */
    Notify(4),
    /**
     * 拉取
     */
    Pull(5),
    /**
     * 未读消息
     */
    UnRead(6),
    /**
     * 踢下线类型
     */
    Kick(7),
    /**
     * 事件
     */
    Event(8);

    public int type;

    MessageType(int type) {
        this.type = type;
    }
}
