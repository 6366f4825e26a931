package com.renvozo.yyym.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** WeChat on the device: its package, and its responses to an app's entry activity. */
public final class WeChatIntents {
    private WeChatIntents() {
    }

    public static Intent response(Context context, Class<?> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wx";
        int sdkVersion = 0x27000d00;
        Intent intent = new Intent(context, entry);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // the SDK's own checksum over what the sender puts in the intent
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }

    /** WeChat on the device, as the SDK checks it: the package, its signature, open-SDK level and pay entry. */
    public static void installed(Application app) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(
                ReflectionHelpers.loadClass(WeChatIntents.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000d00);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /**
     * WeChat's answer to the pay request that the app sent it, where WeChat sends it: the request's
     * callback class, else the app's wxapi.WXPayEntryActivity.
     */
    public static void payAnswer(Application app, Intent sent, BaseResp resp) throws ClassNotFoundException {
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());
        String entry = req.options.callbackClassName;
        if (entry == null || entry.isEmpty()) {
            entry = sent.getStringExtra("_mmessage_appPackage") + ".wxapi.WXPayEntryActivity";
        }
        Class<? extends Activity> entryClass = Class.forName(entry).asSubclass(Activity.class);
        Robolectric.buildActivity(entryClass, response(app, entryClass, resp)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat's answer, sent to the app's WXEntryActivity. */
    public static void answer(Application app, BaseResp resp) {
        Robolectric.buildActivity(WXEntryActivity.class, response(app, WXEntryActivity.class, resp)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
