/*
 * Lists the normal message kinds, and each constant's type field equals its declaration position,
 * from 0 to 5.
 */
package com.renvozo.mqtt.model.type;

public enum NormalMessageType {
    Text(0), Picture(1), Audio(2), Video(3), Emoticon(4), Card(5);
    public int type;

    private NormalMessageType(int type) {
        this.type = type;
    }
}
