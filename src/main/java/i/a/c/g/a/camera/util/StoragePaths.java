/*
 * Shared path pieces: a fixed mtcamera segment wrapped in separators, and a volatile directory
 * string that any thread can read.
 */
package i.a.c.g.a.camera.util;

import java.io.File;

public class StoragePaths {

    public static final String segment = File.separator + "mtcamera" + File.separator;
    public static volatile String directory;
}
