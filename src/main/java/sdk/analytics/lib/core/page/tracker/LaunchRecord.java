package sdk.analytics.lib.core.page.tracker;

/** The launch store of this process: the start time of the last launch, -1 until it is read. */
public final class LaunchRecord implements LaunchStore {
    public long lastLaunchTime = -1L;
}
