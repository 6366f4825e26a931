/*
 * Exposes a native call that takes a file path and returns an array of strings.
 */
package com.renvozo.mtlab.MTAiInterface.common;

public class MTAiEngineUtils extends MTAiEngineNativeBase{
    public static String[] getJsonFromFile(String path) {
        return nativeGetJsonFromFile(path);
    }

    public static native String[] nativeGetJsonFromFile(String path);
}
