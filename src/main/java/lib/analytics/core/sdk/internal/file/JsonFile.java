package lib.analytics.core.sdk.internal.file;

import android.os.FileObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A JSON text file of the analytics storage. Writes go to a temporary file that then replaces the
 * file, so a reader sees the old or the new text. Listeners hear when another writer (another
 * process) replaced or rewrote the file.
 */
public class JsonFile {

    /** Told when the file was written anew. */
    public interface Listener {
        void onFileChanged(JsonFile file);
    }

    public final File dir;
    public final File file;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private FileObserver observer;

    public JsonFile(File dir, String name) {
        this.dir = dir;
        this.file = new File(dir, name);
    }

    public String getName() {
        return file.getName();
    }

    public String read() throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        }
    }

    public void write(String text) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        File temp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        if (!temp.renameTo(file)) {
            throw new IOException("can't replace " + file);
        }
    }

    /** Takes over the other file's text. */
    public void copyFrom(JsonFile other) throws IOException {
        write(other.read());
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
        if (observer == null) {
            dir.mkdirs();
            observer = new FileObserver(dir.getPath(), FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
                @Override
                public void onEvent(int event, String path) {
                    if (file.getName().equals(path)) {
                        for (Listener l : listeners) {
                            l.onFileChanged(JsonFile.this);
                        }
                    }
                }
            };
            observer.startWatching();
        }
    }
}
