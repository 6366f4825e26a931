package com.renvozo.libmtsns.SinaWeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.net.SnsUtils;

import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import share.model.ErrorInfo;
import share.platform.SnsPlatform;
import share.platform.SnsPlatformListener;

/** A picture shared to Weibo: the Weibo client's answers (shared, cancelled, failed) come back through WeiboBaseActivity to the share's listener. */
@RunWith(RobolectricTestRunner.class)
public class WeiboBaseActivityTest {

    @Test
    public void weibosAnswersReachTheSharesListener() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        final List<String> heard = new ArrayList<>();
        PlatformWeiboSSOShare platform = (PlatformWeiboSSOShare) SnsUtils.getPlatformInstance(host, PlatformWeiboSSOShare.class);
        platform.listener = new SnsPlatformListener() {
            @Override
            public void onResult(SnsPlatform p, int eventCode, ErrorInfo errorInfo, Object... resultModel) {
                heard.add("result " + eventCode + " " + errorInfo.getCode());
            }

            @Override
            public void onCancel(SnsPlatform p, int eventCode) {
                heard.add("cancel " + eventCode);
            }
        };
        PlatformWeiboSSOShare.ImageShareParams params = new PlatformWeiboSSOShare.ImageShareParams();
        params.content = "My skin report";
        platform.execute(params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My skin report", platform.shareHandler.lastMessage.textObject.text);

        // the Weibo client answers: shared, the user cancelled, failed
        for (int errCode = 0; errCode < 3; errCode++) {
            Intent answer = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").putExtra("_weibo_resp_errcode", errCode);
            WeiboBaseActivity entry = Robolectric.buildActivity(WeiboBaseActivity.class, answer).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(entry.isFinishing());
        }
        // the start notice (-1001), then the three answers
        assertEquals("[result 2010 -1001, result 2010 0, cancel 2010, result 2010 -1011]", heard.toString());
    }
}
