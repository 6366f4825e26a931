/*
 * Handles push events from the push SDK. Each arriving push is wrapped together with its channel
 * and handed to PushNotifier, which shows a notification. A tapped push opens its uri in
 * AppDeepLinkActivity, and the click is then reported back through MeituPush.
 */
package com.renvozo.youyanapp.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.pushkit.sdk.MeituPush;
import com.renvozo.pushkit.sdk.MeituPushReceiver;
import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.renvozo.youyanapp.AppDeepLinkActivity;

import com.blankj.utilcode.util.LogUtils;

import i.a.t.push.PushDataImpl;
import i.a.t.push.notify.PushNotifier;

public final class MyPushReceiver extends MeituPushReceiver {

    /**
     * 推送
     */
    @Override
    public void onPush(Context context, PushInfo pushInfo, PushChannel pushChannel) {

        // The channel travels with the payload into the notifier.
        PushDataImpl pushData = new PushDataImpl(pushInfo, pushChannel);
        LogUtils.i("pushChannel==" + pushChannel);

        PushNotifier.getInstance().sendNotification(context, pushData);
    }

    /**
     * 收到token
     */
    @Override
    public void onReceiveToken(Context context, String token, PushChannel pushChannel) {

    }

    /**
     * 点击推送
     */
    @Override
    public void onClickedPush(Context context, PushInfo pushInfo, PushChannel pushChannel) {
        //根据推送通知打开页面
        if (context != null) {
            // An empty uri opens nothing, but the click is still reported below.
            if (pushInfo.uri.length() > 0) {
                Intent router = new Intent(context, AppDeepLinkActivity.class);
                router.setData(Uri.parse(pushInfo.uri));
                // NEW_TASK lets a context that is not an activity, such as a receiver's, start an
                // activity.
                router.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(router);
            }
        }
        MeituPush.requestMsgClick(pushInfo, pushChannel);
    }

}
