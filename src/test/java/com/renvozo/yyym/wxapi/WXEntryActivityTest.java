/*
 * Builds WXEntryActivity from an intent carrying a successful SendAuth response shaped as WeChat
 * sends it. The test expects the activity to broadcast the response's code, auth code and
 * transaction under the platform's message action, then finish.
 */
package com.renvozo.yyym.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsSignInAnswerIsBroadcastToThePlatform() {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code-7";
        resp.transaction = "t1";
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                WeChatIntents.response(app, WXEntryActivity.class, resp)).setup().get();

        // Only the last broadcast is read, so others sent during set-up don't matter.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("com.renvozo.libmtsns.Weixin.MessageFilter", answer.getAction());
        assertEquals(0, answer.getIntExtra("errCode", -1));
        assertEquals("auth-code-7", answer.getStringExtra("authCode"));
        // The key is spelled transation, as the broadcast carries it.
        assertEquals("t1", answer.getStringExtra("transation"));
        assertTrue(activity.isFinishing());
    }
}
