/*
 * Receives the outcome of an MQTT command, named by action and tied to its request by an int
 * token.
 */
package com.renvozo.mqtt.callback;

import androidx.annotation.Keep;

/**
 * @desc: MTMqtt指令层回调
 **/
@Keep
public interface MTMqttCommandCallback extends IMTMqttCallback {
    void onSuccess(String actionName, int token);
    void onFailure(String actionName, int resultCode, String resultMsg, int token);
}
