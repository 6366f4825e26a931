/*
 * Contract for a chat message. It exposes an id, an integer type and a timestamp, and nests enums
 * for delivery status and direction-plus-media kind.
 */
package com.renvozo.rensarix.im.data.imEntity;

public interface IMessage {

    /**
     * Send and receive states are separate sets. CREATED is the only state shared by both
     * directions.
     */
    public enum MessageStatus {
        CREATED,
        SEND_GOING,
        SEND_SUCCEED,
        SEND_FAILED,
        RECEIVE_GOING,
        RECEIVE_SUCCEED,
        RECEIVE_FAILED
    }

    /**
     * getType returns an int, not this enum.
     */
    public enum MessageType {
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        SEND_VOICE,
        RECEIVE_VOICE
    }

    public abstract String getMsgId();

    public abstract int getType();

    public abstract long getTimestamp();
}
