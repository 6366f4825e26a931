/*
 * Request object carrying sender, receiver and session ids plus maxReadedId, all set once by the
 * constructor and held in public fields for callers to read or change.
 */
package im.message;

import com.renvozo.mqtt.msg.ReqMessage;

public class HasReadMessage extends ReqMessage {

    /**
     * 发送给谁
     */
    public String receiverId;
    /**
     * 谁发送的
     */
    public String senderId;

    public String maxReadedId;

    /**
     * 会话id
     */
    public String sessionId;

    public HasReadMessage(String senderId, String receiverId, String maxReadedId, String sessionId) {

        this.senderId = senderId;
        this.receiverId = receiverId;
        this.maxReadedId = maxReadedId;
        this.sessionId = sessionId;
    }

    /**
     * Adds the inherited token and getIdentify() value to the local ids so a logged request shows
     * which request it belongs to; sessionId is not printed.
     */
    @Override
    public String toString() {
        return "HasReadMessage{" +
                "receiverId='" + receiverId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", maxReadedId='" + maxReadedId + '\'' +
                ", token=" + token +
                ", identify='" + getIdentify() + '\'' +
                '}';
    }
}
