/*
 * Receives the WeChat Open SDK callback after a payment. wxApi.handleIntent dispatches each
 * incoming intent to onReq or onResp. onResp turns a response of type 5 into a PayResultEvent on
 * the default EventBus and records it through CommonUtils.trackEvent. It then dismisses
 * PayBaseDialog and finishes.
 */
package com.renvozo.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvozo.pay.event.PayResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.common.util.CommonUtils;
import app.pay.channel.PayBaseDialog;
import app.util.WxApiHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MTPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;
    public EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WxApiHelper.createWxApi(this);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery before that intent is
        // handled again.
        setIntent(intent);
        Log.d("WXPayEntryActivity", "MTPayEntryActivity onNewIntent");
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only type 5 responses post a result and are tracked, but every response, of any type,
        // still reaches the dismiss and finish below.
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                // ERR_OK posts code 20 with no message, and user cancel posts 22 with the SDK's
                // errStr. Every other outcome posts 21, with a fixed message and a second code for
                // auth denial (25) and send failure (23), or with the SDK's errStr otherwise.
                case BaseResp.ErrCode.ERR_OK:
                    eventBus.post(new PayResultEvent(20));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    eventBus.post(new PayResultEvent(22, baseResp.errStr));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    eventBus.post(new PayResultEvent(21, "auth error", 25));
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    eventBus.post(new PayResultEvent(21, baseResp.errStr));
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    eventBus.post(new PayResultEvent(21, "wxpay connect error", 23));
                    break;
                default:
                    eventBus.post(new PayResultEvent(21, baseResp.errStr));
                    break;
            }

            int errCode = baseResp.errCode;
            String errStr = baseResp.errStr;
            HashMap<String, String> params = new HashMap<>(8);
            params.put("code", errCode + "");
            // Concatenating with "" stores a null errStr as the text "null" rather than as null.
            params.put("err_str", errStr + "");
            CommonUtils.trackEvent("mtpay_wx_result", params);

        }
        PayBaseDialog.postDismissEvent();
        finish();
    }
}
