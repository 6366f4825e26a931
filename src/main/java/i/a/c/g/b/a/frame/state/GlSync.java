package i.a.c.g.b.a.frame.state;

public class GlSync {
    /**
     * Shared lock held around the GL bind, attach and delete calls in FrameBuffer and GlTexture.
     */
    public static final Object lock = new Object();
}
