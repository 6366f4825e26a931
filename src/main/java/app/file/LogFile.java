package app.file;

import java.io.File;

/** The analytics log's file: the name under the log folder, the folder made when missing. */
public class LogFile {
    public final File file;

    public LogFile(File dir, String name) {
        dir.mkdirs();
        this.file = new File(dir, name);
    }
}
