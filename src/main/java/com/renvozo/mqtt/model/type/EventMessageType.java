/*
 * Lists the event kinds, and each constant's type field equals its declaration position, from 0 to
 * 4.
 */
package com.renvozo.mqtt.model.type;

public enum EventMessageType {
    DelMessage(0), DelSession(1), Recall(2), Subscribe(3), SpoilMedia(4);
    public int type;

    private EventMessageType(int type) {
        this.type = type;
    }
}
