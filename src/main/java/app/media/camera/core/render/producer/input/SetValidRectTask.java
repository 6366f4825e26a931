/*
 * Stores the valid area: the normalized rect goes to previewRectF, which updateFrame turns into
 * crop and size, the pixel rect goes to the track viewport, and the aspect ratio goes to
 * snapshot.filter.
 */
package app.media.camera.core.render.producer.input;

import android.graphics.Rect;
import android.graphics.RectF;

import camera.params.AspectRatio;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.camera.input.engine.PreviewInfoManager;

public class SetValidRectTask extends NamedTask {
    public final CameraInputEngine engine;
    public final RectF validRect;
    public final AspectRatio ratio;
    public final Rect rect;

    public SetValidRectTask(CameraInputEngine engine, String name, RectF validRect, AspectRatio ratio, Rect rect) {
        super(name);
        this.engine = engine;
        this.validRect = validRect;
        this.ratio = ratio;
        this.rect = rect;
    }

    @Override
    public void execute() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "handle setValidRect:" + validRect);
        }
        PreviewInfoManager displayInfo = engine.frameInfo.displayInfo;
        displayInfo.frameInfo = ratio;
        // A rect with zero width or height here is replaced by the full unit rect at the next
        // updateFrame.
        displayInfo.previewRectF.set(validRect);
        displayInfo.previewRect.set(rect);
    }
}
