/*
 * Holds one normal message built from raw constructor arguments. The int type code is turned into
 * a NormalMessageType, and the untyped payload is cast to BasePayLoad.
 */
package com.renvozo.mqtt.model.type;

import com.renvozo.mqtt.model.payload.BasePayLoad;

public class NormalMessage extends BaseTypeMessage {
    public String sendId;
    public String receiveId;
    public String sessionId;
    public NormalMessageType type;
    public BasePayLoad Payload;

    public NormalMessage(String senderId, String receiverId, String SessionId, int type_, Object payload_) {
        sendId = senderId;
        receiveId = receiverId;
        sessionId = SessionId;
        type = parseMessageType(type_);
        // A payload that is not a BasePayLoad throws ClassCastException here, while null is stored
        // as null.
        Payload = (BasePayLoad) payload_;
    }

    public NormalMessageType parseMessageType(int type_) {
        // Indexes values() by position, so 0 gives Text and 5 gives Card, and any other value
        // throws ArrayIndexOutOfBoundsException.
        return NormalMessageType.values()[type_];
    }

    @Override
    public String toString() {
        return "NormalMessage{" +
                "sendId='" + sendId + '\'' +
                ", receiveId='" + receiveId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", type=" + type +
                ", Payload=" + Payload +
                '}';
    }
}
