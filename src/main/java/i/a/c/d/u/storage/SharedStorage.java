/*
 * Storage kept in "SharePrefs.mo" under the SdkHelper directory. When that directory is null, file
 * is null and every method falls back: start does nothing, puts are ignored, getters return the
 * caller's default, the version is -1 and isInitialized is true. With a file, it listens for
 * changes to it, reloads, and then forwards the notice to the listener passed in, which
 * StorageManager sets to an OverlayWatcher that merges into main storage.
 */
package i.a.c.d.u.storage;

import app.core2.TeemoContext;
import app.log.LogFacade;
import app.sdk.helper.SdkHelper;
import device.info.SafeJsonObject;
import lib.analytics.core.sdk.internal.file.JsonFile;
import app.task.TaskExecutor;

import java.io.File;

public class SharedStorage extends BaseStorage implements Storage, JsonFile.Listener {
    /**
     * May be null; it is forwarded to only when non-null.
     */
    public final JsonFile.Listener listener;

    public SharedStorage(TeemoContext context, JsonFile.Listener listener) {
        super(createFile(SdkHelper.getTeemoDirectory(context.context)));
        this.listener = listener;
        // file comes from the super constructor and is null when createFile had no directory.
        if (file != null) file.addListener(this);
    }

    // No shared file when the directory is unavailable
    private static JsonFile createFile(String directory) {
        return directory == null ? null : new JsonFile(new File(directory), "SharePrefs.mo");
    }

    @Override
    public void start() {
        if (file != null) {
            loadJson();
            TaskExecutor.addIdleHandler(this);
        }
    }

    @Override
    public Storage putString(String name, String value) {
        if (file != null) {
            ((SafeJsonObject) jsonStore).putString(name, value);
            dirty = true;
        }
        return this;
    }

    @Override
    public Storage putBoolean(String name, boolean value) {
        if (file != null) {
            ((SafeJsonObject) jsonStore).putBoolean(name, value);
            dirty = true;
        }
        return this;
    }

    @Override
    public Storage putInt(String name, int value) {
        if (file != null) {
            ((SafeJsonObject) jsonStore).putInt(name, value);
            dirty = true;
        }
        return this;
    }

    @Override
    public Storage putLong(String name, long value) {
        if (file != null) {
            ((SafeJsonObject) jsonStore).putLong(name, value);
            dirty = true;
        }
        return this;
    }

    @Override
    public void onFileChanged(JsonFile file) {
        LogFacade.info("SharedStorage", "Start reload on file changed:" + file.getName());
        // The reload runs before forwarding so the listener reads the fresh jsonStore.
        loadJson();

        JsonFile.Listener listener = this.listener;
        if (listener != null) {
            listener.onFileChanged(file);
        }
    }

    @Override
    public long getPrefsVersion() {
        // -1 sits below any stored version, so StorageManager's start check (main's recorded
        // value, default 0, compared with this one) never triggers a merge without a file: 0 < -1
        // is false.
        return file == null ? -1 : super.getPrefsVersion();
    }

    @Override
    public boolean getBoolean(String name, boolean def) {
        return file == null ? def : super.getBoolean(name, def);
    }

    @Override
    public int getInt(String name, int def) {
        return file == null ? def : super.getInt(name, def);
    }

    @Override
    public long getLong(String name, long def) {
        return file == null ? def : super.getLong(name, def);
    }

    @Override
    public String getString(String name, String def) {
        return file == null ? def : super.getString(name, def);
    }

    @Override
    public boolean isInitialized() {
        // Without a file there is nothing to load, so it reports ready.
        return file == null || super.isInitialized();
    }

}
