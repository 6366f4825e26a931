/*
 * Main-process storage that keeps prefs in "TeemoPrefs.mo" inside a private app directory named
 * after the SDK name. After each save it copies that file over a backup in the SdkHelper
 * directory, named after the configured prefsName. When that directory is null, no backup is kept.
 */
package i.a.c.d.u.storage;

import android.content.Context;

import app.core2.TeemoConfig;
import app.core2.TeemoContext;
import app.log.LogFacade;
import app.sdk.helper.SdkHelper;
import lib.analytics.core.sdk.internal.file.JsonFile;
import app.task.TaskExecutor;

import java.io.File;
import java.io.IOException;

public class MainProcessStorage extends BaseStorage implements Storage {
    public final JsonFile backupFile;

    public MainProcessStorage(TeemoContext context) {
        super(new JsonFile(context.context.getDir(TeemoConfig.sdkName, Context.MODE_PRIVATE), "TeemoPrefs" + ".mo"));
        String mibDir = SdkHelper.getTeemoDirectory(context.context);
        backupFile = mibDir == null ? null : new JsonFile(new File(mibDir), context.config.prefsName
                + ".mo");
    }

    @Override
    public void start() {
        loadJson();
        TaskExecutor.addIdleHandler(this);
    }

    @Override
    public void saveJson() {
        // The base save runs first so the backup receives the new version. Because the base save
        // catches its own IOException, the copy still runs after a failed write and copies
        // whatever is on disk.
        super.saveJson();
        JsonFile backupFile = this.backupFile;
        if (backupFile != null) {
            try {
                backupFile.copyFrom(file);
            } catch (IOException e) {
                // A failed copy is only logged; the primary file keeps the save.
                LogFacade.error("MainProcessStorage", "Failed overlay to backup file:" + backupFile.getName());
            }
        }
    }

}
