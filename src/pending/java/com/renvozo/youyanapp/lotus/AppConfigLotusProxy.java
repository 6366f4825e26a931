package com.renvozo.youyanapp.lotus;

import android.content.Context;

import androidx.annotation.Keep;

import com.app.channel.info.ChannelInfo;
import com.app.channel.info.ChannelManager;
import app.ids.FeatureFlags;
import com.app.launch.util.AppEnvironment;
import com.renvozo.library.lotus.base.LotusProxy;

import i.g.a.a.e;

@Keep
@LotusProxy("AppConfigLotus")
public class AppConfigLotusProxy {

    public int getAppEnv() {
        return AppEnvironment.env;
    }

    public String getChannel(Context context) {
        return ((ChannelInfo) ChannelManager.getChannelInfo(context)).channel;
    }

    /**
     * An explicit FeatureFlags value wins and is logged; without one, logging is on.
     */
    public boolean getEnableLogStatus() {
        Boolean bool = FeatureFlags.enableLog;
        if (bool != null) {
            boolean enableLog = bool.booleanValue();
            e.a("AppEnvUtil---enableLog-->" + enableLog);
            return enableLog;
        }
        // Logging stays on when no override is set
        boolean defaultEnableLog = true;
        return defaultEnableLog;
    }
}
