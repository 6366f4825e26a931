/*
 * Receives HMS push callbacks and forwards them to PushLog under channel 6. Data messages that
 * carry a notification part become notification events, and new tokens are reported as the channel
 * token. Send results and send errors are only logged. Both onNewToken overloads report the token,
 * but only the overload with a Bundle skips an empty one.
 */
package com.renvozo.library.pushkit;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;

import app.push.core.PushLog;

public class HMSPushService extends HmsMessageService {

    public static final String TAG = "HMSPushService";

    /**
     * The value 6 is the same id PushChannel6 passes when it reports the token it fetched, so
     * tokens from both paths land on the same channel.
     */
    public static final int CHANNEL_ID = 6;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushLog.getLogger().i(TAG, "onMessageReceived is called");
        if (remoteMessage == null) {
            PushLog.getLogger().e(TAG, "Received message entity is null!");
            return;
        }

        // Every field of the message is logged in one entry before any filtering, so messages that
        // raise no event still show up in the log.
        PushLog.getLogger().i(TAG, "getCollapseKey: " + remoteMessage.getCollapseKey()
                + "\n getData: " + remoteMessage.getData()
                + "\n getFrom: " + remoteMessage.getFrom()
                + "\n getTo: " + remoteMessage.getTo()
                + "\n getMessageId: " + remoteMessage.getMessageId()
                + "\n getOriginalUrgency: " + remoteMessage.getOriginalUrgency()
                + "\n getUrgency: " + remoteMessage.getUrgency()
                + "\n getSendTime: " + remoteMessage.getSentTime()
                + "\n getMessageType: " + remoteMessage.getMessageType()
                + "\n getTtl: " + remoteMessage.getTtl());
        String content = remoteMessage.getData();
        // Only messages with a notification part raise an event, and pure data messages stop after
        // logging. The first flag is false here, while the OPPO and vivo click paths pass true.
        if (remoteMessage.getNotification() != null) {
            PushLog.sendNotificationEvent(this, content, CHANNEL_ID, false, true);
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        PushLog.getLogger().i(TAG, "onMessageSent called, Message id:" + msgId);
    }

    @Override
    public void onNewToken(String token) {
        PushLog.getLogger().d(TAG, "received refresh token:" + token);
        PushLog.sendChannelToken(this, token, CHANNEL_ID);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        PushLog.getLogger().i(TAG, "onSendError called, message id:" + msgId
                + ", ErrCode:" + ((SendException) exception).getErrorCode()
                + ", description:" + exception.getMessage());
    }

    @Override
    public void onNewToken(String token, Bundle extras) {
        PushLog.getLogger().d(TAG, "have received refresh token " + token);
        // Unlike the single-argument overload, this one drops an empty token instead of reporting
        // it.
        if (!TextUtils.isEmpty(token)) {
            PushLog.sendChannelToken(this, token, CHANNEL_ID);
        }
    }
}
