/*
 * Lifecycle listener bound to one camera hub. On destroy it deactivates the hub if it is active
 * and removes it from both shared ItemLists. On save-instance-state it puts the HubConfig into the
 * SharedStore singleton under a fixed key and writes that key into the Bundle. Every other
 * callback does nothing.
 */
package i.a.c.g.a.v.cache;

import android.os.Bundle;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;
import app.camera.render.AbstractCameraHub;
import app.camera.render.HubConfig;

public class SessionListener implements LifecycleListener {
    public final ItemLists lists;
    public final AbstractCameraHub session;

    public final HubConfig resource;

    public SessionListener(ItemLists lists, AbstractCameraHub session, HubConfig resource) {
        this.lists = lists;
        this.session = session;
        this.resource = resource;
    }

    @Override
    public void onDestroy(CameraContext context) {
        // Only an active hub is deactivated, and 0 is passed as the argument.
        if (session.isActive2()) {
            session.doInactive(0);
        }
        // List.remove(Object) leaves a list unchanged when the hub is absent, so a repeated
        // onDestroy changes nothing.
        lists.sessions.remove(session);
        lists.pendingSessions.remove(session);
    }

    @Override
    public void onResume(CameraContext context) {

    }

    @Override
    public void onStart(CameraContext context) {

    }

    @Override
    public void onActivityCreated(CameraContext context, Bundle params) {

    }

    @Override
    public void onPause(CameraContext context) {

    }

    @Override
    public void onStop(CameraContext context) {

    }

    @Override
    public void onCreate(CameraContext context, Bundle params) {

    }

    @Override
    public void onSaveInstanceState(CameraContext context, Bundle params) {
        // The Bundle carries only the key string. The HubConfig object itself lives in the
        // in-memory SharedStore map, so it lasts only as long as that static instance does.
        if (resource != null) {
            SharedStore store = SharedStore.getInstance();
            params.putString("common_resource", "common_resource");
            store.values.put("common_resource", resource);
        }
        // The key string is written whether or not a resource was stored.
        params.putString("common_resource", "common_resource");
    }

    @Override
    public void onPreviewParamsChanged(CallbackSink callback) {

    }
}
