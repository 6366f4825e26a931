package app.sdk.channel.api.eva;

/** The distribution channel that the app was built for. */
public interface EvaChannel {
    String getName();
}
