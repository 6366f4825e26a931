package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel and build facts that the build writes into the manifest's application meta-data:
 * "eva_channel" names the channel, every "eva_*" entry belongs to the build info.
 */
public final class Eva {
    /** Cached by the first caller of readBuildInfo (AppInitializer). */
    public static BuildInfo buildInfo;

    private static ChannelConfig channelConfig;

    public static synchronized ChannelConfig getChannelConfig(Context context) {
        if (channelConfig == null) {
            Object channel = readBuildInfo(context, false).get("eva_channel");
            channelConfig = new ChannelConfigImpl(channel == null ? null : String.valueOf(channel));
        }
        return channelConfig;
    }

    /** The "eva_*" meta-data entries (empty when there are none); the flag is the callers' and changes nothing here. */
    public static Map<String, Object> readBuildInfo(Context context, boolean fromManifest) {
        Map<String, Object> map = new HashMap<>();
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                if (key.startsWith("eva_")) {
                    map.put(key, metaData.get(key));
                }
            }
        }
        return map;
    }
}
