/*
 * Builds WXPayEntryActivity from a user-cancelled PayResp packed as WeChat's response intent, and
 * expects the entry to finish once it handles the response.
 */
package com.renvozo.yyym.wxapi;

import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void weChatsPayResponseClosesTheEntry() {
        PayResp resp = new PayResp();
        // Even a cancelled payment must close the entry.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                WeChatIntents.response(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class, resp)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
