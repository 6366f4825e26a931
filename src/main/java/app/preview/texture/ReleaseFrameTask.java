/*
 * A GL-thread task that releases the cached frame held by the manager's display-state receiver.
 */
package app.preview.texture;

import app.camera.thread.NamedTask;

public class ReleaseFrameTask extends NamedTask {
    public final PreviewManager previewHost;

    public ReleaseFrameTask(PreviewManager previewManager, String tag) {
        super(tag);
        previewHost = previewManager;
    }
    @Override
    public void execute() {
        previewHost.displayState.cachedFrame.release();
    }
}
