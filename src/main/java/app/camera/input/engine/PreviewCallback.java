package app.camera.input.engine;

import i.a.c.g.b.a.frame.state.PixelBuffer;

/**
 * A one-shot request for the next preview frame's pixels: the consumer hands them over once and
 * drops the callback.
 */
public interface PreviewCallback {
    void onPreviewFrame(PixelBuffer pixels);
}
