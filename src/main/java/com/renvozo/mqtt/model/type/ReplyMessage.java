/*
 * Holds a message id, an int code, a reason string, and package and session ids, all set together
 * by the single constructor and printed by toString.
 */
package com.renvozo.mqtt.model.type;

public class ReplyMessage extends BaseTypeMessage {
    public String message_id;
    public int code;
    public String reason;
    public String packageId;
    public String sessionId;

    /**
     * Because this is the only constructor, every instance gets all five values at creation,
     * though the public fields can still be overwritten afterwards.
     */
    public ReplyMessage(String message_id_,int code_,String reason_,String packageId_,String sessionId_) {
        message_id = message_id_;
        code = code_;
        reason = reason_;
        packageId = packageId_;
        sessionId = sessionId_;
    }

    @Override
    public String toString() {
        return "ReplyMessage{" +
                "message_id='" + message_id + '\'' +
                ", code=" + code +
                ", reason='" + reason + '\'' +
                ", packageId='" + packageId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
