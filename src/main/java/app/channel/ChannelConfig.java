package app.channel;

/** The distribution channel that the app was built for (Eva.getChannelConfig). */
public interface ChannelConfig {
}
