package com.renvozo.mqtt.callback;

import androidx.annotation.Keep;

/**
 * A published message was delivered; token is the id that publish handed back.
 */
@Keep
public interface MTMqttDeliveryCompleteCallback extends IMTMqttCallback {
    void onDeliveryComplete(int token);
}
