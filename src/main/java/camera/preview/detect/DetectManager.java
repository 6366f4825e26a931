/*
 * Holds the shared state for detect listeners: pending and active listener lists, a DetectParams,
 * a lock, a running flag and one slot pairing a validity flag with a frame buffer. No logic is
 * defined here.
 */
package camera.preview.detect;

import media.capture.sdk.core.render.engine.DetectParams;
import i.a.c.g.b.a.frame.state.FrameBuffer;

import java.util.ArrayList;
import java.util.List;

public class DetectManager {

    public class DetectSlot {
        public boolean valid;
        public FrameBuffer target;

    }

    public final List<DetectListener> pendingInputs = new ArrayList<>();

    public final List<DetectListener> activeInputs = new ArrayList<>();

    public final DetectParams detectFilterHolder = new DetectParams();

    public final Object lock = new Object();
    public volatile boolean running = true;
    public final DetectSlot slot = new DetectSlot();
    public interface DetectListener {

        int detect(int wideSize, int normSize, int wideRotation, int normRotation, int outputWidth, int outputHeight);
        boolean isDone();

    }


}
