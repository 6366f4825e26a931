/*
 * Receives the share result that the Weibo client sends back to this activity, turns it into a
 * numeric code and broadcasts it only within the app's own package, then closes. onCreate sets an
 * empty layout, registers a share handler and passes it the launching intent. onNewIntent passes
 * later intents to the same handler, which calls back one of the three result methods. Each of
 * those methods broadcasts its code and finishes the activity.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvozo.libmtsns.framwork.i.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import app.net.SnsUtils;

public class WeiboBaseActivity extends SnsBaseActivity implements WbShareCallback {

    /**
     * 微博 Client 方式分享接口实例
     */
    public WbShareHandler shareHandler = null;

    /**
     * The broadcast carries errCode and the value of SnsUtils.getAppPackageName; the callbacks
     * below use 0 for success, 1 for cancel and 2 for failure, so receivers must decode with the
     * same mapping.
     */
    public final void sendShareResult(int errCode) {
        Intent intent = new Intent("com.renvozo.libmtsns.Weibo.MessageFilter");
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", errCode);
        intent.putExtra("package", SnsUtils.getAppPackageName(this));
        sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SNSLog.info("WeiboBaseActivity onCreate");
        super.onCreate(savedInstanceState);
        RelativeLayout layout= new RelativeLayout(this);
        setContentView(layout);

        PlatformSinaWeiboConfig config = (PlatformSinaWeiboConfig) SnsUtils.findPlatformConfig(this, PlatformSinaWeibo.class);
        shareHandler = new WbShareHandler(this);
        // The handler is registered before doResultIntent is called with the launching intent,
        // which is what can trigger the result callbacks.
        shareHandler.registerApp();
        try {
            // An exception while reading the result is only printed; no result is broadcast and
            // the activity is not finished here.
            shareHandler.doResultIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The null check covers an intent arriving while no handler has been created by onCreate.
        if(shareHandler != null){
            try {
                shareHandler.doResultIntent(intent, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWbShareSuccess() {
        SNSLog.info("WeiboBaseActivity onWbShareSuccess");
        sendShareResult(0);
        finish();
    }

    @Override
    public void onWbShareCancel() {
        SNSLog.info("WeiboBaseActivity onWbShareCancel");
        sendShareResult(1);
        finish();
    }

    @Override
    public void onWbShareFail() {
        SNSLog.info("WeiboBaseActivity onWbShareFail");
        sendShareResult(2);
        finish();
    }
}
