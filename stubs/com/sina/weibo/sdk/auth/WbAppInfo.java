package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's description of the installed Weibo client. */
public class WbAppInfo {
    public final String packageName;

    public WbAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLegal() {
        return packageName != null && !packageName.isEmpty();
    }
}
