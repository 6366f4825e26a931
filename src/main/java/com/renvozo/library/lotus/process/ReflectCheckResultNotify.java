package com.renvozo.library.lotus.process;

import android.util.Log;

/** Logs the module interfaces and methods that Lotus finds no implementation for. */
public class ReflectCheckResultNotify {

    public void onCheckClassFail(String className, String msg) {
        Log.w("Lotus", className + ": " + msg);
    }

    public void onCheckMethodFail(String methodName, String msg) {
        Log.w("Lotus", methodName + ": " + msg);
    }

    public void onReturnDefaultValue(String methodName, String msg) {
        Log.i("Lotus", methodName + ": " + msg);
    }
}
