package com.renvozo.mtlab.MTAiInterface.common;

/** Stand-in for the native AI engine's DeviceInfo type (the engine library is not in the tree). */
public class DeviceInfo implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
