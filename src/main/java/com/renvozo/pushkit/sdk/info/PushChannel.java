package com.renvozo.pushkit.sdk.info;

/**
 * The push channels with their ids. The id of a vendor channel is also the suffix of its class,
 * com.renvozo.library.pushkit.PushChannel{id}.
 */
public enum PushChannel {
    NONE(0),
    GE_TUI(1),
    XIAO_MI(2),
    MEI_ZU(3),
    FCM(4),
    MT_PUSH(5),
    HUA_WEI(6),
    APNS(7),
    OPPO(8),
    VIVO(9);

    private final int pushChannelId;

    PushChannel(int pushChannelId) {
        this.pushChannelId = pushChannelId;
    }

    public int getPushChannelId() {
        return pushChannelId;
    }

    /**
     * NONE for an unknown id.
     */
    public static PushChannel getPushChannel(int id) {
        for (PushChannel channel : values()) {
            if (channel.pushChannelId == id) {
                return channel;
            }
        }
        return NONE;
    }

    /**
     * True for the id of a channel other than NONE.
     */
    public static boolean isValid(int id) {
        return getPushChannel(id) != NONE;
    }

    /**
     * True when the token comes from a phone maker's own push service.
     */
    public static boolean isManufactor(TokenInfo tokenInfo) {
        if (tokenInfo == null || tokenInfo.pushChannel == null) {
            return false;
        }
        switch (tokenInfo.pushChannel) {
            case XIAO_MI:
            case MEI_ZU:
            case HUA_WEI:
            case OPPO:
            case VIVO:
                return true;
            default:
                return false;
        }
    }

    /**
     * True when the token comes from the app's own push channel.
     */
    public static boolean isMeitu(TokenInfo tokenInfo) {
        return tokenInfo != null && tokenInfo.pushChannel == MT_PUSH;
    }
}
