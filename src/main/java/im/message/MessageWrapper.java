/*
 * Bundles a NotifyMessage with an integer result code and retry count, all set by the constructor
 * in public mutable fields.
 */
package im.message;

import com.renvozo.mqtt.http.bean.IMBaseBean;

public class MessageWrapper extends IMBaseBean {

    public int resultCode;
    public int retryCount;
    public NotifyMessage message;

    public MessageWrapper(int resultCode, int retryCount, NotifyMessage message) {

        this.resultCode = resultCode;
        this.retryCount = retryCount;
        this.message = message;
    }
}
