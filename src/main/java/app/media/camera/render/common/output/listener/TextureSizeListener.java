package app.media.camera.render.common.output.listener;

/**
 * A camera node told the size of each drawn frame's texture before it goes to the outputs.
 */
public interface TextureSizeListener {
    void onTextureSizeChanged(int height, int width);
}
