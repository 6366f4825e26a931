/*
 * Plain holder for one MQTT packet's header values and payload, whose toString prints all of them
 * for debugging.
 */
package com.renvozo.mqtt.model;

import android.util.Base64;

import androidx.annotation.Keep;

import com.renvozo.mqtt.log.IMLog;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class MTMqttMessage {
    //payload长度
    public int payloadlen;
    //qos等级
    public int qos;
    //是否retained消息
    public int retained;
    //消息类型
    public int msgType = -1;
    //重复消息
    public int dup;
    //消息ID
    public int msgid;
    //payload
    public Object payloadObject;

    @Override
    public String toString() {
        String stringPayload;
        // A byte[] payload is Base64-encoded and decoded straight back, so decodeString ends up as
        // those same bytes read as UTF-8.
        if (payloadObject instanceof byte[]) {
            String encodeString = new String(Base64.encode(((byte[]) payloadObject), Base64.DEFAULT), StandardCharsets.UTF_8);
            String decodeString = new String(Base64.decode(encodeString, Base64.DEFAULT), StandardCharsets.UTF_8);
            // Calling toString has a side effect: if the decoded text parses as a JSON object it
            // is logged at info level, otherwise the parse error is logged, both only when IMLog
            // is enabled.
            try {
                JSONObject jsonObject = new JSONObject(decodeString);
                IMLog.info(jsonObject.toString());
            } catch (JSONException e) {
                IMLog.error(e.getMessage());
            }
            stringPayload = decodeString;
        } else {
            // Any other payload, including null, goes through string concatenation, so a null
            // payload prints as "null".
            stringPayload = "" + payloadObject;
        }

        return "MTMqttMessage{" +
                "payloadlen=" + payloadlen +
                ", qos=" + qos +
                ", retained=" + retained +
                ", msgType=" + msgType +
                ", dup=" + dup +
                ", msgid=" + msgid +
                ", strPayload=" + stringPayload +
                '}';
    }
}
