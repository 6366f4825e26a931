/*
 * Key-value storage backed by a JSON file. start loads the file into a SafeJsonObject and
 * registers the object as a main-looper idle handler; each put changes only the in-memory object
 * and sets dirty, and queueIdle writes it back when dirty. Every save increments PREFS_VERSION
 * inside the same object, and other classes compare that number to detect changes. All getters and
 * setters cast jsonStore, so they need loadJson to have run first.
 */
package i.a.c.d.u.storage;

import android.os.MessageQueue;

import app.log.LogFacade;
import device.info.JsonBuilder;
import device.info.SafeJsonObject;
import lib.analytics.core.sdk.internal.file.JsonFile;
import app.analytics.core.library.sdk.component.Initializable;
import app.task.TaskExecutor;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseStorage implements Storage, Initializable, MessageQueue.IdleHandler {
    /**
     * Set by every put and cleared only after a successful write, so a failed write is tried again
     * at the next idle.
     */
    public boolean dirty = false;
    public JsonFile file;
    /**
     * Null until loadJson runs; isInitialized reports exactly this.
     */
    public JsonBuilder jsonStore;

    public BaseStorage(JsonFile file) {
        this.file = file;
    }

    @Override
    public void start() {
        loadJson();
        TaskExecutor.addIdleHandler(this);
    }

    @Override
    public Storage putString(String name, String value) {
        ((SafeJsonObject) jsonStore).putString(name, value);
        dirty = true;
        return this;
    }

    @Override
    public Storage putBoolean(String name, boolean value) {
        ((SafeJsonObject) jsonStore).putBoolean(name, value);
        dirty = true;
        return this;
    }

    @Override
    public Storage putInt(String name, int value) {
        ((SafeJsonObject) jsonStore).putInt(name, value);
        dirty = true;
        return this;
    }

    @Override
    public Storage putLong(String name, long value) {
        ((SafeJsonObject) jsonStore).putLong(name, value);
        dirty = true;
        return this;
    }

    public long getPrefsVersion() {
        return ((SafeJsonObject) jsonStore).getLong("PREFS_VERSION", 0L);
    }

    @Override
    public boolean getBoolean(String name, boolean def) {
        return ((SafeJsonObject) jsonStore).getBoolean(name, def);
    }

    @Override
    public int getInt(String name, int def) {
        return ((SafeJsonObject) jsonStore).getInt(name, def);
    }

    @Override
    public long getLong(String name, long def) {
        return ((SafeJsonObject) jsonStore).getLong(name, def);
    }

    @Override
    public String getString(String name, String def) {
        return ((SafeJsonObject) jsonStore).getString(name, def);
    }

    /**
     * An unreadable file or invalid JSON is logged and replaced by an empty object, so jsonStore
     * is non-null after a normal return. Any other throwable is rethrown and leaves jsonStore
     * unchanged. A reload replaces the whole in-memory object, so unsaved puts are lost.
     */
    public void loadJson() {
        JsonFile file = this.file;
        JSONObject jsonValue = null;
        try {
            String value = file.read();
            JSONObject initData = new JSONObject(value);
            jsonValue = initData;
            LogFacade.info("JsonStorage", "Successful load json:" + file.getName());
        } catch (IOException e) {
            LogFacade.error("JsonStorage", "Failed read json file:" + file.getName());
        } catch (JSONException e2) {
            LogFacade.error("JsonStorage", "Failed init json:" + file.getName());
        } catch (Throwable th) {
            if (jsonValue == null) {
                jsonValue = new JSONObject();
            }
            throw th;
        }

        if (jsonValue == null) {
            jsonValue = new JSONObject();
        }
        jsonStore = new SafeJsonObject(jsonValue);
    }

    public void saveJson() {
        JsonFile file = this.file;
        JsonBuilder builder = this.jsonStore;
        // Example: a stored version of 4 is written as 5, and a missing version reads as 0 and
        // becomes 1. The bump happens in memory even if the write below fails.
        long version = 1 + getPrefsVersion();
        SafeJsonObject json = (SafeJsonObject) builder;
        json.putLong("PREFS_VERSION", version);
        String value = json.getJson().toString();
        LogFacade.info("JsonStorage", "value ->" + value);
        try {
            file.write(value);
            dirty = false;
            LogFacade.debug("JsonStorage", "Successful save json:" + file.getName());
        } catch (IOException e) {
            LogFacade.error("JsonStorage", "Failed save json:" + file.getName());
        }
    }

    @Override
    public boolean isInitialized() {
        return jsonStore != null;
    }

    @Override
    public boolean queueIdle() {
        // Returning true in both branches keeps the handler registered, so it is consulted on
        // every idle, not just once.
        if (!dirty) return true;
        saveJson();
        return true;
    }

}
