package app.camera.media.kit.render.core;

/**
 * What one detection pass over a camera frame leaves for the render nodes: the detector's
 * per-node extras (its ResultExtras) and the detection data of the frame.
 */
public class DetectResult {
    public Object extras;
    public Object data;
}
