package com.renvozo.mtlab.MTAiInterface.common;

/** Stand-in for the native AI engine's DeviceInfo type (the engine library is not in the tree). */
public class DeviceInfo implements Cloneable {
    /** The device's CPU and GPU levels as the engine grades them (BeautySdkInitializer scores them). */
    public int cpu_level;
    public int gpu_level;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
