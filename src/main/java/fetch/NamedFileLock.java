/*
 * Provides one cross-process lock per name, backed by an exclusive lock on a file named name plus
 * ".lock" in the app's files directory. getInstance keeps one object per name in a static map.
 * Callers pair lock, which blocks until the file lock is held, with unlock, which releases the
 * lock and closes the file.
 */
package fetch;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

public class NamedFileLock {

    /**
     * Keyed by name only, so the context from the first call for a name is the one kept.
     */
    public static final Map<String, NamedFileLock> instances = new HashMap<>();

    public final Context context;
    public final String name;
    public final File lockFile;

    public RandomAccessFile file;
    public FileLock lock;


    public NamedFileLock(Context context, String name) {
        this.context = context;
        this.name = name;
        this.lockFile = new File(context.getFilesDir(), name + ".lock");
    }


    /**
     * Synchronized so concurrent callers asking for the same name receive the same object.
     */
    public static synchronized NamedFileLock getInstance(Context context, String name) {
        if (!instances.containsKey(name)) {
            instances.put(name, new NamedFileLock(context, name));
        }
        return instances.get(name);
    }

    public final void closeFile() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
            // Clearing the field makes later calls no-ops and lets lock reopen the file.
            file = null;
        }
    }

    public final void lock() throws IOException {
        if (file == null) {
            file = new RandomAccessFile(lockFile, "rw");
        }
        // FileChannel.lock blocks until granted. Calling it again in the same process while the
        // lock is held throws OverlappingFileLockException.
        lock = file.getChannel().lock();
    }


    public final void unlock() {
        if (lock != null && lock.isValid()) {
            try {
                lock.release();
            } catch (Exception ignored) {
            } finally {
                closeFile();
            }
        }
        // Runs even without a valid lock, so the file is closed either way.
        closeFile();
    }

}
