/*
 * Outgoing request built from a body, receiver and sender. Its three type codes start at -1 and
 * are filled by MessageTransform.toPublishParameters, which reads the body class and writes the
 * result back here.
 */
package im.message;

import com.renvozo.mqtt.msg.ReqMessage;

import im.message.body.MsgBody;

public class PublishMessage extends ReqMessage {

    /**
     * -1 means not yet decided; the transform overwrites this and normalMessageType, but it only
     * reads eventMessageType, so the caller must set that for event bodies.
     */
    public int messageType = -1;

    public int normalMessageType = -1;

    public int eventMessageType =-1;
    /**
     * 消息体
     */
    public MsgBody msgBody;
    /**
     * 发送给谁
     */
    public String receiverId;
    /**
     * 谁发送的
     */
    public String senderId;

    public PublishMessage(MsgBody msgBody, String receiverId, String senderId) {
        this.msgBody = msgBody;
        this.receiverId = receiverId;
        this.senderId = senderId;
    }

    /**
     * maxReadedID and eventMessageId appear as literal null text, since this class has no such
     * fields.
     */
    @Override
    public String toString() {

        return "PublishMessage{" +
                "msgBody=" + msgBody +
                ", receiverId='" + receiverId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", maxReadedID='" + (String) null + '\'' +
                ", messageType=" + messageType +
                ", normalMessageType=" + normalMessageType +
                ", eventMessageType=" + eventMessageType +
                ", eventMessageId='" + (String) null +
                ", token=" + token +
                ", identify='" + getIdentify() + '\'' +
                '}';

    }
}
