/*
 * Gates an incoming link URI on the stored privacy-consent flag. When the flag is false or
 * missing, it opens SplashActivity and closes. Otherwise it hands the intent's data URI to ARouter
 * and stays open as the navigation context until the target arrives.
 */
package com.renvozo.rensarix.mainpage.ui.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.renvozo.youyanapp.SplashActivity;

public final class SchemeFilterActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!SPUtils.getInstance().getBoolean("SP_ADDITIONAL_KEY_USER_PRIVACY_002", false)) {
            // 用户隐私政策还未签署 (ARouter starts with the consent): the splash asks, as AppDeepLinkActivity does
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        Intent intent = getIntent();
        Uri data = intent.getData();
        // ARouter looks up the postcard's destination from the URI's path among the routes
        // registered with it.
        Postcard card = ARouter.getInstance().build(data);
        NavCallback navCallback = new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // Only arrival closes this activity; no other callback outcome is handled here.
                SchemeFilterActivity.this.finish();
            }
        };
        card.navigation(this, navCallback);
    }
}
