/*
 * Queued task that, when its flag is set, clears the engine's cached data if an engine exists and
 * then enables sound; when the flag is not set it only disables sound.
 */
package app.render.material.controller;

import app.camera.thread.NamedTask;

public class CleanCacheTask extends NamedTask {
    public final MteeRender hub;
    public final boolean clearCache;

    public CleanCacheTask(MteeRender hub, String tag, boolean cleaned) {
        super(tag);
        this.hub = hub;
        this.clearCache = cleaned;
    }

    @Override
    public void execute() {
        // Sound is enabled even when mteeInterface is null and no cache was cleaned.
        if (this.clearCache) {
            if (this.hub.mteeInterface != null) {
                this.hub.mteeInterface.cleanCacheData();
            }
            this.hub.enableSound();
            return;
        }
        this.hub.disableSound();
    }
}
