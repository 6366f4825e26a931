/*
 * Holds the permission scope and the user-info refresh interval in seconds, which defaults to one
 * hour.
 */
package com.renvozo.libmtsns.Facebook;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

/**
 * Facebook平台配置
 */
public class PlatformFacebookConfig extends PlatformConfig {
    public static final long DEFAULT_USER_INTERVAL = 60 * 60;//单位：秒
    public String Scope;
    public long UserInterval;

    public String getScope() {
        return Scope;
    }

    public void setScope(String scope) {
        this.Scope = scope;
    }

    public long getUserInterval() {
        return UserInterval == 0 ? DEFAULT_USER_INTERVAL : UserInterval;
    }

    public void setUserInterval(long userInterval) {
        // Values below 3600 are raised, so 600 becomes 3600. getUserInterval also maps a stored 0
        // to 3600.
        UserInterval = Math.max(userInterval, DEFAULT_USER_INTERVAL);
    }
}
