/*
 * Collects the data for one publish call: topic, raw payload bytes, sender, receiver and session
 * ids, MQTT qos and retain values, and int codes for message, normal and event type. It also
 * carries read-state fields, a batch id, cookies and a list of pull entries. Every field is
 * public, and unset fields keep Java defaults of null or zero, except token.
 */
package com.renvozo.mqtt.params;

import androidx.annotation.Keep;

import com.renvozo.mqtt.msg.FetchSessionMessage;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 描述：发布消息的参数体
 */
@Keep
public class MTMqttPublishParameters extends BaseMqttParameters {

    /**
     * Topic the payload is published to; like every String field here, it stays null until
     * assigned.
     */
    public String topicName;
    /**
     * 发布的消息体
     */
    public byte[] payload;

    /**
     * 消息所发送的主体
     */
    public String senderId;

    /**
     * 消息接收人id
     */
    public String receiverId;


    /**
     * 会话ID
     */
    public String sessionId;
    /**
     * 消息质量
     */
    public int qos;

    /**
     * 是否针对该消息在服务器上进行持久化
     * 0 不持久化 1 持久化
     */
    public int retained;
    /**
     * 服务器返回已读人数的最大MessageId
     */
    public String maxReadedId;


    /**
     * 消息所创建时间
     */
    public long createAt;

    /**
     * 消息类型
     */
    public int messageType;
    /**
     * 普通消息的具体消息类型
     */
    public int normalMessageType;

    /**
     * 消息事件的具体消息类型
     */
    public int eventMessageType;

    /**
     * 批次Id
     */
    public String packageId;

    public byte[] cookies;

    /**
     * 客户端消息的本地唯一键(标识同一条消息的所有端)
     */
    public String messageId;


    /**
     * Reader user id, kept next to maxReadedId and printed by toString.
     */
    public String readedUid;


    /**
     * 订阅会话拉取数据的数据体
     */
    public LinkedList<FetchSessionMessage> pullInfoList;

    /**
     * Defaults to -1, unlike the other int fields here, which default to 0.
     */
    public int token = -1;

    @Override
    public String toString() {
        // Arrays.toString prints payload and cookies element by element, so a large payload
        // produces a long string; null arrays print as null.
        return "MTMqttPublishParameters{" +
                "topicName='" + topicName + '\'' +
                ", payload=" + Arrays.toString(payload) +
                ", senderId='" + senderId + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", qos=" + qos +
                ", retained=" + retained +
                ", maxReadedId='" + maxReadedId + '\'' +
                ", createAt=" + createAt +
                ", messageType=" + messageType +
                ", normalMessageType=" + normalMessageType +
                ", eventMessageType=" + eventMessageType +
                ", packageId='" + packageId + '\'' +
                ", cookies=" + Arrays.toString(cookies) +
                ", messageId=" + messageId+
                ", readedUid=" + readedUid+
                ", token=" + token+
                '}';
    }
}
