package app.support.loader;

/** Loads a native library by its short name. */
public class LibraryLoader {
    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
