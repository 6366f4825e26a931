/*
 * Static control of the HMS channel, id 6. turnOnPush enables HMS auto init, reads the app id from
 * the AGConnect config, fetches a token with scope "HCM" and reports a non-empty one;
 * HMSPushService reports tokens that arrive later under the same id. turnOffPush disables auto
 * init on every call but clears PushLog's enabled flag only if it is set.
 */
package com.renvozo.library.pushkit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.renvozo.pushkit.trace.TracePool;

import app.push.core.PushLog;
import com.huawei.agconnect.config.AGConnectServicesConfig;

public class PushChannel6 {

    public static volatile PushChannel6 instance;

    public HuaweiApiClient huaweiApiClient;

    /**
     * Lazy creation with a double check, where the volatile field lets other threads see a fully
     * built instance.
     */
    public static PushChannel6 getInstance(){
        if(null == instance){
            synchronized (PushChannel6.class){
                if(instance == null){
                    instance = new PushChannel6();
                }
            }
        }
        return instance;

    }

    public static void init(Bundle meta) {
        boolean isDebuggable = meta.getBoolean("debug");
        PushLog.getLogger().d("HMS isDebuggable " + isDebuggable);
    }

    /**
     * Returns true for any context and does not inspect the device.
     */
    public static boolean isSupportPush(Context context) {
        return true;
    }

    public static void turnOnPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e("turnOn6 Context is null");
            TracePool.traceMessage("Context_Null");
            return;
        }
            PushLog.getLogger().d("HMS turnOn");
            HmsMessaging instance = HmsMessaging.getInstance(context);
            instance.setAutoInitEnabled(true);
            try {
                AGConnectServicesConfig configReader = AGConnectServicesConfig.fromContext(context);
                String appId = configReader.getString("client/app_id");
                PushLog.getLogger().i("get appId from context:" + appId);

                HmsInstanceId inst = HmsInstanceId.getInstance(context);
                // The app id comes from the config path client/app_id, and an empty token is
                // logged but not reported.
                String token = inst.getToken(appId, "HCM");
                PushLog.getLogger().i("get token:" + token);
                if(!TextUtils.isEmpty(token)) {
                    PushLog.getLogger().i("sending token to server. token:" + token);
                    PushLog.sendChannelToken(context, token, 6);
                }

            } catch (ApiException e) {
                e.printStackTrace();
                TracePool.traceMessage("Huawei_Excep");
            }
            // The enabled flag is set whether or not a token was obtained.
            PushLog.setTurnEnabled(context, 6, true);
    }

    public static void turnOffPush(Context context) {
        if (context == null) {
            PushLog.getLogger().e("turnOff6 Context is null");
            return;
        }
        HmsMessaging instance = HmsMessaging.getInstance(context);
        // Auto init is switched off even when the flag shows the channel was never enabled.
        instance.setAutoInitEnabled(false);
        if (PushLog.isTurnEnabled(context, 6)) {
            PushLog.getLogger().d("HMS turnOff");
            PushLog.setTurnEnabled(context, 6, false);
        }
    }

}
