package app.core.os.util;

/**
 * Native library loading without a Context.
 */
public final class CommonUtils {

    /**
     * Loads lib{name}.so from the app's library path; throws UnsatisfiedLinkError when it is not
     * there.
     */
    public static void loadNativeLibrary(String name) {
        System.loadLibrary(name);
    }
}
