/*
 * Holds one queued message as delivered over HTTP, with Base64-encoded cookie and payload fields,
 * and turns them into usable forms. parseCookies yields the raw cookie bytes, and parseMsgBody
 * picks a body class from messagetype and normalmessagetype and fills its payload with the decoded
 * UTF-8 text. The static helpers do the Base64 decoding; android.util.Base64 throws
 * IllegalArgumentException on malformed input, and neither parse method catches it.
 */
package com.renvozo.mqtt.http.bean;

import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.mqtt.model.MessageType;
import com.renvozo.mqtt.model.type.NormalMessageType;

import im.message.body.AudioBody;
import im.message.body.CardBody;
import im.message.body.EmoticonBody;
import im.message.body.GifBody;
import im.message.body.MsgBody;
import im.message.body.TextBody;
import im.message.body.VideoBody;

import java.nio.charset.StandardCharsets;

public class IMHttpQueueMessage extends IMBaseBean {
    /**
     * createdat and expiredat are kept as the raw numbers received; no unit conversion is done
     * anywhere in this class.
     */
    public long createdat;
    public long expiredat;
    public String bizname;
    public String cookie;
    public String messageid;
    public int messagetype;
    public int normalmessagetype;
    public String packageId;
    public String payload;
    public String recvid;
    public String sendid;
    public String sessionId;

    /**
     * Returns the decoded bytes with no charset step; transformStringWithUTF8 adds that step, e.g.
     * "aGk=" becomes "hi".
     */
    public static byte[] transformBytes(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static String transformStringWithUTF8(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public String getBizname() {
        return bizname;
    }

    public long getCreatedat() {
        return createdat;
    }

    public long getExpiredat() {
        return expiredat;
    }

    public String getMessageid() {
        return messageid;
    }

    public int getMessagetype() {
        return messagetype;
    }

    public int getNormalmessagetype() {
        return normalmessagetype;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPayload() {
        return payload;
    }

    public String getRecvid() {
        return recvid;
    }

    public String getSendid() {
        return sendid;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns null, not an empty array, when cookie is null or empty, so callers must check before
     * using the bytes.
     */
    public byte[] parseCookies() {
        if (cookie == null || cookie.isEmpty()) {
            return null;
        }
        return Base64.decode(cookie, Base64.DEFAULT);
    }

    /**
     * Returns null in three cases: an empty payload, a messagetype other than Normal, or a
     * normalmessagetype that none of the six branches match.
     */
    public MsgBody parseMsgBody() {
        MsgBody msgBody = null;
        // TextUtils.isEmpty treats null and "" alike, so a missing payload never reaches the
        // decoder.
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        // Only Normal messages get a body; Readed, Kick and the other types fall through to null
        // even when a payload is present.
        if (messagetype == MessageType.Normal.type) {
            if (normalmessagetype == NormalMessageType.Text.type) {
                msgBody = new TextBody();
                msgBody.payload = transformStringWithUTF8(payload);
            } else if (normalmessagetype == NormalMessageType.Picture.type) {
                // Picture messages are built as GifBody; every branch stores the same decoded
                // text, and only the body class differs.
                msgBody = new GifBody();
                msgBody.payload = transformStringWithUTF8(payload);
            } else if (normalmessagetype == NormalMessageType.Audio.type) {
                msgBody = new AudioBody();
                msgBody.payload = transformStringWithUTF8(payload);
            } else if (normalmessagetype == NormalMessageType.Video.type) {
                msgBody = new VideoBody();
                msgBody.payload = transformStringWithUTF8(payload);
            } else if (normalmessagetype == NormalMessageType.Emoticon.type) {
                msgBody = new EmoticonBody();
                msgBody.payload = transformStringWithUTF8(payload);
            } else if (normalmessagetype == NormalMessageType.Card.type) {
                msgBody = new CardBody();
                msgBody.payload = transformStringWithUTF8(payload);
            }
        }
        return msgBody;
    }

    public void setBizname(String bizname) {
        this.bizname = bizname;
    }

    public void setCreatedat(long createdat) {
        this.createdat = createdat;
    }

    public void setExpiredat(long expiredat) {
        this.expiredat = expiredat;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public void setMessagetype(int messagetype) {
        this.messagetype = messagetype;
    }

    public void setNormalmessagetype(int normalmessagetype) {
        this.normalmessagetype = normalmessagetype;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setRecvid(String recvid) {
        this.recvid = recvid;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
