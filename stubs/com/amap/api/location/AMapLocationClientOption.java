/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: the
 * request settings that AMapLocationClient reads (mode, single or repeated fix, interval,
 * address lookup).
 */
package com.amap.api.location;

public class AMapLocationClientOption implements Cloneable {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation = false;
    private boolean needAddress = true;
    private long interval = 2000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000L, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    public AMapLocationClientOption clone() {
        AMapLocationClientOption copy = new AMapLocationClientOption();
        copy.locationMode = locationMode;
        copy.onceLocation = onceLocation;
        copy.needAddress = needAddress;
        copy.interval = interval;
        return copy;
    }
}
