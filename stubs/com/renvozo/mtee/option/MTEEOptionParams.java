package com.renvozo.mtee.option;

import com.renvozo.mtee.MTEENativeStore;

/** Stand-in for the native render engine's MTEEOptionParams type (the engine library is not in the tree). */
public class MTEEOptionParams {
    public long nativeInstance;

    public boolean enableBodyliftReplace;

    public boolean enableComplexConfigAR;

    public boolean enableFaceliftReplace;

    public boolean enableForceSkinMask;

    public boolean enableMakeupAlphaForFaceId;

    public boolean enableMakeupReplace;

    public boolean enableMutexBodyAndBodylift;

    public boolean enableOnlyCustomPartAlpha;

    public boolean enableResetEffectWithFaceAppears;

    public boolean enableResetEffectWithFaceDisappears;

    public boolean enableResetEffectWithStartRecord;

    public void load(long handle) {
        nativeInstance = handle;
        MTEENativeStore.load(this, handle);
    }

    public void sync(long handle) {
        nativeInstance = handle;
        MTEENativeStore.sync(this, handle);
    }
}
