package app.hotfix.remote.apply;

import app.hotfix.remote.ApplyStrategy;

public final class ApplyStrategyBuilder {

    private boolean apply;
    private boolean storageNotLow;
    private boolean requiresCharging;
    private boolean batteryNotLow;
    private boolean deviceIdle;

    public void setApply(boolean apply) {
        this.apply = apply;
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

    public ApplyStrategy build() {
        return new ApplyStrategy(apply, storageNotLow, requiresCharging, batteryNotLow, deviceIdle);
    }
}
