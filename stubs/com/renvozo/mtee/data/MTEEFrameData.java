package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFrameData type (the engine library is not in the tree). */
public class MTEEFrameData extends MTEEBaseData {

    public void setFrameType(int frameType) {
        put("setFrameType", frameType);
    }

    public int getFrameType() {
        return (Integer) values.getOrDefault("setFrameType", 0);
    }

    public void setFrameResolution(int frameResolution) {
        put("setFrameResolution", frameResolution);
    }

    public int getFrameResolution() {
        return (Integer) values.getOrDefault("setFrameResolution", 0);
    }

    public void setFrameSize(int width, int height) {
        put("setFrameSize", new int[]{width, height});
    }

    public void setIsContinuousInputStream(boolean continuous) {
        put("setIsContinuousInputStream", continuous);
    }
}
