package com.renvozo.mqtt.callback;

import androidx.annotation.Keep;

import com.renvozo.mqtt.log.IMLog;

/**
 * Delivery of a publish only reaches the broker; the send result comes with the server's Reply,
 * so this only logs the token.
 */
@Keep
public class SimpleDeliveryCompleteCallback implements MTMqttDeliveryCompleteCallback {

    @Override
    public void onDeliveryComplete(int token) {
        if (IMLog.enabled) {
            IMLog.debug("Delivery ... onDeliveryComplete, token:" + token);
        }
    }
}
