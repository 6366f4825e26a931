/*
 * Abstract base for message bodies; every subtype carries its content as the string payload.
 */
package im.message.body;

import com.renvozo.mqtt.http.bean.IMBaseBean;

public abstract class MsgBody extends IMBaseBean {

    public String payload;

    @Override
    public String toString() {
        return "MsgBody{" +
                "payload='" + payload + '\'' +
                '}';
    }
}
