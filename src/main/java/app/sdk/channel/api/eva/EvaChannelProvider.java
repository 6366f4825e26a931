package app.sdk.channel.api.eva;

/** The remote component that hands out the app's channel (registered by EvaChannelComponentRegistrar). */
public interface EvaChannelProvider {
    EvaChannel get();
}
