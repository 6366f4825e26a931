package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.WbAppInfo;

/**
 * Stand-in for the Weibo SDK's client lookup: the Weibo client counts as present when its package
 * is installed on the device.
 */
public class WeiboAppManager {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    public final Context context;

    private WeiboAppManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WeiboAppManager getInstance(Context context) {
        return new WeiboAppManager(context);
    }

    /** The installed Weibo client, or null when there is none. */
    public WbAppInfo getWbAppInfo() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return new WbAppInfo(WEIBO_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
