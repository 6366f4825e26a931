package app.media.camera.render.engine.nodes;

import i.a.c.g.b.a.frame.FrameData;

/**
 * The texture programs of a render stage: program draws a 2D texture, textures holds the input
 * texture ids that it draws. createPrograms and releasePrograms run on the GL thread.
 */
public class RenderFrame {
    public FrameData program;
    public final int[] textures = new int[1];

    public void createPrograms() {
        program = new FrameData(1);
    }

    public void releasePrograms() {
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
