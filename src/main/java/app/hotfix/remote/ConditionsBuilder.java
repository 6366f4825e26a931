/*
 * Mutable flags shared by the apply and download builders: callers set them, then each subclass's
 * build copies all four into its immutable strategy. Any flag never set stays false, so that
 * condition is not required.
 */
package app.hotfix.remote;

/** The device conditions that both patch strategies (download and apply) may require. */
public abstract class ConditionsBuilder {

    protected boolean storageNotLow;
    protected boolean requiresCharging;
    protected boolean batteryNotLow;
    protected boolean deviceIdle;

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
}
