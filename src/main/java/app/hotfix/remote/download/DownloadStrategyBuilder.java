package app.hotfix.remote.download;

import app.hotfix.remote.DownloadStrategy;

public final class DownloadStrategyBuilder {

    private int networkType;
    private boolean storageNotLow;
    private boolean requiresCharging;
    private boolean batteryNotLow;
    private boolean deviceIdle;

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setStorageNotLow(boolean storageNotLow) {
        this.storageNotLow = storageNotLow;
    }

    public void setRequiresCharging(boolean requiresCharging) {
        this.requiresCharging = requiresCharging;
    }

    public void setBatteryNotLow(boolean batteryNotLow) {
        this.batteryNotLow = batteryNotLow;
    }

    public void setDeviceIdle(boolean deviceIdle) {
        this.deviceIdle = deviceIdle;
    }

    public DownloadStrategy build() {
        return new DownloadStrategy(networkType, storageNotLow, requiresCharging, batteryNotLow, deviceIdle);
    }
}
