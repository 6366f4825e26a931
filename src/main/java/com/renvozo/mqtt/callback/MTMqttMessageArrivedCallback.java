package com.renvozo.mqtt.callback;

import androidx.annotation.Keep;

import com.renvozo.mqtt.model.MTMqttMessage;

/**
 * A decoded message that arrived on a subscribed topic.
 */
@Keep
public interface MTMqttMessageArrivedCallback extends IMTMqttCallback {
    void onMessageArrived(String topicName, MTMqttMessage message);
}
