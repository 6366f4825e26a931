/*
 * Carries a single client id that is set at construction and can be read or replaced through the
 * getter and setter; toString prints it.
 */
package com.renvozo.mqtt.model.type;

public class KickMessage extends BaseTypeMessage {


    public String mClientId;

    public KickMessage(String clientId) {
        mClientId = clientId;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    @Override public String toString() {
        return "KickMessage{" +
        "mClientId='" + mClientId + '\'' +
        '}';
    }
}
