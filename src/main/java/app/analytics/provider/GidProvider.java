package app.analytics.provider;

/** The device's gid as the analytics hold it: the id and the state of its last refresh. */
public interface GidProvider {
    String getId();

    int getStatus();
}
