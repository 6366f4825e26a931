/*
 * Holds a message id, an int code and a reason stored as a boxed Byte array. There is no declared
 * constructor, so callers fill the public fields directly.
 */
package com.renvozo.mqtt.model.type;

import java.util.Arrays;

public class RefusedMessage extends BaseTypeMessage{
    public String MessageID;
    public int Code;
    public Byte[] Reason;

    @Override
    public String toString() {
        return "RefusedMessage{" +
                "MessageID='" + MessageID + '\'' +
                ", Code=" + Code +
                ", Reason=" + Arrays.toString(Reason) +
                '}';
    }
}
