/*
 * Builds the storage stack at start and offers typed get and put through PrefsKey. In the main
 * process it creates main storage, shared storage and an OverlayWatcher whose listener merges
 * shared keys from the shared file into main storage. Other processes get a read-only
 * SubProcessStorage over the same main file. get and put block in awaitInitialized until start
 * counts down initLatch at its end. put does nothing outside the main process and, for keys
 * flagged shared, also writes to shared storage.
 */
package i.a.c.d.u.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.core2.TeemoContext;
import app.log.LogFacade;
import device.info.SafeJsonObject;
import lib.analytics.core.sdk.internal.file.JsonFile;
import lib.analytics.core.sdk.internal.file.OverlayWatcher;
import app.analytics.core.library.sdk.component.BaseComponent;
import app.analytics.core.library.sdk.component.Initializable;
import app.task.TaskExecutor;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageManager extends BaseComponent {
    public TeemoContext config;
    /**
     * Wraps the separate "TeemoPrivatizedPrefs" SharedPreferences, outside the JSON stores.
     */
    public PrefsWriter privatePrefs;
    public Storage activeStorage;
    /**
     * Set only in the main process; put reaches it only there, because put returns early in other
     * processes.
     */
    public Storage sharedStorage;

    public StorageManager(TeemoContext context) {
        config = context;
    }

    @Override
    public void start() {
        TeemoContext context = config;
        privatePrefs = new PrefsWriter(getPrivatePrefs());

        BaseStorage activeStorage = null;
        if (context.mainProcess) {
            MainProcessStorage mainStorage = new MainProcessStorage(context);
            // The watcher is created first so it can be handed to SharedStorage as its listener.
            // Its own listener is set afterwards because OverlayListener needs both storages.
            OverlayWatcher overlayWatcher = new OverlayWatcher();
            SharedStorage sharedStorage = new SharedStorage(context, overlayWatcher);
            overlayWatcher.listener = new OverlayListener(mainStorage, sharedStorage);

            mainStorage.loadJson();
            TaskExecutor.addIdleHandler(mainStorage);
            // Main storage must be loaded before this, because a merge writes into main's
            // jsonStore and the version check below reads both.
            sharedStorage.start();
            this.sharedStorage = sharedStorage;

            activeStorage = mainStorage;
            long sharedPrefsVersion = sharedStorage.getPrefsVersion();
            long mainSharedPrefsVersion = mainStorage.getLong(PrefsKey.prefsVersionShared.name, PrefsKey.prefsVersionShared
                    .defaultValue);
            // Example: main recorded shared version 3 and the shared file is now at 5, so the file
            // changed while the app was closed and a merge runs through the watcher. If main never
            // recorded a version it reads 0, so any shared file at version 1 or more triggers the
            // merge.
            if (mainSharedPrefsVersion < sharedPrefsVersion) {
                LogFacade.info("StorageManager", "SharedStorage file changed in app closed state, await sync.");
                overlayWatcher.onFileChanged(sharedStorage.file);
            }
        } else {
            SubProcessStorage storage = new SubProcessStorage(context);
            storage.loadJson();
            TaskExecutor.addIdleHandler(storage);
            activeStorage = storage;
        }
        this.activeStorage = activeStorage;
        // Released only after activeStorage is assigned, so callers returning from
        // awaitInitialized see it.
        initLatch.countDown();
    }

    /**
     * Dispatches on valueType and unboxes the key's default for the number and boolean getters.
     * Example: get(lastTimeGetApps) with no stored value returns 0L.
     */
    public <T> T get(PrefsKey<T> key) {
        awaitInitialized();

        if (String.class.equals(key.valueType)) {
            return (T) activeStorage.getString(key.name, (String) key.defaultValue);
        } else if (Integer.class.equals(key.valueType)) {
            return (T) Integer.valueOf(activeStorage.getInt(key.name, (Integer) key.defaultValue));
        } else if (Long.class.equals(key.valueType)) {
            return (T) Long.valueOf(activeStorage.getLong(key.name, (Long) key.defaultValue));
        } else if (Boolean.class.equals(key.valueType)) {
            return (T) Boolean.valueOf(activeStorage.getBoolean(key.name, (Boolean) key.defaultValue));
        } else {
            throw new IllegalArgumentException("Illegal ues:" + key.valueType.getSimpleName());
        }
    }

    public SharedPreferences getPrivatePrefs() {
        return config.context.getSharedPreferences("TeemoPrivatizedPrefs", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isInitialized() {
        Storage activeStorage = this.activeStorage;
        // False until start has assigned activeStorage and that storage has loaded its JSON.
        return activeStorage != null && activeStorage.isInitialized();
    }


    public <T> StorageManager put(PrefsKey<T> key, T value) {
        // Other processes return here without waiting for initialization, so their writes are
        // dropped.
        if (!config.mainProcess) {
            return this;
        }
        awaitInitialized();

        String name = key.name;
        boolean isShared = key.shared;
        if (String.class.equals(key.valueType)) {
            String valueCast = (String) value;
            activeStorage.putString(name, valueCast);
            // Shared keys go to both stores; each marks itself dirty and saves at its own next
            // idle.
            if (isShared) sharedStorage.putString(name, valueCast);
        } else if (Integer.class.equals(key.valueType)) {
            Integer valueCast = (Integer) value;
            activeStorage.putInt(name, valueCast);
            if (isShared) sharedStorage.putInt(name, valueCast);
        } else if (Long.class.equals(key.valueType)) {
            Long valueCast = (Long) value;
            activeStorage.putLong(name, valueCast);
            if (isShared) sharedStorage.putLong(name, valueCast);
        } else if (Boolean.class.equals(key.valueType)) {
            Boolean valueCast = (Boolean) value;
            activeStorage.putBoolean(name, valueCast);
            if (isShared) sharedStorage.putBoolean(name, valueCast);
        } else {
            throw new IllegalArgumentException("Illegal ues:" + key.valueType.getSimpleName());
        }

        return this;
    }

    /**
     * Copies values from secondary (shared) into primary (main) for names in PrefsKey.sharedKeys,
     * skipping PREFS_VERSION and blank strings. It then records secondary's version under
     * PREFS_V_SHARED so the next start compares against it.
     */
    public class OverlayListener implements JsonFile.Listener {
        public final BaseStorage primary;
        public final BaseStorage secondary;

        public OverlayListener(BaseStorage primary, BaseStorage secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        @Override
        public void onFileChanged(JsonFile file) {
            LogFacade.info("StorageManager", "SharedStorage file changed, try overlay.");
            BaseStorage target = primary;
            BaseStorage source = secondary;
            // Copy the shared, non-blank values of the source storage into the target storage
            JSONObject sourceJson = ((SafeJsonObject) source.jsonStore).getJson();
            Iterator<String> keys = sourceJson.keys();
            JSONObject targetJson = ((SafeJsonObject) target.jsonStore).getJson();
            int errorCount = 0;
            while (keys.hasNext()) {
                String name = keys.next();
                if ("PREFS_VERSION".equals(name)) {
                    continue;
                }
                try {
                    Object value = sourceJson.get(name);
                    // A value is skipped if it is a blank string or its name is not in sharedKeys;
                    // PREFS_VERSION was already excluded above. Example: DEVICE_ID_VAID holding "
                    // " is skipped and main keeps its own value, while GID is skipped because it
                    // is not shared.
                    if (value instanceof String && ((String) value).trim().length() == 0
                            || !PrefsKey.sharedKeys.contains(name) && !"PREFS_VERSION".equals(name)) {
                        continue;
                    }
                    targetJson.put(name, value);
                    target.dirty = true;
                } catch (JSONException e) {
                    errorCount++;
                    LogFacade.warn("JsonStorage", "Failed put json on overlayJsonValue:" + name);
                }
            }
            LogFacade.info("JsonStorage", "OverlayJsonValue end! errorCount:" + errorCount);
            // putLong marks main storage dirty, so the merged values and this version are written
            // at the next idle.
            primary.putLong(PrefsKey.prefsVersionShared.name, secondary.getPrefsVersion());
        }
    }
}
