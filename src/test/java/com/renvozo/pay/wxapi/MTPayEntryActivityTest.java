/*
 * Builds a PayResp with a chosen errCode and "from WeChat" as its message, then launches
 * MTPayEntryActivity with the intent WeChatIntents.response makes from it. The PayResultEvents
 * posted on the default EventBus are collected. Because no waiting happens between deliveries,
 * each event must be posted during setup. That is why results holds them at indexes 0, 1 and 2, in
 * delivery order.
 */
package com.renvozo.pay.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.yyym.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answer to a payment reaches the pay module as a pay result. */
@RunWith(RobolectricTestRunner.class)
public class MTPayEntryActivityTest {
    /**
     * A plain list is enough because the events arrive on the test thread inside setup().
     */
    private final List<PayResultEvent> results = new ArrayList<>();

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        results.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    private MTPayEntryActivity deliver(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // errStr is carried through as the event's message, as the assertion on results.get(0)
        // checks.
        resp.errStr = "from WeChat";
        return Robolectric.buildActivity(MTPayEntryActivity.class,
                WeChatIntents.response(RuntimeEnvironment.getApplication(), MTPayEntryActivity.class, resp)).setup().get();
    }

    @Test
    public void paidCancelAndRefusalMapToTheirResults() {
        // Once the cancel is handled, the activity finishes itself.
        assertTrue(deliver(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        deliver(BaseResp.ErrCode.ERR_AUTH_DENIED);
        deliver(BaseResp.ErrCode.ERR_OK);
        assertEquals(PayResultEvent.TYPE_RESULT_PAY_CANCEL, results.get(0).getType());
        assertEquals("from WeChat", results.get(0).getMessage());
        // A refusal is reported as a pay failure, and the auth error goes in the subtype, not the
        // type.
        assertEquals(PayResultEvent.TYPE_RESULT_PAY_FAIL, results.get(1).getType());
        assertEquals(PayResultEvent.TYPE_RESULT_AUTH_ERROR, results.get(1).getSubType());
        assertEquals(PayResultEvent.TYPE_RESULT_SUCCESS, results.get(2).getType());
    }
}
