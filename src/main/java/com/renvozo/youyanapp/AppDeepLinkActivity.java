/*
 * Short-lived activity that takes the incoming deep-link URI, starts the screen that should handle
 * it, and finishes itself in every case through the finally block. Before the privacy flag is
 * stored, it sends the user to SplashActivity and drops the URI. A "main" host opens MainActivity
 * on a tab picked from the first path segment. Any other host is routed by PageRouter straight
 * away when MainActivity is already open, or handed to MainActivity in extras otherwise.
 */
package com.renvozo.youyanapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renvozo.youyanapp.ui.main.view.MainActivity;

import i.a.a.c.router.PageRouter;
import app.account.login.ActivityTracker;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * <p>
 * 深度链接Activity
 */
public final class AppDeepLinkActivity extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        Uri uri = intent.getData();
        LogUtils.d("AppDeepLinkActivity--onCreate--uri-->" + uri);

        // The finally block finishes the activity even for a null URI or a failure; the inner
        // catch only logs, so routing errors do not escape onCreate.
        try {
            if (uri != null) {
                try {
                    // A missing key reads as false, so a fresh install counts as not yet agreed.
                    if (!SPUtils.getInstance().getBoolean("SP_ADDITIONAL_KEY_USER_PRIVACY_002", false)) {
                        // 用户隐私政策还未签署
                        startActivity(
                                new Intent(this, SplashActivity.class)
                        );
                    } else {
                        boolean isHomeOpen = ActivityTracker.isActivityOpen(MainActivity.class);

                        // 通过首页页面进行打开
                        if (Intrinsics.areEqual(uri.getHost(), "main")) {
                            LogUtils.d("需要打开的页面就是首页-->" + uri);

                            // An empty path means the home tab. For example, host main with path
                            // /msg yields "msg" and tab index 2, while unknown segments fall to
                            // index 0.
                            String string = uri.getPathSegments().isEmpty() ? "home" : uri.getPathSegments().get(0);
                            Intrinsics.checkExpressionValueIsNotNull(string, "uri.pathSegments[0]");
                            int index;
                            switch (string) {
                                case "msg":
                                    index = 2;
                                    break;
                                case "mine":
                                    index = 3;
                                    break;
                                case "quality":
                                    index = 1;
                                    break;
                                case "home":
                                default:
                                    index = 0;
                                    break;
                            }
                            Intent mainIntent = new Intent(this, MainActivity.class);
                            mainIntent.putExtra("index", index);
                            startActivity(mainIntent);
                        } else if (isHomeOpen) {
                            LogUtils.d("首页已存在, 直接打开页面-->" + uri);
                            String url = uri.toString();
                            Intrinsics.checkExpressionValueIsNotNull(url, "uri.toString()");
                            PageRouter.INSTANCE.routeToPage(this, url);
                        } else {
                            LogUtils.d("首页不存在, 打开首页后再进行跳转-->" + uri);
                            String url = uri.toString();
                            Intrinsics.checkExpressionValueIsNotNull(url, "uri.toString()");
                            Intent mainIntent = new Intent(this, MainActivity.class);
                            // Tab 0, the if_deep_link flag and the full URI string are passed as
                            // extras for MainActivity to read.
                            mainIntent.putExtra("index", 0);
                            mainIntent.putExtra("if_deep_link", true);
                            mainIntent.putExtra("deep_link_url", url);
                            startActivity(mainIntent);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        } finally {
            // 调用完成，当前的Activity退出
            this.finish();
        }
    }
}
