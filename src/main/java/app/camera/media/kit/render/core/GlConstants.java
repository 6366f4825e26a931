package app.camera.media.kit.render.core;

/**
 * Shared GL values of the render pipeline.
 */
public class GlConstants {
    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};
}
