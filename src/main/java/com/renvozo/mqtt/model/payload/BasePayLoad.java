/*
 * Base payload type for event and normal messages, holding one public string field that toString
 * prints.
 */
package com.renvozo.mqtt.model.payload;

import androidx.annotation.Keep;

@Keep
public class BasePayLoad {

    /**
     * 辅助字段 @sdk_payload
     */
    @Keep
    public String _sdk_payload;


    @Override public String toString() {
        return "BasePayLoad{" +
        "sdk_payload='" + _sdk_payload + '\'' +
        '}';
    }
}
