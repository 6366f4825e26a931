/*
 * Adds a zero-initialised handle to NativeLibLoader, whose constructor loads the libraries.
 */
package app.nativelib.base;

import app.nativelib.NativeLibLoader;

public abstract class BaseNativeLoader extends NativeLibLoader {
    public long handle = 0L;
}
