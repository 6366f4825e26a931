/*
 * Creation settings with two int options: whether messages may be sent while disconnected, and how
 * many may be buffered then. toString prints both values.
 */
package com.renvozo.mqtt.params;

import androidx.annotation.Keep;

/**
 * 描述：创建的时候使用，存储创建的相关数据（当网络断开的时候，能否发送消息）
 */
@Keep
public class MTMqttCreateParameters extends BaseMqttParameters {
    public int sendWhileDisconnected;
    /**
     * 在断开状态的时候，允许发送的消息数量
     */
    public int maxBufferedMessages;

    @Override
    public String toString() {
        return "MTMqttCreateParameters{" +
                "sendWhileDisconnected=" + sendWhileDisconnected +
                ", maxBufferedMessages=" + maxBufferedMessages +
                '}';
    }
}
