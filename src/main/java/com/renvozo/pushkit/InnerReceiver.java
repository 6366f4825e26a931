/*
 * A BroadcastReceiver that first makes sure push is initialised and that the channel configuration
 * has been saved, then acts on the intent's action. A locale change forces the token to be
 * uploaded again. A connectivity change from disconnected to connected triggers a strategy request
 * or a token upload, resends cached light pushes and switches channels. A light-push click opens
 * the target activity and reports the click. Actions whose strings are built at runtime handle the
 * main-channel token timeout and two wake messages.
 */
package com.renvozo.pushkit;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.pushkit.sdk.MeituPush;
import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.renvozo.pushkit.sdk.info.TokenInfo;

import app.common.util.CommonUtils;
import app.push.core.PushApi;
import app.push.core.PushConfig;
import app.push.core.PushContext;
import app.push.core.PushLog;
import app.push.core.PushManager;
import app.push.core.WakeManager;

/**
 * 内部监听 receiver
 */
public class InnerReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance. It stays null until the first
     * connectivity broadcast, which only records the state.
     */
    public static Boolean lastConnected = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        if (null == intent) {
            PushLog.getLogger().e("InnerReceiver intent is null");
            return;
        }
        // The push manager is initialised here only when the application context really is an
        // Application.
        if (PushContext.appContext == null) {
            if (appContext instanceof Application) {
                PushManager.init(appContext);
            }
        }
        if (PushContext.appContext == null) {
            PushLog.getLogger().e("InnerReceiver return, initContext failed.");
            return;
        }

        PushConfig.getInstance();
        // 尚未保存客户端通道配置, 说明还没有初始化
        if (TextUtils.isEmpty(CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_channel_array", ""))) {
            PushLog.getLogger().e("client_channels is null.Did't init yet. return.");
            return;
        }

        String action = intent.getAction();
        PushLog.getLogger().d("InnerReceiver action : " + action + " " + Long.toHexString(hashCode()));
        if (action == null)
            return;
        switch (action) {
            // The test action is handled exactly like a real locale change.
            case "test.android.intent.action.LOCALE_CHANGED":
            case Intent.ACTION_LOCALE_CHANGED:
                if (!PushConfig.getInstance().isTokenReady()) {
                    PushLog.getLogger().e("locale changed. return. isTokenReady false.");
                    return;
                }
                // The re-upload flag is set before notifyUploadToken(null) is called.
                PushConfig.getInstance().setReuploadFlag(true);
                PushManager.getInstance().notifyUploadToken(null);
                break;
            case "android.net.conn.CONNECTIVITY_CHANGE":
                boolean connected = PushLog.isNetworkConnected(appContext);
                // The first broadcast only records the state, even if the network is already
                // connected.
                if (lastConnected == null) {
                    lastConnected = connected;
                    break;
                }
                PushLog.getLogger().d("CONNECTIVITY_ACTION now=" + connected + " last=" + lastConnected + " context=" + Long.toHexString(appContext.hashCode()));
                // Only a change from false to true acts: false then true does the work, while true
                // then true does nothing.
                if (connected && !lastConnected) {
                    PushManager pushManager = PushManager.getInstance();
                    boolean uploadSent = false;
                    // While no strategy has been requested, message 3 is sent instead of a token
                    // upload; otherwise notifyNeedUploadToken2() runs.
                    if (!pushManager.hasRequestStrategy) {
                        pushManager.handler.sendEmptyMessage(3);
                        uploadSent = true;
                    }
                    if (!uploadSent) {
                        pushManager.notifyNeedUploadToken2();
                    }
                    pushManager.getLightHandler().sendCachedLightPush();
                    pushManager.switchChannels(PushConfig.getPushChannels());
                }
                // Updated on every broadcast after the first, whether or not anything was done.
                lastConnected = connected;
                break;
            case "action.receive.light.push":
                //启动 Activity
                String pkg = intent.getStringExtra("pkg");
                String cls = intent.getStringExtra("activity");
                int channelId = intent.getIntExtra("channelId", 0);
                Intent activityIntent = new Intent(Intent.ACTION_VIEW);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityIntent.setClassName(pkg, cls);
                activityIntent.setData(intent.getData());
                // A failed activity start is only logged, and the click is still reported below.
                try {
                    appContext.startActivity(activityIntent);
                } catch (Throwable e) {
                    PushLog.getLogger().e("start lightPush activity crash", e);
                }
                //requestMsgClick
                PushInfo pushInfo = null;
                try {
                    // The serialised PushInfo extra is preferred, and the "payload" string is
                    // parsed only when it is missing or unreadable.
                    pushInfo = (PushInfo) intent.getSerializableExtra("pushInfo");
                } catch (Throwable e) {
                    PushLog.getLogger().e("failed get pushInfo from intent");
                }
                if (pushInfo == null) {
                    pushInfo = PushApi.parsePushInfo(intent.getStringExtra("payload"));
                }
                // channelId is 0 when the extra is absent.
                MeituPush.requestMsgClick(pushInfo, PushChannel.getPushChannel(channelId));
                break;
            default:
                /**
                 * 因为 action 值运行时确定, 需要放到 default 分支
                 */
                String tokenTimeOutAction = "action.token.timeout." + PushLog.getMetaData(appContext, "PUSH_KIT_APP_ID");
                String wakeAction = WakeManager.getWakeAction();
                String checkWakeAction = WakeManager.getCheckWakeAction();
                if (tokenTimeOutAction.equals(action)) {
                    //token timeout.
                    PushManager pushManager = PushManager.getInstance();
                    int combine = MeituPush.isCombine();
                    // The timeout is acted on only when isCombine() returns 1.
                    if (combine != 1) {
                        PushLog.getLogger().e("checkTokenTimeout return. combine=" + combine);
                    } else {
                        // The main token is looked up by channel first, then by the channel's id.
                        TokenInfo mainTokenInfo = PushConfig.getInstance().getTokenInfoByChannel(PushChannel.MT_PUSH);
                        if (mainTokenInfo == null) {
                            mainTokenInfo = PushConfig.getInstance().getTokenInfoById(PushChannel.MT_PUSH.getPushChannelId());
                        }
                        TokenInfo manuTokenInfo = PushConfig.getInstance().getCombineTokenInfo();
                        // When both the main and the combined token exist, nothing changes.
                        if (mainTokenInfo != null && manuTokenInfo != null) {
                            PushLog.getLogger().e("checkTokenTimeout return. token main and manu ok.");
                        } else {
                            // With only the main token present and its channel is MT_PUSH, push
                            // falls back to MT_PUSH alone and uploads that token. With no main
                            // token, the timeout is just logged.
                            if (mainTokenInfo != null && mainTokenInfo.pushChannel != null) {
                                if (mainTokenInfo.pushChannel.getPushChannelId() != PushChannel.MT_PUSH.getPushChannelId()) {
                                    PushLog.getLogger().e("checkTokenTimeout return. not mtTokenInfo, "
                                            + mainTokenInfo.pushChannel.getPushChannelId());
                                    return;
                                }
                                // 主通道 token 超时未就绪, 切换为单通道
                                PushLog.getLogger().d("checkTokenTimeout, setCombine false, switch to single");
                                PushConfig.getInstance().setSingleChannel(PushChannel.MT_PUSH.getPushChannelId());
                                pushManager.notifyUploadToken(mainTokenInfo);
                                return;
                            }
                            PushLog.getLogger().e("checkTokenTimeout return. mtTokenInfo null.");
                        }
                    }
                } else if (wakeAction.equals(action)) {
                    // The wake and check-wake actions post messages 7 and 8 to the channel
                    // handler.
                    PushManager.getInstance().getChannelHandler().handler.sendEmptyMessage(7);
                } else if (checkWakeAction.equals(action)) {
                    PushManager.getInstance().getChannelHandler().handler.sendEmptyMessage(8);
                }
                break;
        }
    }
}
