package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEDeviceHardwareData type (the engine library is not in the tree). */
public class MTEEDeviceHardwareData extends MTEEBaseData {
}
