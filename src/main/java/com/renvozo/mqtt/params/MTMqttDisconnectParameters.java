package com.renvozo.mqtt.params;

import androidx.annotation.Keep;

/**
 * 描述：关闭连接的相关参数体
 */
@Keep
public class MTMqttDisconnectParameters extends BaseMqttParameters {
    /**
     * 超时时长
     */
    public int timeout;
}
