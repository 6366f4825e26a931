package com.renvozo.core;

import android.content.Context;

/**
 * Stand-in for the render engine's effect-config JNI entry (the engine library is not in the
 * tree): keeps the application context that the engine was initialised with.
 */
public class MTRtEffectConfigJNI {
    public static Context context;

    public static void ndkInit(Context context) {
        MTRtEffectConfigJNI.context = context.getApplicationContext();
    }
}
