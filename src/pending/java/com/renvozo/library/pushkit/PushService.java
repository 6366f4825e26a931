package com.renvozo.library.pushkit;

import android.content.Context;

import app.push.core.PushKitUtils;
import i.o.a.f.a;
import i.o.a.f.b;

/**
 * Logs messages after the superclass has handled them. Nothing is forwarded from here.
 */
public class PushService extends com.heytap.mcssdk.PushService {
    @Override
    public void processMessage(Context context, b appMessage) {
        super.processMessage(context, appMessage);
        PushKitUtils.enableDebugLog(context.getApplicationContext());
        String content = appMessage.e;
        // Always null, so the log always shows "params=null".
        String params = null;
        PushKitUtils.getLogger().d("processMsg[cmd] " + appMessage.d+" type=4105 respCode="+appMessage.f+" content="+content+" params="+params);
    }

    @Override
    public void processMessage(Context context, a appMessage) {
        super.processMessage(context, appMessage);
        String content = appMessage.e;
        String ruel = appMessage.j;
        // Gets the raw context here, unlike the application context used above.
        PushKitUtils.enableDebugLog(context);
        PushKitUtils.getLogger().d("processMsg[app] " + appMessage.toString()+" content="+content+" ruel="+ruel);
    }
}
