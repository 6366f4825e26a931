package com.renvozo.mqtt.callback;

import androidx.annotation.Keep;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;

/**
 * Hands MTMqttClient's connection changes to IMManager: an automatic reconnect that succeeded
 * reports status 1, a lost connection status 0 with the cause as reason.
 */
@Keep
public class SimpleStatusCallback implements MTMqttStatusCallback {

    @Override
    public void onConnected(String cause) {
        if (IMLog.enabled) {
            IMLog.debug("Status ... onConnected:" + cause);
        }
        IMManager.getInstance().onStatusChange(1, 0, null);
    }

    @Override
    public void onConnectionLost(String cause) {
        if (IMLog.enabled) {
            IMLog.warn("Status ... onConnectionLost:" + cause);
        }
        IMManager.getInstance().onStatusChange(0, 0, cause);
    }
}
