package com.renvozo.yyym.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.library.util.Debug.Debug;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.WxApiHelper;

/**
 * WeChat's default entry for the result of a payment whose request names no callback class; the
 * class name and its wxapi package must stay as they are.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WxApiHelper.createWxApi(this);
        // Dispatches the WeChat intent to onReq or onResp.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest WeChat callback.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response, success or failure, is only logged before the activity closes.
        Debug.f("WXPayEntryActivity", "resp.errCode = " + resp.errCode, null);
        resp.getType();
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }
}
