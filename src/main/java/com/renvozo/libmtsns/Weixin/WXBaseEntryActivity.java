/*
 * Base entry activity that the WeChat SDK reports back to. onCreate builds the API with the app
 * key from the registered WeChat config and hands it the launching intent; onNewIntent stores and
 * handles later intents the same way. A request of type 4 is passed to the concrete
 * WXEntryActivity's onResponse. A response is rebroadcast within the package with error code,
 * transaction and calling package, plus the auth code for login responses. Both handlers finish
 * the activity, so each delivery closes it.
 */
package com.renvozo.libmtsns.Weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.yyym.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.log.Logger;
import app.net.SnsUtils;

public abstract class WXBaseEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SNSLog.info("WXBaseEntryActivity onCreate");
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);

        PlatformWeixinConfig config = (PlatformWeixinConfig) SnsUtils.findPlatformConfig(this, PlatformWeixin.class);
        // The config is cast to PlatformWeixinConfig, so the config found for PlatformWeixin must
        // be of that type.
        wxApi = WXAPIFactory.createWXAPI(this, config.getAppKey(), false);
        try{
            wxApi.handleIntent(getIntent(),this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SNSLog.info("WXBaseEntryActivity onNewIntent");
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        try {
            // wxApi is set in onCreate, which runs before any onNewIntent delivery.
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        SNSLog.info("WXBaseEntryActivity onReq");
        // The cast runs for every request type, so the concrete subclass must be WXEntryActivity
        // or a ClassCastException is thrown before the switch.
        WXEntryActivity activty = (WXEntryActivity) WXBaseEntryActivity.this;
        switch (baseReq.getType()) {
            // 微信展示消息请求
            case 4:
                ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) baseReq;
                activty.onResponse();
                break;
        }
        // finish runs for every request type, including types the switch does not handle.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        SNSLog.info("WXBaseEntryActivity onResp");
        Logger.log("dev 微信回调= " + resp.errStr);
        // 启动小程序的回调
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
        }
        Intent intent = new Intent("com.renvozo.libmtsns.Weixin.MessageFilter");
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        // The extra key is spelled "transation"; receivers must read that exact key.
        intent.putExtra("transation", resp.transaction);
        intent.putExtra("package", SnsUtils.getAppPackageName(this));
        // 授权登录的回调
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast to SendAuth.Resp matches because the type was checked first; other response
            // types carry no authCode extra.
            intent.putExtra("authCode", ((SendAuth.Resp) resp).code);
        }
        sendBroadcast(intent);
        finish();
    }
}
