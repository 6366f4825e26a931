package com.renvozo.pushkit.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.renvozo.pushkit.sdk.info.TokenInfo;

import app.push.core.PushApi;
import app.push.core.PushManager;

/**
 * The app's push receiver: PushLog.dispatchToReceiver hands it the SDK's events. Event 10000 is
 * a message (its payload parsed by PushApi.parsePushInfo): a click goes to onClickedPush, an
 * arrival is acknowledged when asked and goes to onPush. Event 10001 is a channel's new token:
 * it is uploaded and goes to onReceiveToken.
 */
public abstract class MeituPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        PushChannel channel = PushChannel.getPushChannel(intent.getIntExtra("key_channel", 0));
        switch (intent.getIntExtra("key_action", 0)) {
            case 10000: {
                PushInfo pushInfo = PushApi.parsePushInfo(intent.getStringExtra("key_payload"));
                if (pushInfo == null) {
                    return;
                }
                if (intent.getBooleanExtra("key_clicked", false)) {
                    onClickedPush(context, pushInfo, channel);
                } else {
                    if (intent.getBooleanExtra("key_arrivalStatistic", false)) {
                        PushManager.getInstance().notifyMessageReceived(pushInfo);
                    }
                    onPush(context, pushInfo, channel);
                }
                break;
            }
            case 10001: {
                String token = intent.getStringExtra("key_token");
                PushManager.getInstance().notifyUploadToken(new TokenInfo(channel, token));
                onReceiveToken(context, token, channel);
                break;
            }
            default:
                break;
        }
    }

    public abstract void onPush(Context context, PushInfo pushInfo, PushChannel pushChannel);

    public abstract void onReceiveToken(Context context, String token, PushChannel pushChannel);

    public abstract void onClickedPush(Context context, PushInfo pushInfo, PushChannel pushChannel);
}
