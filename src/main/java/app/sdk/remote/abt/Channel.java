package app.sdk.remote.abt;

/**
 * The A/B testing channel of one origin (the remote config's is "frc"); the registry keeps one per
 * origin.
 */
public class Channel {
    public final String origin;

    public Channel(String origin) {
        this.origin = origin;
    }
}
