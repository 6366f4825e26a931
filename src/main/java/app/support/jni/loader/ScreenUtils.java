package app.support.jni.loader;

import android.content.Context;

import java.io.File;

/**
 * Native library loading with a Context: the library is taken from the app's native library
 * folder when it is there, else from the system library path.
 */
public final class ScreenUtils {

    public static void loadLibrary(Context context, String name) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        File file = dir == null ? null : new File(dir, System.mapLibraryName(name));
        if (file != null && file.isFile()) {
            System.load(file.getAbsolutePath());
        } else {
            System.loadLibrary(name);
        }
    }
}
