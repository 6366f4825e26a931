package com.renvozo.pushkit.sdk.info;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A device token and the channel that issued it.
 */
public class TokenInfo implements Serializable {

    public PushChannel pushChannel;
    public String deviceToken;

    public TokenInfo(PushChannel pushChannel, String deviceToken) {
        this.pushChannel = pushChannel;
        this.deviceToken = deviceToken;
    }

    /**
     * True when only one of them is null, or their channels or tokens differ.
     */
    public static boolean isDiff(TokenInfo a, TokenInfo b) {
        if (a == null || b == null) {
            return a != b;
        }
        return a.pushChannel != b.pushChannel || !TextUtils.equals(a.deviceToken, b.deviceToken);
    }

    @Override
    public String toString() {
        return "TokenInfo{" + pushChannel + ", " + deviceToken + "}";
    }
}
