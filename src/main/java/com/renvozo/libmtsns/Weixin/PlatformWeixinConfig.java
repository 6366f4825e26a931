/*
 * Holds WeChat-specific settings on top of the shared key, id and name. The app secret is returned
 * through the same SnsUtils transform as the app key. The thumbnail size and user interval setters
 * raise their values to a floor.
 */
package com.renvozo.libmtsns.Weixin;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

import app.net.SnsUtils;

public class PlatformWeixinConfig extends PlatformConfig {
    public final static int DEFAULT_THUMBNAILSIZE = 20;
    public final static long DEFAULT_USER_INTERVAL = 10;
    public final static String WEIXIN_PACKAGE = "com.tencent.mm";
    public final static String WEIXIN_SCOPE = "snsapi_userinfo";

    public String AppSecret;
    public int ThumbnailSize = DEFAULT_THUMBNAILSIZE;
    /**
     * Without an initializer this stays 0 until setUserInterval is called; a direct field write
     * skips the floor.
     */
    public long UserInterval;

    public String getAppSecret() {
        return SnsUtils.mtEncodeString(AppSecret, false);
    }
    public int getThumbnailSize() {
        return ThumbnailSize;
    }
    public long getUserInterval() {
        return UserInterval;
    }


    public void setAppSecret(String appSecret) {
        AppSecret = appSecret;
    }
    public void setThumbnailSize(int thumbnailSize) {
        // Example: setThumbnailSize(8) stores 20, while setThumbnailSize(32) stores 32.
        this.ThumbnailSize = Math.max(thumbnailSize,DEFAULT_THUMBNAILSIZE);
    }
    public void setUserInterval(long userInterval) {
        this.UserInterval = Math.max(userInterval,DEFAULT_USER_INTERVAL);
    }

}
