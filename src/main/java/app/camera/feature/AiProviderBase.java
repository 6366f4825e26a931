package app.camera.feature;

import app.camera.producer.Detector;
import app.camera.producer.DetectorProxy;

/**
 * Base of the AI engine's detection nodes. A node with a frame interval above 0 does not run on
 * every frame: the Detector leaves it out of the per-frame run and sets its countdown back to the
 * interval on each frame.
 */
public abstract class AiProviderBase implements RenderNode {
    public int frameInterval;
    public int frameCountdown;
    /** The detector and detector proxy of the camera the node is bound to. */
    public Detector detector;
    public DetectorProxy detectorProxy;
}
