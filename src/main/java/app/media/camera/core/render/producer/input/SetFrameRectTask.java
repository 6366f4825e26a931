/*
 * Stores the output and display sizes and the scale in displayInfo; updateFrame copies them into
 * each track's snapshot and draw state.
 */
package app.media.camera.core.render.producer.input;

import camera.params.PictureSize;
import camera.params.PreviewSize;
import app.camera.thread.NamedTask;
import app.camera.input.engine.PreviewInfoManager;

public class SetFrameRectTask extends NamedTask {
    public final CameraInputEngine engine;
    public final PreviewSize previewSize;
    public final PictureSize pictureSize;
    public final float scale;

    public SetFrameRectTask(CameraInputEngine engine, String name, PreviewSize previewSize, PictureSize pictureSize, float scale) {
        super(name);
        this.engine = engine;
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
        this.scale = scale;
    }

    @Override
    public void execute() {
        PreviewInfoManager displayInfo = engine.frameInfo.displayInfo;
        // A null size becomes 0x0 rather than keeping the old value.
        if (previewSize != null) {
            displayInfo.outputSize.copyFrom(previewSize);
        } else {
            displayInfo.outputSize.width = 0;
            displayInfo.outputSize.height = 0;
        }
        if (pictureSize != null) {
            displayInfo.displaySize.copyFrom(pictureSize);
        } else {
            displayInfo.displaySize.width = 0;
            displayInfo.displaySize.height = 0;
        }
        // Copied into snapshot.scale on every frame.
        engine.frameInfo.displayInfo.scale = scale;
    }
}
