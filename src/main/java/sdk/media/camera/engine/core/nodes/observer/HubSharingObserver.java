package sdk.media.camera.engine.core.nodes.observer;

import app.render.callback.ElementBase;

/**
 * A hub element told when a hub that shares its render state with others is put aside
 * (autoStore), brought back (autoRestore) or removed; direction says which way the switch went.
 */
public interface HubSharingObserver extends ElementBase {
    void onAutoStore(String name, int direction);

    void onAutoRestore(String name, int direction);

    void onHubRemoved(String name);
}
