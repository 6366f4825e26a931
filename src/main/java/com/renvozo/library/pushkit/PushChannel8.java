/*
 * Controls the HeyTap push channel, id 8. turnOnPush checks device support, reads key and secret
 * from metadata, then posts registration to the main looper and marks the channel enabled at once,
 * before that posted work runs. Tokens arrive through the shared pushCallback's onRegister. A
 * permission request made before registration is held in requestPermissionTask and run when
 * registration returns. isRegistered and that task are read and written here only under the class
 * lock, so no request slips between the check and the run.
 */
package com.renvozo.library.pushkit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.heytap.mcssdk.PushManager;

import app.push.core.PushLog;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

public class PushChannel8 {

    public static final String MLOG_TAG = "OPPO_Log";

    /**
     * Set true on the main thread once register returns without a SecurityException. Nothing here
     * resets it, not even turnOffPush.
     */
    public static volatile boolean isRegistered = false;

    /**
     * Created once by initCallback and reused for every later registration.
     */
    public static PushCallback pushCallback;

    /**
     * Holds at most one pending permission request, and a newer request replaces an older one.
     */
    public static Runnable requestPermissionTask;

    public final static int CHANNEL_ID = 8;

    public static void init(Bundle meta) {
        boolean isDebuggable = meta.getBoolean("debug");
        PushLog.getLogger().d(MLOG_TAG ,"OPPO Push isDebuggable " + isDebuggable);
    }

    public static void turnOnPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e(MLOG_TAG ,"turnOn8 Context is null");
            return;
        }
        boolean supportPush = PushManager.isSupportPush(context);
        PushLog.getLogger().d(MLOG_TAG ,"OPPO Push On:" + supportPush + " " + PushManager.getSDKVersion());
        if (!supportPush) {
            return;
        }
        final String appKey = PushLog.getMetaData(context, "OPPO_APP_KEY");
        final String appSecret = PushLog.getMetaData(context, "OPPO_APP_SECRET");
        // register runs later on the main looper, so callers return before registration has
        // happened.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                initCallback(context);
                try {
                    // 注册推送回调
                    PushManager.getInstance().register(context, appKey, appSecret, pushCallback);
                    Runnable task;
                    // Taking the task out under the lock pairs with requestNotificationPermission.
                    // Either that method sees isRegistered true and calls directly, or it stored a
                    // task that this block picks up, so each request runs once.
                    synchronized (PushChannel8.class) {
                        isRegistered = true;
                        task = requestPermissionTask;
                        requestPermissionTask = null;
                    }
                    // The pending task runs outside the lock, on the main thread.
                    if (task != null) {
                        task.run();
                    }
                } catch (SecurityException e) {
                    // A SecurityException leaves isRegistered false, so a queued request waits for
                    // a later successful turnOnPush.
                    e.printStackTrace();
                    PushLog.getLogger().e(MLOG_TAG, "oppo register", e);
                }
            }
        });
        PushLog.setTurnEnabled(context, CHANNEL_ID, true);
    }

    public static void turnOffPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e(MLOG_TAG ,"turnOff8 Context is null");
            return;
        }
        // Turning off needs both device support and the enabled flag before unRegister is called.
        if (!PushManager.isSupportPush(context)) {
            return;
        }
        if (PushLog.isTurnEnabled(context, CHANNEL_ID)) {
            PushLog.getLogger().d(MLOG_TAG ,"OPPO Push Off");
            PushManager.getInstance().unRegister();
            PushLog.setTurnEnabled(context, CHANNEL_ID, false);
        }
    }

    /**
     * Returns true when the request was sent or queued, and false for a null context or an
     * unsupported device.
     */
    public static boolean requestNotificationPermission(final Context context) {
        if (context == null) {
            PushLog.getLogger().e(MLOG_TAG ,"requestNotificationPermission() Context is null");
            return false;
        }
        boolean isSupportPush = PushManager.isSupportPush(context);
        PushLog.getLogger().d(MLOG_TAG ,"OPPO requestNotificationPermission(): support:" + isSupportPush + ", sdk-version:" + PushManager.getSDKVersion());
        if (!isSupportPush) {
            return false;
        }
        synchronized (PushChannel8.class) {
            // A call made right after turnOnPush usually runs before the posted register, so it
            // takes the queued path here.
            if (!isRegistered) {
                PushLog.getLogger().e(MLOG_TAG, "Had not registered!");
                requestPermissionTask = new Runnable() {
                    public void run() {
                        PushManager.getInstance().requestNotificationPermission();
                    }
                };
            } else {
                PushManager.getInstance().requestNotificationPermission();
            }
        }
        return true;
    }

    public static void initCallback(final Context context) {
        // The context captured on first creation is kept for every later token report.
        if(pushCallback!=null) {
            return;
        }
        pushCallback = new PushCallback() {
            @Override
            public void onGetPushStatus(int code, int status) { }
            @Override
            public void onGetNotificationStatus(int code, int status) {
                PushLog.getLogger().d(MLOG_TAG ,"OPPO onGetNotificationStatus code=" + code + " status=" + status);
            }
            @Override
            public void onSetPushTime(int code, String s) { }
            @Override
            public void onRegister(int code, String id) {
                // 打印注册结果
                PushLog.getLogger().d(MLOG_TAG ,"OPPO onRegister code=" + code + " id=" + id);
                // Each registration result hands its id to PushLog as the token of channel 8.
                PushLog.sendChannelToken(context, id, CHANNEL_ID);
            }
            @Override
            public void onUnRegister(int code) {
                // 打印注销结果
                PushLog.getLogger().d(MLOG_TAG ,"OPPO onUnregister " + code);
            }
            @Override
            public void onGetAliases(int code, List<SubscribeResult> list) {}
            @Override
            public void onSetAliases(int code, List<SubscribeResult> list) {}
            @Override
            public void onUnsetAliases(int code, List<SubscribeResult> list) {}
            @Override
            public void onSetUserAccounts(int code, List<SubscribeResult> list) {}
            @Override
            public void onGetUserAccounts(int code, List<SubscribeResult> list) {}
            @Override
            public void onUnsetUserAccounts(int code, List<SubscribeResult> list) {}
            @Override
            public void onSetTags(int code, List<SubscribeResult> list) {}
            @Override
            public void onGetTags(int code, List<SubscribeResult> list) {}
            @Override
            public void onUnsetTags(int code, List<SubscribeResult> list) {}
        };
    }
}
