package com.renvozo.mtee.data;

/** Stand-in for the native render engine's pre-process data (the engine library is not in the tree). */
public class MTEEPreProcData extends MTEEBaseData {
    public long compactBeautyData;

    public void setCompactBeautyData(long compactBeautyData) {
        this.compactBeautyData = compactBeautyData;
    }
}
