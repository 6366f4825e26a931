package media.capture.sdk.core.render.engine;

import android.opengl.GLES20;

/**
 * The region of a frame handed to detection, in pixels of the frame.
 */
public class DetectParams {
    public int x;
    public int y;
    public int width;
    public int height;

    public void reset() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }

    /** Makes this region the GL viewport. */
    public void apply() {
        GLES20.glViewport(x, y, width, height);
    }
}
