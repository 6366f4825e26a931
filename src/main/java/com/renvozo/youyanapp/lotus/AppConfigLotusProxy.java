/*
 * Exposes the environment type, the channel name and the logging switch through the lotus proxy
 * named AppConfigLotus; @Keep stops code shrinking from removing or renaming the class.
 */
package com.renvozo.youyanapp.lotus;

import android.content.Context;

import androidx.annotation.Keep;

import app.channel.ChannelConfigImpl;
import app.channel.Eva;
import app.ids.FeatureFlags;
import app.launch.util.EnvConfig;
import com.renvozo.library.lotus.base.LotusProxy;

import com.blankj.utilcode.util.LogUtils;

@Keep
@LotusProxy("AppConfigLotus")
public class AppConfigLotusProxy {

    public int getAppEnv() {
        return EnvConfig.envType;
    }

    public String getChannel(Context context) {
        // Casts to ChannelConfigImpl, so any other channel config type throws ClassCastException.
        return ((ChannelConfigImpl) Eva.getChannelConfig(context)).channel;
    }

    /**
     * A set flag is logged before it is returned.
     */
    public boolean getEnableLogStatus() {
        Boolean bool = FeatureFlags.enableLog;
        if (bool != null) {
            boolean enableLog = bool.booleanValue();
            LogUtils.d("AppEnvUtil---enableLog-->" + enableLog);
            return enableLog;
        }
        // Logging stays on when no override is set
        return true;
    }
}
