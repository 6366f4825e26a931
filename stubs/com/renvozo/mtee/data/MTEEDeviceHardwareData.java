package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEDeviceHardwareData type (the engine library is not in the tree). */
public class MTEEDeviceHardwareData extends MTEEBaseData {

    public void setDeviceOrientationType(int type) {
        put("setDeviceOrientationType", type);
    }

    public int getDeviceOrientationType() {
        return (Integer) values.getOrDefault("setDeviceOrientationType", 0);
    }

    public void setDataSourceType(int type) {
        put("setDataSourceType", type);
    }

    public int getDataSourceType() {
        return (Integer) values.getOrDefault("setDataSourceType", 0);
    }

    public void setCameraMode(int mode) {
        put("setCameraMode", mode);
    }

    public int getCameraMode() {
        return (Integer) values.getOrDefault("setCameraMode", 0);
    }

    public void setGyroscopeQuaternionData(float x, float y, float z, float w) {
        put("setGyroscopeQuaternionData", new float[]{x, y, z, w});
    }
}
