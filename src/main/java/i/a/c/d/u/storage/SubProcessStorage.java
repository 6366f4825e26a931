/*
 * Read-only storage for non-main processes over the same "TeemoPrefs.mo" file that main storage
 * writes. Every put discards its value and returns this, so dirty stays false and the idle handler
 * never saves. It listens for changes to the file and reloads, so it follows the main process's
 * saves.
 */
package i.a.c.d.u.storage;

import android.content.Context;

import app.core2.TeemoConfig;
import app.core2.TeemoContext;
import app.log.LogFacade;
import lib.analytics.core.sdk.internal.file.JsonFile;

public class SubProcessStorage extends BaseStorage implements Storage, JsonFile.Listener {

    public SubProcessStorage(TeemoContext context) {
        super(new JsonFile(context.context.getDir(TeemoConfig.sdkName, Context.MODE_PRIVATE), "TeemoPrefs" + ".mo"));
        file.addListener(this);
    }

    @Override
    public void onFileChanged(JsonFile file) {
        LogFacade.info("SubProcessStorage", "Start reload on file changed:" + file.getName());
        // The reload replaces the whole in-memory object; since puts are ignored here, no pending
        // values are lost.
        loadJson();
    }

    @Override
    public Storage putString(String name, String value) {
        return this;
    }

    @Override
    public Storage putBoolean(String name, boolean value) {
        return this;
    }

    @Override
    public Storage putInt(String name, int value) {
        return this;
    }

    @Override
    public Storage putLong(String name, long value) {
        return this;
    }

}
