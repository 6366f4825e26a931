package app.channel;

public final class ChannelConfigImpl implements ChannelConfig {
    /** Null when the build names no channel. */
    public final String channel;

    public ChannelConfigImpl(String channel) {
        this.channel = channel;
    }
}
