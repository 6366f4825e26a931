package com.renvozo.pushkit.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.renvozo.pushkit.sdk.info.TokenInfo;

import app.push.core.PushConfig;
import app.push.core.PushContext;
import app.push.core.PushLog;
import app.push.core.PushManager;

/**
 * Entry of the push SDK for the app: start-up, the user ids that tokens are bound to, and clicks
 * on push messages. The work runs on PushManager's worker handler.
 */
public final class MeituPush {

    public static volatile Context context;
    /**
     * Notification icon of the SDK's own notifications.
     */
    public static int smallIcon;
    public static volatile boolean isOpenTest;
    /**
     * Elapsed real time of the latest initAsync, and of the first one in this process.
     */
    public static volatile long initRealTime;
    public static volatile long firstRealTime;

    public static Context getContext() {
        return context;
    }

    public static void initContextAndSmallIcon(Context ctx, int icon) {
        context = ctx.getApplicationContext();
        smallIcon = icon;
        PushManager.init(context);
    }

    /**
     * Starts the SDK with the options on the worker handler (message 1, arg1 1 in test mode).
     */
    public static void initAsync(InitOptions options, boolean openTest) {
        isOpenTest = openTest;
        initRealTime = SystemClock.elapsedRealtime();
        if (firstRealTime == 0) {
            firstRealTime = initRealTime;
        }
        send(1, openTest ? 1 : 0, options);
    }

    /**
     * Binds the token to the gid (message 9 binds the aliases).
     */
    public static void bindGID(String gid) {
        PushConfig.getInstance().setGid(gid);
        send(9, 0, null);
    }

    /**
     * Unbinds the gid; the previous one is kept under key_gid_un until the server confirms.
     */
    public static void unbindGID() {
        PushConfig.getInstance().setGid("");
        send(10, 0, null);
    }

    public static void unbindUid() {
        PushConfig.getInstance().setUid(0L);
        send(10, 0, null);
    }

    /**
     * 1 combined (the app's channel and a maker's channel), 0 single, -1 unknown.
     */
    public static int isCombine() {
        return PushConfig.getInstance().getCombine();
    }

    /**
     * The token of the app's channel in combined mode, else the token of the single channel.
     */
    public static TokenInfo getTokenInfo() {
        return isCombine() == 1 ? PushConfig.getInstance().getCombineTokenInfo()
                : PushConfig.getInstance().getSingleTokenInfo();
    }

    /**
     * Reports a click on a push message (message 5); nothing for a null message.
     */
    public static void requestMsgClick(PushInfo pushInfo, PushChannel channel) {
        if (pushInfo == null || channel == null) {
            return;
        }
        send(5, 0, new Pair<>(pushInfo, channel));
    }

    /**
     * A push that this app's SDK delivered to a screen (action "action.send.light.push" with its
     * payload and channel) is handed to the app's receiver as a click. True when the intent was
     * such a push.
     */
    public static boolean handleIntent(Intent intent) {
        if (intent == null || !"action.send.light.push".equals(intent.getAction())) {
            return false;
        }
        String payload = intent.getStringExtra("payload");
        if (TextUtils.isEmpty(payload) || context == null) {
            return false;
        }
        PushLog.sendNotificationEvent(context, payload, intent.getIntExtra("channelId", 0), true, true);
        return true;
    }

    static void send(int what, int arg1, Object obj) {
        if (PushContext.appContext == null) {
            PushLog.getLogger().e("MeituPush: initContextAndSmallIcon first, message " + what + " dropped");
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        PushManager.getInstance().getHandler().sendMessage(message);
    }
}
