/*
 * Holds one event message built from raw constructor arguments. The int event code is turned into
 * an EventMessageType, and the untyped payload is cast to BasePayLoad.
 */
package com.renvozo.mqtt.model.type;

import com.renvozo.mqtt.model.payload.BasePayLoad;

public class EventMessage extends BaseTypeMessage{
    public String sendId;
    public String receiveId;
    public String messageId;
    public EventMessageType type;
    public BasePayLoad payload;

    public EventMessage(String senderId, String receiverId, String mListIdentify, int event_, Object payload_) {
        sendId = senderId;
        receiveId = receiverId;
        messageId = mListIdentify;
        type = parseMessageType(event_);
        // A payload that is not a BasePayLoad throws ClassCastException here, while null is stored
        // as null.
        payload = (BasePayLoad) payload_;
    }

    public EventMessageType parseMessageType(int event_) {
        // Picks the constant by its position in values(), not by its type field, so 2 gives Recall
        // and a value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return EventMessageType.values()[event_];
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "sendId='" + sendId + '\'' +
                ", receiveId='" + receiveId + '\'' +
                ", messageId='" + messageId + '\'' +
                ", type=" + type +
                ", payload=" + payload +
                '}';
    }
}
