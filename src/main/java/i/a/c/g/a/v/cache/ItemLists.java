/*
 * Holds two lists of camera hubs that start empty and are exposed directly.
 * SessionListener.onDestroy removes its hub from both lists.
 */
package i.a.c.g.a.v.cache;

import app.camera.render.AbstractCameraHub;

import java.util.ArrayList;
import java.util.List;

public class ItemLists {
    public final List<AbstractCameraHub> sessions;
    public final List<AbstractCameraHub> pendingSessions;

    public ItemLists() {
        this.sessions = new ArrayList<>();
        this.pendingSessions = new ArrayList<>();
    }
}
