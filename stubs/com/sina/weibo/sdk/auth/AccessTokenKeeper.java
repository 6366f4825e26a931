/*
 * Only writes the token, while the SDK's AccessTokenKeeper can also read and clear it.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Stand-in for the Weibo SDK's token store (its own preferences file). */
public class AccessTokenKeeper {
    public static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putString("refresh_token", token.getRefreshToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }
}
