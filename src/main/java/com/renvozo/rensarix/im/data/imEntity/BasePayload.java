/*
 * Shared base for message payloads. It holds the sender's avatar and nickname, a link, client
 * details (app origin and version, platform, SDK version), the message source and a push flag.
 * Subclasses add the content fields. The static constants give the allowed codes for message type,
 * source and push. Every field starts at a default, so a fresh payload can be filled in through
 * setters before use.
 */
package com.renvozo.rensarix.im.data.imEntity;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.api.YmyyIMApiProxy;

@Keep
public abstract class BasePayload {
    /**
     * Companion has no members.
     */
    public static final Companion Companion = new Companion();
    /**
     * Values for is_push. Its int default of 0 matches IS_PUSH_DO_NOT, so a payload requests no
     * push unless set_push(1) is called.
     */
    public static final int IS_PUSH_DO = 1;
    public static final int IS_PUSH_DO_NOT = 0;
    /**
     * Message type codes 0 to 5, with -1 for unknown. No field in this class stores them.
     */
    public static final int MESSAGE_TYPE_AUDIO = 2;
    public static final int MESSAGE_TYPE_CARD = 5;
    public static final int MESSAGE_TYPE_EMOJI = 4;
    public static final int MESSAGE_TYPE_IMAGE = 1;
    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_UNKNOWN = -1;
    public static final int MESSAGE_TYPE_VIDEO = 3;
    /**
     * Values for the source field. Its int default of 0 is SOURCE_NORMAL.
     */
    public static final int SOURCE_NORMAL = 0;
    public static final int SOURCE_QUICK_CONSULT = 3;
    public static final int SOURCE_QUICK_REPLY = 4;
    public static final int SOURCE_SYSTEM_ANSWER = 2;
    public static final int SOURCE_SYSTEM_QUESTION = 1;
    public String app_origin = "";
    public String app_version = "";
    public String avatar = "";
    public String link = "";
    public String nickname = "";
    /**
     * Preset to "android". setPlatform can overwrite it with any string.
     */
    public String platform = "android";
    /**
     * This initialiser calls the proxy on every construction, before any subclass constructor body
     * runs. Each payload therefore captures getGid() as it is when the payload is created, and
     * later changes on the proxy do not reach it.
     */
    public String sdk_version = YmyyIMApiProxy.instance.getGid();
    public int source;
    public int is_push;

    public final String getApp_origin() {
        return app_origin;
    }

    public final void setApp_origin(String app_origin) {
        this.app_origin = app_origin;
    }

    public final String getApp_version() {
        return app_version;
    }

    public final void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getPlatform() {
        return platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final String getSdk_version() {
        return sdk_version;
    }

    public final void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public final int getSource() {
        return source;
    }

    public final void setSource(int source) {
        this.source = source;
    }

    public final int is_push() {
        return is_push;
    }

    public final void set_push(int is_push) {
        this.is_push = is_push;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
