/*
 * Makes the Weibo client appear installed and shares a text through the platform. It then replays
 * three Weibo answers into WeiboBaseActivity, one with each error code. Each answer reaches the
 * listener put on the platform, and each entry screen finishes after handing its answer on.
 */
package com.renvozo.libmtsns.SinaWeibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.net.SnsUtils;

import com.renvozo.libmtsns.ShareHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture shared to Weibo: the Weibo client's answers (shared, cancelled, failed) come back through WeiboBaseActivity to the share's listener. */
@RunWith(RobolectricTestRunner.class)
public class WeiboBaseActivityTest {

    @Test
    public void weibosAnswersReachTheSharesListener() {
        // With the Weibo package installed, the share goes to the client.
        Activity host = ShareHost.withClient("com.sina.weibo");

        final List<String> heard = new ArrayList<>();
        PlatformWeiboSSOShare platform = (PlatformWeiboSSOShare) SnsUtils.getPlatformInstance(host, PlatformWeiboSSOShare.class);
        // Replaces the platform's listener, so every report lands in heard.
        platform.listener = ShareHost.noting(heard);
        PlatformWeiboSSOShare.ImageShareParams params = new PlatformWeiboSSOShare.ImageShareParams();
        params.content = "My skin report";
        platform.execute(params);
        shadowOf(Looper.getMainLooper()).idle();
        // The handler keeps the last message it sent, and its text object carries the share's
        // content.
        assertEquals("My skin report", platform.shareHandler.lastMessage.textObject.text);

        // the Weibo client answers: shared, the user cancelled, failed
        for (int errCode = 0; errCode < 3; errCode++) {
            // Error codes 0, 1 and 2 come back as a result with 0, a cancel, and a result with
            // -1011.
            Intent answer = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").putExtra("_weibo_resp_errcode", errCode);
            WeiboBaseActivity entry = Robolectric.buildActivity(WeiboBaseActivity.class, answer).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The entry screen finishes once it has handed the answer on.
            assertTrue(entry.isFinishing());
        }
        // the start notice (-1001), then the three answers
        assertEquals("[result 2010 -1001, result 2010 0, cancel 2010, result 2010 -1011]", heard.toString());
    }
}
