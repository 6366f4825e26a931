package com.renvozo.mqtt.params;

import androidx.annotation.Keep;

/**
 * 描述：用来服务于传递发布、订阅、取消订阅等的参数
 */
@Keep
public abstract class BaseMqttParameters {
}
