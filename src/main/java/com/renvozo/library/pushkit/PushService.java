/*
 * Extends the HeyTap PushService to log command and app messages after the base class has
 * processed them. Each call also enables debug logging in PushLog. No events or tokens are sent
 * from here.
 */
package com.renvozo.library.pushkit;

import android.content.Context;

import app.push.core.PushLog;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;

public class PushService extends com.heytap.mcssdk.PushService {
    @Override
    public void processMessage(Context context, CommandMessage appMessage) {
        super.processMessage(context, appMessage);
        // The command path passes the application context, while the app-message path below passes
        // the given context.
        PushLog.enableDebugLog(context.getApplicationContext());
        String content = appMessage.getContent();
        // params is never assigned, so the log always prints params=null.
        String params = null;
        PushLog.getLogger().d("processMsg[cmd] " + appMessage.getCommand()+" type=4105 respCode="+appMessage.getResponseCode()+" content="+content+" params="+params);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        String content = appMessage.getContent();
        String ruel = appMessage.getRule();
        PushLog.enableDebugLog(context);
        PushLog.getLogger().d("processMsg[app] " + appMessage.toString()+" content="+content+" ruel="+ruel);
    }
}
