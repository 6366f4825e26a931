/*
 * Decoded message handed to callers: the constructor stores timestamps, ids, cookie bytes and
 * package id as given, turns the integer type into a MessageType, and casts the payload object to
 * BaseTypeMessage.
 */
package com.renvozo.mqtt.model;

import androidx.annotation.Keep;

import com.renvozo.mqtt.model.type.BaseTypeMessage;

import java.util.Arrays;
import java.util.HashMap;

@Keep
public class Message {
    public long createdAt;
    public long expiredAt;
    public String messageId;
    public MessageType type;
    public BaseTypeMessage payload;
    public byte[] cookies;
    public String packageId;
    public String maxReadedId;

    public Message(long createdAt, long expiredAt, String messageId, int type, Object payload, String packageId, String maxReadedId, byte[] cookies) {
        this.createdAt = createdAt;
        this.expiredAt = expiredAt;
        this.messageId = messageId;
        this.type = parseMessageType(type);
        // A payload that is not a BaseTypeMessage throws ClassCastException here, while null
        // passes the cast.
        this.payload = ((BaseTypeMessage) payload);
        this.packageId = packageId;
        this.maxReadedId = maxReadedId;
        this.cookies = cookies;
    }

    public HashMap<String, String> parseCookie(String cookies) {
        return new HashMap<>();
    }

    public MessageType parseMessageType(int type) {
        // Indexes values() by the integer, which works because each MessageType's code equals its
        // position, e.g. 7 gives Kick; a value outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        return MessageType.values()[type];
    }

    @Override
    public String toString() {
        return "Message{" +
                "createdAt=" + createdAt +
                ", expiredAt=" + expiredAt +
                ", packageId=" + packageId +
                ", maxReadedId=" + maxReadedId +
                ", messageId='" + messageId +
                ", type=" + type +
                ", payload=" + payload +
                ", cookies=" + Arrays.toString(cookies) +
                '}';

    }
}
