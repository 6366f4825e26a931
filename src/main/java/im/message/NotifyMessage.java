/*
 * Message record holding type codes, body, ids and two long timestamps in public fields. The
 * constructor fills the ids, body, msgType and both timestamps. normalMessageType,
 * eventMessageType, eventOuterMessageId and sessionId are not set there and start as 0 or null
 * until assigned directly.
 */
package im.message;

import com.renvozo.mqtt.http.bean.IMBaseBean;

import im.message.body.MsgBody;

public class NotifyMessage extends IMBaseBean {

    /**
     * @see com.renvozo.mqtt.model.MessageType
     */
    public int msgType;

    /**
     * @see com.renvozo.mqtt.model.type.NormalMessageType
     */
    public int normalMessageType;

    /**
     * @see com.renvozo.mqtt.model.type.EventMessageType
     */
    public int eventMessageType;
    /**
     * 消息体
     */
    public MsgBody msgBody;

    public long createAt;
    public long expiredAt;

    public String packageId;

    public String senderId;
    public String messageId;
    public String receiverId;
    public String eventOuterMessageId;
    /**
     * 会话id
     */
    public String sessionId;

    /**
     * The messageType argument is stored in msgType, not in normalMessageType or eventMessageType.
     */
    public NotifyMessage(String messageId, String senderId, String receiverId, String packageId, MsgBody body, int messageType, long createAt, long expiredAt, byte[] extensions) {

        this.senderId = senderId;
        this.msgBody = body;
        this.messageId = messageId;
        this.packageId = packageId;

        this.receiverId = receiverId;
        this.msgType = messageType;
        this.createAt = createAt;
        this.expiredAt = expiredAt;
    }

    /**
     * Prints all twelve fields; msgBody shows through MsgBody.toString, which every body subclass
     * here inherits, so only its payload appears.
     */
    @Override
    public String toString() {
        return "NotifyMessage{" +
                "msgType=" + msgType +
                ", normalMessageType=" + normalMessageType +
                ", eventMessageType=" + eventMessageType +
                ", msgBody=" + msgBody +
                ", createAt=" + createAt +
                ", expiredAt=" + expiredAt +
                ", packageId=" + packageId +
                ", senderId='" + senderId + '\'' +
                ", messageId='" + messageId + '\'' +
                ", eventOuterMessageId='" + eventOuterMessageId + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
