package lib.analytics.core.sdk.internal.file;

/** Passes a change of the shared storage file on to the listener that merges it (set once both stores exist). */
public class OverlayWatcher implements JsonFile.Listener {
    public JsonFile.Listener listener;

    @Override
    public void onFileChanged(JsonFile file) {
        JsonFile.Listener listener = this.listener;
        if (listener != null) {
            listener.onFileChanged(file);
        }
    }
}
