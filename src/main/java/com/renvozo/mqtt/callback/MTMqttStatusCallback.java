package com.renvozo.mqtt.callback;

import androidx.annotation.Keep;

/**
 * Connection state reported by MTMqttClient: an automatic reconnect that succeeded, and a lost
 * connection.
 */
@Keep
public interface MTMqttStatusCallback extends IMTMqttCallback {
    void onConnected(String cause);

    void onConnectionLost(String cause);
}
