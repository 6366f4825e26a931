package app.sdk.remote.abt.registry;

import android.content.Context;

import app.sdk.remote.abt.Channel;

import java.util.HashMap;
import java.util.Map;

/**
 * The A/B testing component: one Channel per origin. Callers lock on it around a check and put.
 */
public class ChannelHandler {
    public final Context context;
    public final Map<String, Channel> channels = new HashMap<>();

    public ChannelHandler(Context context) {
        this.context = context;
    }
}
