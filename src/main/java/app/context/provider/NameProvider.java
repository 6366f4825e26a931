/*
 * Reports the channel name by reading the channel field of the config Eva returns for the context.
 * Each getName call looks the name up again, and the cast requires that config to be a
 * ChannelConfigImpl.
 */
package app.context.provider;

import android.content.Context;

import app.channel.ChannelConfigImpl;
import app.channel.Eva;
import app.sdk.channel.api.eva.EvaChannel;

public final class NameProvider implements EvaChannel {
    public final Context context;

    public NameProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return ((ChannelConfigImpl) Eva.getChannelConfig(this.context)).channel;
    }
}
