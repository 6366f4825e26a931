/*
 * Abstract base for request objects, holding an int token, an identify key, and session and
 * message ids with plain accessors.
 */
package com.renvozo.mqtt.msg;

import androidx.annotation.Keep;

import app.common.util.CommonUtils;

@Keep
public abstract class ReqMessage {


    /**
     * 请求消息与响应消息的一一对应
     */
    public int token;

    /**
     * 消息包唯一键，首次获取时生成
     */
    public String identify;

    /**
     * 会话唯一键
     */
    public String sessionId;

    /**
     * 消息唯一键
     */
    public String messageId;


    public String getIdentify() {
        // Creates the key on the first call and keeps it, so later calls return the same value
        // until setIdentify replaces it; setting null makes the next call generate a new one.
        if (identify == null) {
            identify = CommonUtils.generateUniqueId();
        }
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
