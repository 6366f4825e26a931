/*
 * Wraps the frame buffer whose fboId DefaultDetectFilter draws into.
 */
package camera.preview.detect;

import i.a.c.g.b.a.frame.state.FrameBuffer;

public class FrameTarget {

    public FrameBuffer frame;

}
