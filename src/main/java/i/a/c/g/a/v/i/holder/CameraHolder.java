/*
 * Plain holder for three public references, all null by default: an FPS listener, a capture
 * callback and a bitmap processor.
 */
package i.a.c.g.a.v.i.holder;

import app.camera.input.engine.FpsManager;
import app.media.camera.core.render.producer.input.EngineTypes;
import lib.camera.kit.core.capture.feature.listener.CaptureCallback;

public class CameraHolder {
    public FpsManager.FpsListener callback;
    public CaptureCallback settings;
    public EngineTypes.BitmapProcessor session;
}
