/*
 * Carries one user id, which is set at construction and printed by toString; there is no setter,
 * but the field is public.
 */
package com.renvozo.mqtt.model.type;

public class ReadedMessage extends BaseTypeMessage {


    public String readedUid;


    public ReadedMessage(String readedUid) {
        this.readedUid = readedUid;
    }

    @Override public String toString() {
        return "ReadedMessage{" +
        "readedUid='" + readedUid + '\'' +
        '}';
    }
}
