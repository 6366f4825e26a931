package app.hotfix.remote;

/** When a patch may be downloaded: the network type (0 any, 1 unmetered, 2 not roaming) and device conditions. */
public final class DownloadStrategy extends PatchInfo.Strategies.DownloadStrategy {

    public final int networkType;
    public final boolean requiresStorageNotLow;
    public final boolean requiresCharging;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresDeviceIdle;

    public DownloadStrategy(int networkType, boolean requiresStorageNotLow, boolean requiresCharging, boolean requiresBatteryNotLow, boolean requiresDeviceIdle) {
        this.networkType = networkType;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.requiresCharging = requiresCharging;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresDeviceIdle = requiresDeviceIdle;
    }
}
